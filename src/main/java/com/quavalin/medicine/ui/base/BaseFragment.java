/*
 * Builds each fragment's view in onCreateView by inflating setRootView() without a parent and
 * keeping it for getRootView. It then sets mApplication and calls init, initView, initData,
 * initListener and fillDataFromNet in that order before returning the view. Unlike the activity
 * bases, initData runs before listeners are attached.
 */
package com.quavalin.medicine.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavalin.medicine.common.application.TelemedicineApplication;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	private View rootView;
    /**
     * Static, so every fragment shares one reference, reassigned on each onCreateView.
     */
    protected static TelemedicineApplication mApplication;
    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are dropped
        // during inflation.
        rootView = inflater.inflate(setRootView(), null);// 视图
        mApplication = TelemedicineApplication.instance;
		init();// 初始化
		initView(rootView);
        initData();
		initListener();
		fillDataFromNet();
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 初始化
	 */
	protected void init() {
	}

    protected View getRootView(){
        return rootView;
    }
	/**
	 * 设置
	 */
	protected abstract int setRootView();

	/**
	 * 初始化view
	 */
	protected abstract void initView(View rootView);

	/**
	 * 初始化监听
	 */
	protected abstract void initListener();

	/**
	 * 填充数据
	 */
	protected abstract void fillDataFromNet();
    protected abstract void initData();
}
