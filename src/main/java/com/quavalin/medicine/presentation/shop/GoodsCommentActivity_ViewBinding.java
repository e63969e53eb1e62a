/*
 * Connects the activity's view fields to the views in its layout and releases them again. The
 * one-argument constructor searches the activity's decor view; the two-argument one searches any
 * given root. Each lookup needs a view with that id and type, and unbind nulls every field, so
 * none may be used after it.
 */
package com.quavalin.medicine.presentation.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;

public class GoodsCommentActivity_ViewBinding implements Unbinder {
  private GoodsCommentActivity target;

  @UiThread
  public GoodsCommentActivity_ViewBinding(GoodsCommentActivity target) {
    // The decor view is used as the root, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsCommentActivity_ViewBinding(GoodsCommentActivity target, View source) {
    this.target = target;

    // The field description goes into the error raised when the id is missing or the view has
    // another type.
    target.rcImage = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'rcImage'", RecyclerView.class);
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsImage'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSpecification = Utils.findRequiredViewAsType(source, R.id.tv_goods_specification, "field 'tvGoodsSpecification'", TextView.class);
    target.commentTags = Utils.findRequiredViewAsType(source, R.id.comment_tags, "field 'commentTags'", MultiLineChooseLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentActivity target = this.target;
    // A second call throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcImage = null;
    target.ivGoodsImage = null;
    target.tvGoodsName = null;
    target.tvGoodsSpecification = null;
    target.commentTags = null;
    target.etContent = null;
    target.tvHint = null;
  }
}
