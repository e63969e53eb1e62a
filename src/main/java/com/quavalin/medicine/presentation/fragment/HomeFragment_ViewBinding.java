/*
 * Connects the home fragment's fields to the views of its inflated layout, and later disconnects
 * them. The constructor looks up each view by id under the given root and stores it in the
 * matching field of the fragment. unbind sets those fields back to null, so the fragment stops
 * holding the view tree. The constructor must run before the fragment reads any of these fields,
 * and unbind may run only once per binding object.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // The base binding runs first here, and its unbind runs last, so the base work wraps this
        // class's work on both sides.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent from the layout. The typed form also throws if
        // the view has another class. The quoted text names the field in that error.
        target.adViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'adViewPager'", ViewPager.class);
        target.dotLayout = Utils.findRequiredViewAsType(source, R.id.dot_layout, "field 'dotLayout'", LinearLayout.class);
        // The untyped lookup is used for these four and for btBack, so their fields receive the
        // View as found, with no cast.
        target.myDoctor = Utils.findRequiredView(source, R.id.my_doctor, "field 'myDoctor'");
        target.skinCare = Utils.findRequiredView(source, R.id.skin_care, "field 'skinCare'");
        target.specialDoctor = Utils.findRequiredView(source, R.id.special_doctor, "field 'specialDoctor'");
        target.starDoctor = Utils.findRequiredView(source, R.id.star_doctor, "field 'starDoctor'");
        target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", LinearLayout.class);
        target.btBack = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack'");
        target.bannerDefault = Utils.findRequiredViewAsType(source, R.id.banner_default, "field 'bannerDefault'", ImageView.class);
        target.tvPaymentTip = Utils.findRequiredViewAsType(source, R.id.tv_payment_tip, "field 'tvPaymentTip'", TextView.class);
        target.ivPaymentTipCloseBtn = Utils.findRequiredViewAsType(source, R.id.iv_payment_tip_close_btn, "field 'ivPaymentTipCloseBtn'", ImageView.class);
        target.rlPaymentTip = Utils.findRequiredViewAsType(source, R.id.rl_payment_tip, "field 'rlPaymentTip'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A repeated unbind fails here instead of quietly clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adViewPager = null;
        target.dotLayout = null;
        target.myDoctor = null;
        target.skinCare = null;
        target.specialDoctor = null;
        target.starDoctor = null;
        target.homeLayout = null;
        target.btBack = null;
        target.bannerDefault = null;
        target.tvPaymentTip = null;
        target.ivPaymentTipCloseBtn = null;
        target.rlPaymentTip = null;

        super.unbind();
    }
}
