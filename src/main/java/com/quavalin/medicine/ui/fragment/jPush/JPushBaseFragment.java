/*
 * Base fragment for a push message list. It inflates the list layout, stores the shared
 * application instance, the ListView and the mEmpty view in protected fields, and registers itself
 * as the list's item click listener. It then calls the subclass's uploadNetworkData. Subclasses
 * load the messages, create and attach mAdapter, and implement onItemClick.
 */
package com.quavalin.medicine.ui.fragment.jPush;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.JPushMessageList;

/**
 * 推送消息列表：列表为空时显示 mEmpty，数据由子类加载
 */
public abstract class JPushBaseFragment extends Fragment implements AdapterView.OnItemClickListener {
    protected TelemedicineApplication application;
    protected MyAdapter<JPushMessageList> mAdapter;
    protected ListView mListView;
    protected View mEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        application = TelemedicineApplication.getInstance();
        View root = inflater.inflate(R.layout.fragment_jpush_list, container, false);
        mListView = (ListView) root.findViewById(R.id.lv_jpush);
        mEmpty = root.findViewById(R.id.tv_empty);
        // Taps go to this fragment's onItemClick, which each subclass must implement.
        mListView.setOnItemClickListener(this);
        // Called last, after mListView and mEmpty are found, so the subclass can use them while
        // loading; mAdapter is not created here.
        uploadNetworkData();
        return root;
    }

    // 加载消息列表
    protected abstract void uploadNetworkData();
}
