/*
 * Connects QAPublishActivity's views to its fields and click handlers, then undoes that connection
 * on request. The two-argument constructor finds each required view under source, stores it in the
 * activity's fields and installs debouncing click listeners. Those listeners forward to
 * onClickSubmit, onClickBack, onPicturesGridClick and onPicturesDeleteClick. The one-argument
 * constructor only picks the window's decor view as source. Every view that carries a listener is
 * also kept in a field here, so unbind can detach the listeners, null the activity's fields and
 * then let the base binding release its own. Construct once and unbind once; a second unbind
 * throws.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

/**
 * Extends the base binding, so the base activity's views are bound first by super(target, source)
 * and released last by super.unbind().
 */
public class QAPublishActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields get filled in. unbind sets it to null and uses that null to reject a
   * repeated call.
   */
  private QAPublishActivity target;

  /**
   * Held only so unbind can remove the submit listener. The back view and the eighteen picture and
   * delete views below are held for the same reason.
   */
  private View submitView;

  private View backView;

  /**
   * Picture slots 0 to 8, in the same order as the ivPics list built at the end of the
   * constructor.
   */
  private View ivPic0View;

  private View ivPic1View;

  private View ivPic2View;

  private View ivPic3View;

  private View ivPic4View;

  private View ivPic5View;

  private View ivPic6View;

  private View ivPic7View;

  private View ivPic8View;

  /**
   * One delete button per picture slot, also 0 to 8, matching the order of ivPicsDelete.
   */
  private View ivPic0DeleteView;

  private View ivPic1DeleteView;

  private View ivPic2DeleteView;

  private View ivPic3DeleteView;

  private View ivPic4DeleteView;

  private View ivPic5DeleteView;

  private View ivPic6DeleteView;

  private View ivPic7DeleteView;

  private View ivPic8DeleteView;

  @UiThread
  public QAPublishActivity_ViewBinding(QAPublishActivity target) {
    // getDecorView is the root of the window's view tree, so any id in the activity's content
    // layout can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Order matters here. super binds the base class's fields first. Then each lookup below throws
   * if its id is absent or its view is the wrong type. A layout missing any of these ids therefore
   * fails as soon as it is bound, not later on a click.
   */
  @UiThread
  public QAPublishActivity_ViewBinding(final QAPublishActivity target, View source) {
    super(target, source);

    // Saved so unbind can reach the activity and tell a first call from a repeat.
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The description string only appears in
    // the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickSubmit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable runs,
    // so a quick double tap calls onClickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // Views without a click handler are found and cast in one step. etContent and rgTopic get no
    // listener and so need no stored view for unbind.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rgTopic = Utils.findRequiredViewAsType(source, R.id.rg_topic, "field 'rgTopic'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClickBack'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // All nine picture slots share one handler, and the clicked view is passed on so the activity
    // can tell which slot was hit. For example, tapping iv_pic3 passes that ImageView, which is
    // also ivPics.get(3).
    view = Utils.findRequiredView(source, R.id.iv_pic0, "method 'onPicturesGridClick'");
    ivPic0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to ImageView. The method names and positions it
        // receives are only used to build the error message if the cast fails.
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'onPicturesGridClick'");
    ivPic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'onPicturesGridClick'");
    ivPic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3, "method 'onPicturesGridClick'");
    ivPic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic4, "method 'onPicturesGridClick'");
    ivPic4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic5, "method 'onPicturesGridClick'");
    ivPic5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic6, "method 'onPicturesGridClick'");
    ivPic6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic7, "method 'onPicturesGridClick'");
    ivPic7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic8, "method 'onPicturesGridClick'");
    ivPic8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    // Delete buttons follow the same pattern with onPicturesDeleteClick. Slot i pairs iv_pic{i}
    // with iv_pic{i}_delete.
    view = Utils.findRequiredView(source, R.id.iv_pic0_delete, "method 'onPicturesDeleteClick'");
    ivPic0DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic1_delete, "method 'onPicturesDeleteClick'");
    ivPic1DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2_delete, "method 'onPicturesDeleteClick'");
    ivPic2DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3_delete, "method 'onPicturesDeleteClick'");
    ivPic3DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic4_delete, "method 'onPicturesDeleteClick'");
    ivPic4DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic5_delete, "method 'onPicturesDeleteClick'");
    ivPic5DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic6_delete, "method 'onPicturesDeleteClick'");
    ivPic6DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic7_delete, "method 'onPicturesDeleteClick'");
    ivPic7DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic8_delete, "method 'onPicturesDeleteClick'");
    ivPic8DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    // Looks each picture view up a second time to build the list. List position equals slot
    // number, so index 0 holds iv_pic0 and index 8 holds iv_pic8.
    target.ivPics = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic0, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic7, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic8, "field 'ivPics'", ImageView.class));
    // Same order as ivPics, so index i here is the delete button for the picture at index i there.
    // For example, ivPicsDelete.get(2) belongs to ivPics.get(2).
    target.ivPicsDelete = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic0_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic1_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic4_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic5_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic6_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic7_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic8_delete, "field 'ivPicsDelete'", ImageView.class));
  }

  /**
   * Reverses the constructor. It clears the activity's bound fields, detaches every listener
   * stored above and finally hands off to the base class.
   */
  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the activity's fields can still be
    // reached below.
    QAPublishActivity target = this.target;
    // A second call lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields sees null instead of a view.
    target.tvSubmit = null;
    target.etContent = null;
    target.rgTopic = null;
    target.btBack = null;
    target.ivPics = null;
    target.ivPicsDelete = null;

    // Each anonymous listener captures target. Removing it breaks the chain view, then listener,
    // then activity. Each stored reference is then dropped.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    ivPic0View.setOnClickListener(null);
    ivPic0View = null;
    ivPic1View.setOnClickListener(null);
    ivPic1View = null;
    ivPic2View.setOnClickListener(null);
    ivPic2View = null;
    ivPic3View.setOnClickListener(null);
    ivPic3View = null;
    ivPic4View.setOnClickListener(null);
    ivPic4View = null;
    ivPic5View.setOnClickListener(null);
    ivPic5View = null;
    ivPic6View.setOnClickListener(null);
    ivPic6View = null;
    ivPic7View.setOnClickListener(null);
    ivPic7View = null;
    ivPic8View.setOnClickListener(null);
    ivPic8View = null;
    ivPic0DeleteView.setOnClickListener(null);
    ivPic0DeleteView = null;
    ivPic1DeleteView.setOnClickListener(null);
    ivPic1DeleteView = null;
    ivPic2DeleteView.setOnClickListener(null);
    ivPic2DeleteView = null;
    ivPic3DeleteView.setOnClickListener(null);
    ivPic3DeleteView = null;
    ivPic4DeleteView.setOnClickListener(null);
    ivPic4DeleteView = null;
    ivPic5DeleteView.setOnClickListener(null);
    ivPic5DeleteView = null;
    ivPic6DeleteView.setOnClickListener(null);
    ivPic6DeleteView = null;
    ivPic7DeleteView.setOnClickListener(null);
    ivPic7DeleteView = null;
    ivPic8DeleteView.setOnClickListener(null);
    ivPic8DeleteView = null;

    // Runs last, so the base class's views are released after this class's own cleanup.
    super.unbind();
  }
}
