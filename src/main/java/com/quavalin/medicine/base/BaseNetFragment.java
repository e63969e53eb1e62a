/*
 * Base fragment whose onCreateView inflates setRootView, registers with NetManager and then runs
 * initView, initData, initListener and fillFromNet in that order. Network registration follows the
 * view: onDestroyView unregisters and cancels tasks by getMyTag, while onDestory runs later from
 * onDestroy. init runs earlier, in onCreate, before any view exists.
 */
package com.quavalin.medicine.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.newnet.NetListener;
import com.quavalin.medicine.newnet.NetManager;

public abstract class BaseNetFragment extends Fragment implements FragmentRule, View.OnClickListener, NetListener {
    protected NetManager mNetManager;
    protected TelemedicineApplication mApplication;
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = TelemedicineApplication.getInstance();
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so no parent applies the root element's layout_ attributes.
        // The result is kept for findViewById.
        mRootView = inflater.inflate(setRootView(), null);
        mNetManager = NetManager.getInstance();
        mNetManager.regeisterNetListener(this);
        initView();
        initData();
        initListener();
        fillFromNet();

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mNetManager.unRegeisterNetListener(this);
        mNetManager.cancleAllTask(getMyTag());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestory();
    }

    @Override
    public void init() {

    }

    @Override
    public String getMyTag() {
        // Class.toString puts "class " before the name, so this tag differs from BasePresenter's
        // getName-based tag.
        return getClass().toString();
    }

    /**
     * mRootView is null until onCreateView runs, so calls from onCreate or init fail.
     */
    public View findViewById(int recouceId) {
        return mRootView.findViewById(recouceId);
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void initData() {

    }

}
