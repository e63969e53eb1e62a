/*
 * Sets and clears the two ButterKnife-bound views of ShoppingMallFragment, tvChooseTwo and
 * ivChooseTwo. The fragment creates this binding through ButterKnife.bind and calls unbind in
 * onDestroyView.
 */
package com.quavalin.medicine.presentation.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class ShoppingMallFragment_ViewBinding implements Unbinder {

    private ShoppingMallFragment target;

    @UiThread
    public ShoppingMallFragment_ViewBinding(ShoppingMallFragment target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type.
        target.tvChooseTwo = Utils.findRequiredViewAsType(view, R.id.tv_choose_two, "field 'tvChooseTwo'", TextView.class);
        target.ivChooseTwo = Utils.findRequiredViewAsType(view, R.id.iv_choose_two, "field 'ivChooseTwo'", AppCompatImageView.class);

    }


    @Override
    @CallSuper
    public void unbind() {
        ShoppingMallFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChooseTwo = null;
        target.ivChooseTwo = null;

    }
}
