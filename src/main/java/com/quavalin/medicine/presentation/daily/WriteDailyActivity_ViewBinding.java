/*
 * Binds the views of a daily-entry screen to fields of WriteDailyActivity, and routes clicks on
 * nine picture slots and their nine delete buttons to two handler methods. The constructor looks
 * up each view by id under a root view and stores the text input and the switch in the target. It
 * wraps each slot view in a click listener that casts the clicked view to ImageView before calling
 * the target, and collects the slots and the delete buttons into two ordered lists. The base
 * binding runs first on construction and last on unbind, and unbind undoes every assignment made
 * here.
 */
package com.quavalin.medicine.presentation.daily;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

/**
 * Keeps its own references to the eighteen clickable views, separate from the target's fields, so
 * their listeners can still be detached after unbind has nulled the target's lists that hold the
 * same views.
 */
public class WriteDailyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; null afterwards marks the binding as already
   * released.
   */
  private WriteDailyActivity target;

  /**
   * Each ivPicNView holds the view for iv_picN only so unbind can remove the listener set on it;
   * nothing else here reads these fields.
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
   * Same role for the delete buttons iv_pic0_delete through iv_pic8_delete.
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

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window; the activity's content must already be set, or the first required lookup fails.
   */
  @UiThread
  public WriteDailyActivity_ViewBinding(WriteDailyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the field or method from its
   * description string, when an id is absent under source, so a layout missing any of these ids
   * fails here rather than at first use.
   */
  @UiThread
  public WriteDailyActivity_ViewBinding(final WriteDailyActivity target, View source) {
    // The base class binds its own fields under the same root before any field of this screen is
    // touched.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view class, so an et_content that is not an EditText,
    // or a swt_openDaily that is not a Switch, fails with the given description.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.swtOpenDaily = Utils.findRequiredViewAsType(source, R.id.swt_openDaily, "field 'swtOpenDaily'", Switch.class);
    // The slot is found as a plain View because the listener casts it only when clicked; iv_pic0
    // is looked up again below as an ImageView for the ivPics list, and both lookups return the
    // same view.
    view = Utils.findRequiredView(source, R.id.iv_pic0, "method 'onPicturesGridClick'");
    ivPic0View = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click
    // from any such listener is still waiting for its reset on the main thread, so a rapid double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked view to ImageView and throws IllegalStateException, with
        // the method and parameter names, if it is some other type; the tapped view is the only
        // argument, so all nine slots share one handler and differ only by that view.
        target.onPicturesGridClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    // Slots 1 to 8 repeat the same three steps as slot 0: look up the view, remember it for
    // unbind, and attach a listener calling onPicturesGridClick.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'onPicturesGridClick'");
    ivPic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'onPicturesGridClick'");
    ivPic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3, "method 'onPicturesGridClick'");
    ivPic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic4, "method 'onPicturesGridClick'");
    ivPic4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic5, "method 'onPicturesGridClick'");
    ivPic5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic6, "method 'onPicturesGridClick'");
    ivPic6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic7, "method 'onPicturesGridClick'");
    ivPic7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic8, "method 'onPicturesGridClick'");
    ivPic8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    // Delete buttons follow the same pattern but call onPicturesDeleteClick; the argument is the
    // delete ImageView itself, not the picture slot beside it.
    view = Utils.findRequiredView(source, R.id.iv_pic0_delete, "method 'onPicturesDeleteClick'");
    ivPic0DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // For example, a tap on iv_pic4_delete passes the same view instance that sits at index 4
        // of ivPicsDelete.
        target.onPicturesDeleteClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic1_delete, "method 'onPicturesDeleteClick'");
    ivPic1DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2_delete, "method 'onPicturesDeleteClick'");
    ivPic2DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3_delete, "method 'onPicturesDeleteClick'");
    ivPic3DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic4_delete, "method 'onPicturesDeleteClick'");
    ivPic4DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic5_delete, "method 'onPicturesDeleteClick'");
    ivPic5DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic6_delete, "method 'onPicturesDeleteClick'");
    ivPic6DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic7_delete, "method 'onPicturesDeleteClick'");
    ivPic7DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic8_delete, "method 'onPicturesDeleteClick'");
    ivPic8DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    // List position matches the digit in the id, so index 0 is iv_pic0 and index 8 is iv_pic8; a
    // view handed to onPicturesGridClick is the same instance as one of these entries, so its
    // index maps back to a slot number.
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
    // Built in the same 0 to 8 order as ivPics, so index i here is the delete button belonging to
    // index i of ivPics.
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
   * Clears the target's fields first, then the listeners, then the base bindings, the reverse of
   * construction order.
   */
  @Override
  public void unbind() {
    WriteDailyActivity target = this.target;
    // A second call finds target already null and throws here, instead of dereferencing listener
    // fields that the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled up front, so from here on any further call fails at the check above, even if a later
    // step throws.
    this.target = null;

    // After these lines the activity's four bound fields are null, so handler code running later
    // cannot rely on them.
    target.etContent = null;
    target.swtOpenDaily = null;
    target.ivPics = null;
    target.ivPicsDelete = null;

    // Removing each listener drops the anonymous listener, which holds the target captured by the
    // constructor; nulling the field then releases the view from this binding.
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
    // Delete buttons are released the same way, one listener and one field at a time.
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

    // Runs last, so the base class fields are released only after everything bound on top of them.
    super.unbind();
  }
}
