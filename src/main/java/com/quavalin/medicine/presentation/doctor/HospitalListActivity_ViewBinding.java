/*
 * Connects the activity's viewPager and rcCitys fields to the views with ids viewPager and
 * rc_citys, and clears them on unbind.
 */
package com.quavalin.medicine.presentation.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class HospitalListActivity_ViewBinding implements Unbinder {
    private HospitalListActivity target;

    @UiThread
    public HospitalListActivity_ViewBinding(HospitalListActivity target) {
        // When no root view is given, the search starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HospitalListActivity_ViewBinding(HospitalListActivity target, View source) {
        this.target = target;

        // Throws an exception naming the field if a view is missing or of the wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rcCitys = Utils.findRequiredViewAsType(source, R.id.rc_citys, "field 'rcCitys'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HospitalListActivity target = this.target;
        // Unbinding twice is refused, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.rcCitys = null;
    }
}
