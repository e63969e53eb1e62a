/*
 * Connects the login screen's views to LoginActivity's fields and sends clicks on six of them to
 * its onViewClicked method. The two-argument constructor finds each view under a root view and
 * stores it in the target's field. For each clickable view it also keeps its own reference and
 * installs a debouncing listener. unbind undoes this: it clears the target's fields, detaches each
 * listener, and then lets BaseActivity_ViewBinding release its own bindings. unbind may run only
 * once per instance, after construction.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared first in unbind. A null value marks the bindings as
     * already released.
     */
    private LoginActivity target;
    /**
     * Each view field below holds a view that was given a click listener. unbind uses it to detach
     * the listener even after the matching target field is nulled.
     */
    private View view2131231152;
    private View view2131231151;
    private View view2131232627;
    private View view2131231154;
    private View view2131232554;
    private View view2131232416;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Passes the window's decor view as the root, so every lookup searches the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // The base binding is set up before this class binds any of its own views.
        super(target, source);
        this.target = target;
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
        // findRequiredView throws IllegalStateException, naming the quoted field and method, if
        // the id is absent under source. castView then throws if the view is not an ImageView. A
        // layout mismatch therefore fails at bind time rather than as a later
        // NullPointerException.
        View view = Utils.findRequiredView(source, R.id.iv_cancle_phone, "field 'ivCanclePhone' and method 'onViewClicked'");
        target.ivCanclePhone = Utils.castView(view, R.id.iv_cancle_phone, "field 'ivCanclePhone'", ImageView.class);
        this.view2131231152 = view;
        // The anonymous listener captures target, which is why unbind must remove it.
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still
        // pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onViewClicked with the clicked view, so the
                // activity has to tell them apart by view id.
                target.onViewClicked(v);
            }
        });
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_cancle_code, "field 'ivCancleCode' and method 'onViewClicked'");
        target.ivCancleCode = Utils.castView(view2, R.id.iv_cancle_code, "field 'ivCancleCode'", ImageView.class);
        this.view2131231151 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode' and method 'onViewClicked'");
        target.tvSendcode = Utils.castView(view3, R.id.tv_sendcode, "field 'tvSendcode'", TextView.class);
        this.view2131232627 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvError gets no listener, so it has no matching view field to clear in unbind.
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
        target.ivCheck = Utils.castView(view4, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        this.view2131231154 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
        target.tvProtocol = Utils.castView(view5, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        this.view2131232554 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_import, "field 'tvImport' and method 'onViewClicked'");
        target.tvImport = Utils.castView(view6, R.id.tv_import, "field 'tvImport'", TextView.class);
        this.view2131232416 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call to unbind fails here instead of touching fields that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before anything else, so any later call to unbind hits the check above.
        this.target = null;
        target.tvPhone = null;
        target.ivCanclePhone = null;
        target.tvCode = null;
        target.ivCancleCode = null;
        target.tvSendcode = null;
        target.tvError = null;
        target.ivCheck = null;
        target.tvProtocol = null;
        target.tvImport = null;
        // Each listener is removed before its view reference is dropped. After this, the views no
        // longer reach the activity through a listener.
        this.view2131231152.setOnClickListener(null);
        this.view2131231152 = null;
        this.view2131231151.setOnClickListener(null);
        this.view2131231151 = null;
        this.view2131232627.setOnClickListener(null);
        this.view2131232627 = null;
        this.view2131231154.setOnClickListener(null);
        this.view2131231154 = null;
        this.view2131232554.setOnClickListener(null);
        this.view2131232554 = null;
        this.view2131232416.setOnClickListener(null);
        this.view2131232416 = null;
        // The base class is unbound last, after this class has released everything it set up.
        super.unbind();
    }
}
