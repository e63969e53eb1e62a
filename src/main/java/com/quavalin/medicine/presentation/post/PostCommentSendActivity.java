/*
 * Composes and sends a comment on one post, in a screen that opens and closes with no transition
 * animation and keeps the soft keyboard shown. Pressing send or Enter in the editor starts
 * sendComment, which runs a login check before doSendComment makes the network call. The response
 * is turned into a toast message, and the screen finishes after either success or error. A
 * keyboard listener drives the rest of the screen: showing the keyboard reveals the formula bar,
 * and hiding it closes the screen unless a send is in flight, which the shared isSending flag
 * records.
 */
package com.quavalin.medicine.presentation.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseRxSuperActivity;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.ui.helper.KeyboardListener;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Func1;

/**
 * DESCRIPTION:回复贴子评论
 */

public class PostCommentSendActivity extends BaseRxSuperActivity implements KeyboardListener.OnKeyboardListener{
  private static final String K_EXTRA_POST_ID = "post_id";

  /**
   * Set in the subscriber's onStart and never cleared, because every outcome finishes the screen;
   * it blocks a second send and stops onHide from closing the screen mid-request.
   */
  private boolean isSending;

  /**
   * Holds -1 when the intent carried no id, and sendComment refuses to send in that case.
   */
  private long postId;

  private ImmersionBar immersionBar;

  private LinearLayout formulaBar;
  private EditText  etCommentPost;
  private LinearLayout llLike;
  private ImageView ivLike;

  public static Intent newIntent(Context context, long postId) {
    Intent intent = new Intent(context, PostCommentSendActivity.class);
    intent.putExtra(K_EXTRA_POST_ID, postId);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    overridePendingTransition(0, 0);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_comment_send);
    postId = getIntent().getLongExtra(K_EXTRA_POST_ID, -1);
    initView();
    //设置沉浸栏
    immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarDarkFont(true, 0.2f);
    // ALWAYS_VISIBLE shows the keyboard when the window gains focus, and ADJUST_RESIZE shrinks the
    // layout so the input row stays above the keyboard.
    immersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE).init();
    // The root layout is watched so that keyboard visibility changes call onShow and onHide.
    KeyboardListener.setListener(findViewById(R.id.ll_comment_send), this);

    etCommentPost.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_UNSPECIFIED is what the Enter key reports, so both send the comment.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
          sendComment();
          return true;
        } else {
          return false;
        }
      }
    });
  }

  private void sendComment() {
    final String content = etCommentPost.getText().toString();
    // Text of only whitespace, such as "   ", trims to length 0 and is dropped without feedback,
    // and so is any send without a post id.
    if (content.trim().length() <= 0 || postId == -1)
      return;

    // The send happens only in onLogged, with the text captured before the login check.
    UserManager.getInstance().checkLogin(this, new UserManager.CallBack() {
      @Override
      public void onLogged() {
        doSendComment(content);
      }
    });
  }

  private void doSendComment(String content) {
    // This guard stops a second tap from firing a duplicate request while the first is still
    // pending.
    if (isSending)
      return;
    Subscription subscription = DataManager.getInstance().sendPostComment(postId, content)
      .map(new Func1<HttpResp<HashMap<String, String>>, String>() {
        @Override
        public String call(HttpResp<HashMap<String, String>> httpResp) {
          // This default message is used unless the server returns a non-empty hint, which
          // replaces it.
          String message = "评论成功,审核通过后展示";
          if (!TextUtils.isEmpty(httpResp.hint)) {
            message = httpResp.hint;
          }
          return message;
        }
      })
      .compose(SchedulersCompat.<String>applyIoSchedulers())
      .subscribe(new ProgressSubscriber<String>(this) {
        @Override
        public void onStart() {
          isSending = true;
          super.onStart();
        }

        @Override
        public void onNext(String message) {
          etCommentPost.setText("");

          ToastUtil.showToast(message);
          finish();
        }

        @Override
        public void onError(Throwable e) {
          // On error the screen still finishes after the toast, so each screen makes at most one
          // send attempt.
          super.onError(e);
          ToastUtil.showToast(AppException.getExceptionMessage(e));
          finish();
        }
      });
    addSubscription2Destroy(subscription);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    //请在销毁Activity或者Fragment时销毁监听
    immersionBar.destroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back routes through finish so the exit also skips the close animation.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Calling this after super.finish cancels the exit animation, matching the zero transition set
    // in onCreate.
    overridePendingTransition(0, 0);
  }

  private void initView() {
    formulaBar = (LinearLayout) findViewById(R.id.formula_bar);
    etCommentPost = (EditText) findViewById(R.id.et_comment_post);
    llLike= (LinearLayout) findViewById(R.id.ll_like);
    llLike.setVisibility(View.GONE);
    ivLike = (ImageView) findViewById(R.id.iv_like);
  }

  @Override
  public void onShow() {
    formulaBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onHide() {
    formulaBar.setVisibility(View.GONE);
    // Dismissing the keyboard works as cancel; during a send the subscriber's callbacks do the
    // finishing instead.
    if (!isSending)
    finish();
  }
}
