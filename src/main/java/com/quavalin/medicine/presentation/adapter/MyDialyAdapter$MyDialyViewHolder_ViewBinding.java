/*
 * Fills the view fields of the diary row holder from an inflated row view, and later empties them
 * again. The constructor looks up each view by resource id in source and assigns it straight into
 * the holder's package-visible fields. unbind nulls the same nineteen fields. The holder's own
 * constructor runs this binding through ButterKnife.bind, so the fields are set before the adapter
 * binds any data.
 */
package com.quavalin.medicine.presentation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.AspectRatioImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyDialyAdapter$MyDialyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private MyDialyAdapter.MyDialyViewHolder target;

  @UiThread
  public MyDialyAdapter$MyDialyViewHolder_ViewBinding(MyDialyAdapter.MyDialyViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException that quotes the field text if the id is
    // missing from the row layout. The typed lookups also throw if the view has another class.
    // Either way, a layout change fails when the row is created rather than showing up later as a
    // null.
    target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tv_createTime'", TextView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.tv_info_context = Utils.findRequiredViewAsType(source, R.id.tv_info_context, "field 'tv_info_context'", TextView.class);
    target.linear_rel = Utils.findRequiredViewAsType(source, R.id.linear_rel, "field 'linear_rel'", LinearLayout.class);
    // divider1 and space are fetched as plain View with no cast, since the adapter only toggles
    // their visibility.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.rl_dialy_info_group = Utils.findRequiredViewAsType(source, R.id.rl_dialy_info_group, "field 'rl_dialy_info_group'", PercentRelativeLayout.class);
    target.iv_dialy_info_one = Utils.findRequiredViewAsType(source, R.id.iv_dialy_info_one, "field 'iv_dialy_info_one'", AspectRatioImageView.class);
    target.iv_dialy_info_two = Utils.findRequiredViewAsType(source, R.id.iv_dialy_info_two, "field 'iv_dialy_info_two'", AspectRatioImageView.class);
    target.iv_dialy_info_three = Utils.findRequiredViewAsType(source, R.id.iv_dialy_info_three, "field 'iv_dialy_info_three'", AspectRatioImageView.class);
    target.tv_dialy_picNum = Utils.findRequiredViewAsType(source, R.id.tv_dialy_picNum, "field 'tv_dialy_picNum'", TextView.class);
    target.tv_dialy_info_readCount = Utils.findRequiredViewAsType(source, R.id.tv_dialy_info_readCount, "field 'tv_dialy_info_readCount'", TextView.class);
    target.tv_dialy_info_upCount = Utils.findRequiredViewAsType(source, R.id.tv_dialy_info_upCount, "field 'tv_dialy_info_upCount'", TextView.class);
    target.tv_dialy_info_commentCount = Utils.findRequiredViewAsType(source, R.id.tv_dialy_info_commentCount, "field 'tv_dialy_info_commentCount'", TextView.class);
    // From here on, the ids come from a doctor diagnosis block and do not match the field names.
    // For example, ll_doctor_diagnose fills linear_diagnose and tv_doctor_jobTitle fills tv_state,
    // so renaming either side must keep this pairing.
    target.linear_diagnose = Utils.findRequiredViewAsType(source, R.id.ll_doctor_diagnose, "field 'linear_diagnose'", RelativeLayout.class);
    target.iv_qa_info_doctorHead = Utils.findRequiredViewAsType(source, R.id.iv_doctor_icon, "field 'iv_qa_info_doctorHead'", CircleImageView.class);
    target.tv_qa_info_doctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_qa_info_doctorName'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_doctor_jobTitle, "field 'tv_state'", TextView.class);
    target.tv_qa_info_context = Utils.findRequiredViewAsType(source, R.id.tv_doctor_diagnose, "field 'tv_qa_info_context'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any views are dropped. A second
    // call therefore hits the null check and throws instead of running twice.
    MyDialyAdapter.MyDialyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the holder's references to the row views, so the holder must not be given data
    // after this.
    target.tv_createTime = null;
    target.img_share = null;
    target.tv_info_context = null;
    target.linear_rel = null;
    target.divider1 = null;
    target.space = null;
    target.rl_dialy_info_group = null;
    target.iv_dialy_info_one = null;
    target.iv_dialy_info_two = null;
    target.iv_dialy_info_three = null;
    target.tv_dialy_picNum = null;
    target.tv_dialy_info_readCount = null;
    target.tv_dialy_info_upCount = null;
    target.tv_dialy_info_commentCount = null;
    target.linear_diagnose = null;
    target.iv_qa_info_doctorHead = null;
    target.tv_qa_info_doctorName = null;
    target.tv_state = null;
    target.tv_qa_info_context = null;
  }
}
