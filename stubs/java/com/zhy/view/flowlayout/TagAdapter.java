package com.zhy.view.flowlayout;

import java.util.List;

/**
 * Stand-in for the unserved library hongyangAndroid FlowLayout (com.zhy:flowlayout-lib): hands a
 * TagFlowLayout one view per item of a list; notifyDataChanged rebuilds every view from the list.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract android.view.View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    void setLayout(TagFlowLayout layout) {
        mLayout = layout;
    }
}
