/*
 * Lists every consultation: an empty status makes the base class skip filtering of the initial
 * data and send an empty status with refresh requests.
 */
package com.quavalin.medicine.ui.fragment.advisoryfragment;

import android.os.Bundle;

public class AllAdvisoryFragment extends AdvisoryBaseFragment {

    public AllAdvisoryFragment() {
    }

    public static AllAdvisoryFragment newInstance(String param1, String param2) {
        AllAdvisoryFragment fragment = new AllAdvisoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String setStatus() {
        return "";
    }
}
