/*
 * Attaches MyReplyFragment's list field and pull-to-refresh field to their views by id, and clears
 * both on unbind. The constructor throws if either id is missing or if a view has another type.
 * Because target is set to null first, a second unbind call fails on the null check.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseFragment_ViewBinding;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyReplyFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MyReplyFragment target;

    @UiThread
    public MyReplyFragment_ViewBinding(MyReplyFragment target, View source) {
        super(target, source);

        this.target = target;

        target.loadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerView'", LoadMoreRecyclerListView.class);
        target.pullToRefereshView = Utils.findRequiredViewAsType(source, R.id.pull_to_referesh_view, "field 'pullToRefereshView'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        MyReplyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadMoreRecyclerView = null;
        target.pullToRefereshView = null;

        super.unbind();
    }
}
