/*
 * Shows only consultations whose consult status is "3", both when filtering the host activity's
 * list and in refresh requests; all list handling comes from AdvisoryBaseFragment.
 */
package com.quavalin.medicine.ui.fragment.advisoryfragment;

import android.os.Bundle;

import com.quavalin.medicine.common.bean.webservice.MyAdvisoryResponse;

import java.util.ArrayList;

public class AlreadyAppraiseFragment extends AdvisoryBaseFragment {
    private ArrayList<MyAdvisoryResponse.AdvisoryDetails> mList;
    private String mStatus;

    public AlreadyAppraiseFragment() {
        // Required empty public constructor
    }


    public static AlreadyAppraiseFragment newInstance(String param1, String param2) {
        AlreadyAppraiseFragment fragment = new AlreadyAppraiseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The value is compared with String.equals, so it must match the status text exactly.
     */
    @Override
    protected String setStatus() {
        return "3";
    }
}
