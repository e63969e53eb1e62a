/*
 * Connects CaseListActivity's annotated fields to views found under a root view. It also routes
 * clicks on the three satisfaction tabs to onViewClicked. Each tab view is looked up once and
 * serves both its field and its click listener. The view is kept so that unbind can detach the
 * listener, and unbind clears every field and listener.
 */
package com.quavalin.medicine.presentation.cases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;

public class CaseListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private CaseListActivity target;

    /**
     * Kept only so that unbind can remove the click listeners from these views.
     */
    private View tvOkView;
    private View tvGeneralView;
    private View tvBadView;

    @UiThread
    public CaseListActivity_ViewBinding(CaseListActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaseListActivity_ViewBinding(final CaseListActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an error naming the field when the id is absent.
        target.mcTag = Utils.findRequiredViewAsType(source, R.id.mc_tag, "field 'mcTag'", MultiLineChooseLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding them to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_general, "field 'tvGeneral' and method 'onViewClicked'");
        target.tvGeneral = Utils.castView(view, R.id.tv_general, "field 'tvGeneral'", TextView.class);
        tvGeneralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_bad, "field 'tvBad' and method 'onViewClicked'");
        target.tvBad = Utils.castView(view, R.id.tv_bad, "field 'tvBad'", TextView.class);
        tvBadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The header has no click binding, so only its field is set.
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaseListActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its references to the views.
        target.mcTag = null;
        target.tvOk = null;
        target.tvGeneral = null;
        target.tvBad = null;
        target.layoutHeader = null;

        // The anonymous listeners capture the activity, so they are removed from the views as
        // well.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
        tvGeneralView.setOnClickListener(null);
        tvGeneralView = null;
        tvBadView.setOnClickListener(null);
        tvBadView = null;
    }
}
