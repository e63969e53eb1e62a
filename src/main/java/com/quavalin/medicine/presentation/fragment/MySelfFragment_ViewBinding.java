/*
 * Connects MySelfFragment's view fields and click handlers to views found by id in the source
 * layout, and undoes all of it in unbind. The constructor runs after the BaseFragment_ViewBinding
 * constructor. For each id it looks the view up, casts and stores it where the fragment keeps a
 * field, and attaches a DebouncingOnClickListener that forwards to onUserInfoLayoutClick,
 * onConsultationClick or onClick on the fragment. Views that receive a listener are also kept in
 * private fields. unbind may run once, after construction: it clears the fragment's fields,
 * detaches every listener, then hands over to the base class.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseFragment_ViewBinding;
import com.quavalin.medicine.ui.widget.shadeview.ShadeButton;

public class MySelfFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value is how unbind detects
   * that it is being called a second time.
   */
  private MySelfFragment target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind can detach it. This
   * includes ids such as layout_order, whose view the fragment does not store.
   */
  private View rlUserInfoView;
  private View btWaitPayView;
  private View btWaitReplyView;
  private View btRepliedView;
  private View btMedicineView;
  private View llDoctorView;
  private View llPatientView;
  private View llAddressView;
  private View llArticleView;
  private View llDailyView;
  private View layoutCouponView;
  private View layoutOrderView;
  private View llTrolleyView;
  private View llSkinView;
  private View llInviteFriendsView;
  private View layoutMoreView;

  /**
   * Runs on the UI thread because it reads and changes views. If an id is missing from source,
   * Utils throws an IllegalStateException whose message uses the description string, so the layout
   * must contain every id used below.
   */
  @UiThread
  public MySelfFragment_ViewBinding(final MySelfFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each lookup that also gets a click listener.
    View view;
    // Display-only field: looked up and cast in one call, with no listener.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // The lookup and the cast are split so the same View can be stored as rlUserInfo and also kept
    // for the listener. castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'onUserInfoLayoutClick'");
    target.rlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    rlUserInfoView = view;
    // The debouncing listener ignores a click while an earlier click on any debounced view is
    // still pending. Clicks are re-enabled by a runnable posted to the main thread, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler here that is called without the clicked view.
        target.onUserInfoLayoutClick();
      }
    });
    // The four ShadeButtons all forward to onConsultationClick with the clicked view, so that
    // method must tell them apart by the view, for example by its id.
    view = Utils.findRequiredView(source, R.id.bt_wait_pay, "field 'btWaitPay' and method 'onConsultationClick'");
    target.btWaitPay = Utils.castView(view, R.id.bt_wait_pay, "field 'btWaitPay'", ShadeButton.class);
    btWaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultationClick(p0);
      }
    });
    // Each consultation button is followed by its own TextView, which is bound without a listener.
    target.tvWaitPayNewCount = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_new_count, "field 'tvWaitPayNewCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_wait_reply, "field 'btWaitReply' and method 'onConsultationClick'");
    target.btWaitReply = Utils.castView(view, R.id.bt_wait_reply, "field 'btWaitReply'", ShadeButton.class);
    btWaitReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultationClick(p0);
      }
    });
    target.tvWaitReplyNewCount = Utils.findRequiredViewAsType(source, R.id.tv_wait_reply_new_count, "field 'tvWaitReplyNewCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_replied, "field 'btReplied' and method 'onConsultationClick'");
    target.btReplied = Utils.castView(view, R.id.bt_replied, "field 'btReplied'", ShadeButton.class);
    btRepliedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultationClick(p0);
      }
    });
    target.tvRepliedNewCount = Utils.findRequiredViewAsType(source, R.id.tv_replied_new_count, "field 'tvRepliedNewCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_medicine, "field 'btMedicine' and method 'onConsultationClick'");
    target.btMedicine = Utils.castView(view, R.id.bt_medicine, "field 'btMedicine'", ShadeButton.class);
    btMedicineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultationClick(p0);
      }
    });
    target.tvMedicineNewCount = Utils.findRequiredViewAsType(source, R.id.tv_medicine_new_count, "field 'tvMedicineNewCount'", TextView.class);
    // The RelativeLayout rows from here on all forward to the shared onClick with the clicked
    // view, so onClick has to branch on that view to route each row.
    view = Utils.findRequiredView(source, R.id.ll_doctor, "field 'llDoctor' and method 'onClick'");
    target.llDoctor = Utils.castView(view, R.id.ll_doctor, "field 'llDoctor'", RelativeLayout.class);
    llDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patient, "field 'llPatient' and method 'onClick'");
    target.llPatient = Utils.castView(view, R.id.ll_patient, "field 'llPatient'", RelativeLayout.class);
    llPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", RelativeLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_article, "field 'llArticle' and method 'onClick'");
    target.llArticle = Utils.castView(view, R.id.ll_article, "field 'llArticle'", RelativeLayout.class);
    llArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_daily, "field 'llDaily' and method 'onClick'");
    target.llDaily = Utils.castView(view, R.id.ll_daily, "field 'llDaily'", RelativeLayout.class);
    llDailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Three more display-only TextViews; none of them get a click handler.
    target.tvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_postNum, "field 'tvPostNum'", TextView.class);
    target.tvArticleNum = Utils.findRequiredViewAsType(source, R.id.tv_article_num, "field 'tvArticleNum'", TextView.class);
    target.tvSkin = Utils.findRequiredViewAsType(source, R.id.tv_skin, "field 'tvSkin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon' and method 'onClick'");
    target.layoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'layoutCoupon'", RelativeLayout.class);
    layoutCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_skin_num = Utils.findRequiredViewAsType(source, R.id.tv_skin_num, "field 'tv_skin_num'", TextView.class);
    // From here on no fragment field is assigned, so the description names only the method and no
    // castView is needed. layout_order goes to onConsultationClick and the remaining ids go to
    // onClick.
    view = Utils.findRequiredView(source, R.id.layout_order, "method 'onConsultationClick'");
    layoutOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trolley, "method 'onClick'");
    llTrolleyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_skin, "method 'onClick'");
    llSkinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_friends, "method 'onClick'");
    llInviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_more, "method 'onClick'");
    layoutMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Because target is nulled before anything else, a second call fails with IllegalStateException
   * instead of clearing things twice.
   */
  @Override
  public void unbind() {
    MySelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops the fragment from holding on to views that belong to a
    // layout that is gone.
    target.tvMobile = null;
    target.rlUserInfo = null;
    target.btWaitPay = null;
    target.tvWaitPayNewCount = null;
    target.btWaitReply = null;
    target.tvWaitReplyNewCount = null;
    target.btReplied = null;
    target.tvRepliedNewCount = null;
    target.btMedicine = null;
    target.tvMedicineNewCount = null;
    target.llDoctor = null;
    target.llPatient = null;
    target.llAddress = null;
    target.llArticle = null;
    target.llDaily = null;
    target.tvPostNum = null;
    target.tvArticleNum = null;
    target.tvSkin = null;
    target.layoutCoupon = null;
    target.tv_skin_num = null;

    // Listeners are removed as well, because each anonymous listener captures target and would
    // otherwise keep the fragment reachable from the views. Any listener added in the constructor
    // needs a matching pair of lines here.
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    btWaitPayView.setOnClickListener(null);
    btWaitPayView = null;
    btWaitReplyView.setOnClickListener(null);
    btWaitReplyView = null;
    btRepliedView.setOnClickListener(null);
    btRepliedView = null;
    btMedicineView.setOnClickListener(null);
    btMedicineView = null;
    llDoctorView.setOnClickListener(null);
    llDoctorView = null;
    llPatientView.setOnClickListener(null);
    llPatientView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llArticleView.setOnClickListener(null);
    llArticleView = null;
    llDailyView.setOnClickListener(null);
    llDailyView = null;
    layoutCouponView.setOnClickListener(null);
    layoutCouponView = null;
    layoutOrderView.setOnClickListener(null);
    layoutOrderView = null;
    llTrolleyView.setOnClickListener(null);
    llTrolleyView = null;
    llSkinView.setOnClickListener(null);
    llSkinView = null;
    llInviteFriendsView.setOnClickListener(null);
    llInviteFriendsView = null;
    layoutMoreView.setOnClickListener(null);
    layoutMoreView = null;

    // The base bindings are released last, the reverse of the constructor, which called super
    // first.
    super.unbind();
  }
}
