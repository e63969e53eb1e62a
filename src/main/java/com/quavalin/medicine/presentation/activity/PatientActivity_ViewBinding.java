/*
 * Binds PatientActivity's list, pull-to-refresh layout, add button and back button from a root
 * view, and sends clicks on the last two to the activity's onClick. unbind clears the activity's
 * fields, removes both listeners and then unbinds the base class. It may run only once.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PatientActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PatientActivity target;
    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View view2131230843;
    private View view2131232103;

    @UiThread
    public PatientActivity_ViewBinding(PatientActivity target) {
        // Uses the decor view as root, so the lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatientActivity_ViewBinding(final PatientActivity target, View source) {
        super(target, source);
        this.target = target;
        target.lvPatient = Utils.findRequiredViewAsType(source, R.id.lv_patient, "field 'lvPatient'", ListView.class);
        target.refreshvPatient = Utils.findRequiredViewAsType(source, R.id.refreshv_patient, "field 'refreshvPatient'", PtrClassicFrameLayout.class);
        // A missing id or wrong view type throws IllegalStateException here, naming the field and
        // onClick.
        View view = Utils.findRequiredView(source, R.id.tv_add_patient, "field 'tvAddPatient' and method 'onClick'");
        target.tvAddPatient = Utils.castView(view, R.id.tv_add_patient, "field 'tvAddPatient'", TextView.class);
        this.view2131232103 = view;
        // Both listeners forward to the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
        target.btBack = Utils.castView(view2, R.id.bt_back, "field 'btBack'", ImageView.class);
        this.view2131230843 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PatientActivity target = this.target;
        // A second unbind throws here instead of touching fields that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.lvPatient = null;
        target.refreshvPatient = null;
        target.tvAddPatient = null;
        target.btBack = null;
        // Removing the listeners stops these views from holding the activity through them.
        this.view2131232103.setOnClickListener(null);
        this.view2131232103 = null;
        this.view2131230843.setOnClickListener(null);
        this.view2131230843 = null;
        super.unbind();
    }
}
