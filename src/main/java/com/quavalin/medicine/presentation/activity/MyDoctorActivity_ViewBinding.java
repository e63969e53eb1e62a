/*
 * Finds MyDoctorActivity's radio button, radio group and pager under a root view and stores them
 * in its fields. No listeners are installed here, so unbind only has fields to clear before
 * unbinding the base class.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.DrawableRadioButton;
import com.quavalin.medicine.ui.widget.NoScrollViewPager;

public class MyDoctorActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyDoctorActivity target;

    @UiThread
    public MyDoctorActivity_ViewBinding(MyDoctorActivity target) {
        // Uses the window's decor view, so the lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDoctorActivity_ViewBinding(MyDoctorActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.rbMdConsult = Utils.findRequiredViewAsType(source, R.id.rb_md_consult, "field 'rbMdConsult'", DrawableRadioButton.class);
        target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);
        target.vpage = Utils.findRequiredViewAsType(source, R.id.vpage, "field 'vpage'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        MyDoctorActivity target = this.target;
        // A second call fails here rather than clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rbMdConsult = null;
        target.rgFilter = null;
        target.vpage = null;
        super.unbind();
    }
}
