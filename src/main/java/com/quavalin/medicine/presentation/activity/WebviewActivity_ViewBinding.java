/*
 * Wires WebviewActivity's view fields to the views in a layout tree and clears them again. The
 * constructor runs the base binding first, then looks up each id under the root view and assigns
 * the typed view to the matching activity field. unbind nulls those fields and then lets the base
 * binding clear its own. The activity is held only from construction until the first unbind, and a
 * second unbind throws.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.ProgressWebView;

public class WebviewActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set only until unbind; a null here marks the binding as already released.
     */
    private WebviewActivity target;

    @UiThread
    public WebviewActivity_ViewBinding(WebviewActivity target) {
        // With no root given, the window's whole decor view is searched, so each id must be
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
        // The base binding fills its own fields before this class's lookups run.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is not under source or the view is not of the given class;
        // the quoted text names the field in that error.
        target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ProgressWebView.class);
        target.ivNotificationIcon = Utils.findRequiredViewAsType(source, R.id.iv_notification_icon, "field 'ivNotificationIcon'", ImageView.class);
        target.tvNotificationNew = Utils.findRequiredViewAsType(source, R.id.tv_notification_new, "field 'tvNotificationNew'", TextView.class);
        target.tvNotificationNewDot = Utils.findRequiredViewAsType(source, R.id.tv_notification_new_dot, "field 'tvNotificationNewDot'", TextView.class);
        target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notification_layout, "field 'notificationLayout'", RelativeLayout.class);
        target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        target.layoutroot = Utils.findRequiredViewAsType(source, R.id.layoutroot, "field 'layoutroot'", RelativeLayout.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    }

    @Override
    public void unbind() {
        WebviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the check above catches any second call.
        this.target = null;

        target.btBack = null;
        target.webview = null;
        target.ivNotificationIcon = null;
        target.tvNotificationNew = null;
        target.tvNotificationNewDot = null;
        target.notificationLayout = null;
        target.commentContent = null;
        target.layoutComment = null;
        target.layoutroot = null;
        target.iv_share = null;

        // The base binding is cleared last, the reverse of the constructor order.
        super.unbind();
    }
}
