/*
 * Shows only consultations whose consult status is "0", both in the initial filter and in refresh
 * requests sent by the base class.
 */
package com.quavalin.medicine.ui.fragment.advisoryfragment;

import android.os.Bundle;

public class NOPayFragment extends AdvisoryBaseFragment {


    public NOPayFragment() {
        // Required empty public constructor
    }

    public static NOPayFragment newInstance(String param1, String param2) {
        NOPayFragment fragment = new NOPayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String setStatus() {
        return "0";
    }
}
