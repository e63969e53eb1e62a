/*
 * Binds QADetailActivity's list, back button, comment entry, support radio button and the send
 * panel with its input, cancel and send buttons, on top of the parent binding. Comment, cancel and
 * send clicks reach the activity through debounced listeners. unbind nulls all fields, detaches
 * those three listeners and then runs the parent's unbind.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class QADetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private QADetailActivity target;

  /**
   * Saved clickable views, kept so unbind can remove their listeners.
   */
  private View view2131625283;

  private View view2131625260;

  private View view2131625718;

  @UiThread
  public QADetailActivity_ViewBinding(QADetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QADetailActivity_ViewBinding(final QADetailActivity target, View source) {
    // The parent binds first, so any field it also sets is overwritten below.
    super(target, source);

    this.target = target;

    View view;
    target.loadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerView'", LoadMoreRecyclerListView.class);
    // Required here, so a layout without a back button fails construction; this class attaches no
    // listener to it.
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view2131625283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick, while cancel and send pass the tapped view, so the
        // activity has both overloads.
        target.onClick();
      }
    });
    // The support button, send container and input are field-only bindings with no listener.
    target.rbSupport = Utils.findRequiredViewAsType(source, R.id.rb_support, "field 'rbSupport'", RadioButton.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131625260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel and send share this onClick and must be told apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131625718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QADetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreRecyclerView = null;
    target.btBack = null;
    target.tvComment = null;
    target.rbSupport = null;
    target.llSend = null;
    target.etContent = null;
    target.tvCancel = null;
    target.tvSend = null;

    // Removing the listeners lets the views drop the closures that hold the activity.
    view2131625283.setOnClickListener(null);
    view2131625283 = null;
    view2131625260.setOnClickListener(null);
    view2131625260 = null;
    view2131625718.setOnClickListener(null);
    view2131625718 = null;

    // Parent cleanup runs last.
    super.unbind();
  }
}
