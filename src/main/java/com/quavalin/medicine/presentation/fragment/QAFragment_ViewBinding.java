/*
 * Attaches QAFragment's fields to views by id, wires its click handlers, and undoes both on
 * unbind. The two clickable views are also kept in fields of this object, so unbind can remove
 * their listeners after the fragment's fields are nulled. Lookups throw when an id is missing or
 * when a view has another type. unbind throws if it is called a second time on the same binding.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseFragment_ViewBinding;

public class QAFragment_ViewBinding extends BaseFragment_ViewBinding {
    private QAFragment target;

    /**
     * Held only so unbind can clear the click listeners on these two views.
     */
    private View ivPublishView;
    private View notificationLayoutView;

    @UiThread
    public QAFragment_ViewBinding(final QAFragment target, View source) {
        super(target, source);

        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        View view;
        // One lookup serves the field and both click methods. The text names all three in the
        // error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish', method 'onPublishClick', and method 'onClick'");
        target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
        ivPublishView = view;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one fast
        // double tap does not open the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onPublishClick runs before onClick. onClick has no case for this id, so the
                // publish screen is opened only once per tap.
                target.onPublishClick(p0);
                target.onClick(p0);
            }
        });
        target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageView.class);
        target.ivNotificationIcon = Utils.findRequiredViewAsType(source, R.id.iv_notification_icon, "field 'ivNotificationIcon'", ImageView.class);
        target.tvNotificationNew = Utils.findRequiredViewAsType(source, R.id.tv_notification_new, "field 'tvNotificationNew'", TextView.class);
        target.tvNotificationNewDot = Utils.findRequiredViewAsType(source, R.id.tv_notification_new_dot, "field 'tvNotificationNewDot'", TextView.class);
        // The notification area has a single handler, onClick, whose switch opens the message
        // screen.
        view = Utils.findRequiredView(source, R.id.notification_layout, "field 'notificationLayout' and method 'onClick'");
        target.notificationLayout = Utils.castView(view, R.id.notification_layout, "field 'notificationLayout'", RelativeLayout.class);
        notificationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabQa = Utils.findRequiredViewAsType(source, R.id.tab_qa, "field 'tabQa'", TabLayout.class);
    }

    @Override
    public void unbind() {
        QAFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.ivPublish = null;
        target.btBack = null;
        target.ivNotificationIcon = null;
        target.tvNotificationNew = null;
        target.tvNotificationNewDot = null;
        target.notificationLayout = null;
        target.tabQa = null;

        // The listeners capture the fragment, so clearing them keeps these views from holding it
        // after unbind.
        ivPublishView.setOnClickListener(null);
        ivPublishView = null;
        notificationLayoutView.setOnClickListener(null);
        notificationLayoutView = null;

        super.unbind();
    }
}
