/*
 * Shows only consultations whose consult status is "2", both when filtering the host activity's
 * list and in the base class's refresh requests.
 */
package com.quavalin.medicine.ui.fragment.advisoryfragment;

import android.os.Bundle;

public class NoAppraiseFragment extends AdvisoryBaseFragment {
    private String mStatus;

    public NoAppraiseFragment() {
        // Required empty public constructor
    }

    public static NoAppraiseFragment newInstance(String param1, String param2) {
        NoAppraiseFragment fragment = new NoAppraiseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String setStatus() {
        return "2";
    }

}
