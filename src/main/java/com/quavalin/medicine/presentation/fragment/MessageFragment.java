package com.quavalin.medicine.presentation.fragment;

import android.support.v4.app.Fragment;

/**
 * 3.x 主界面的消息页，BaseActivity 切换页面时移除它
 */
public class MessageFragment extends Fragment {
}
