package com.quavalin.medicine.ui.page.symptom;

import android.content.Context;
import android.view.View;

/** 症状page*/
public interface BasePage {

    /** 布局*/
    View setRootView(Context activity);

    /** 设置点击事件*/
    void setClickEvent(View view);

    /** 初始化view*/
    void initView();
}
