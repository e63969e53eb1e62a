/*
 * Shows only consultations whose consult status is "1", both in the initial filter and in the base
 * class's refresh requests.
 */
package com.quavalin.medicine.ui.fragment.advisoryfragment;

import android.os.Bundle;

public class NoDisposeFragment extends AdvisoryBaseFragment {


    public NoDisposeFragment() {
        // Required empty public constructor
    }


    public static NoDisposeFragment newInstance(String param1, String param2) {
        NoDisposeFragment fragment = new NoDisposeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String setStatus() {
        return "1";
    }
}
