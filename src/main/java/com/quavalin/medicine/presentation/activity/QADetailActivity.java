/*
 * Shows one question with its comments in a load-more list and lets the user like the question and
 * post a reply. QADetailPresenter does the loading and sending and reports back through the
 * QADetailView callbacks here, which refresh the adapter, the like button and the reply bar. The
 * detail is reloaded on every onResume and after each reply is sent. The question id learned from
 * it is what likes and replies are sent for. Liking and opening the reply bar first pass through
 * LoginAction.checkLoginStatus and only continue with a non-null token.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.presentation.adapter.QADetailAdapter;
import com.quavalin.medicine.presentation.presenter.QADetailPresenter;
import com.quavalin.medicine.presentation.view.QADetailView;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;
import com.talriren.log.Logger;

import rx.functions.Action1;

public class QADetailActivity extends BaseActivity<QADetailPresenter> implements QADetailView {

    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.rb_support)
    RadioButton rbSupport;

    private QADetailAdapter qaDetailAdapter;

    /**
     * Returns null when context is null; otherwise the id travels as the "id" extra that onCreate
     * reads.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = null;

        if (context != null) {
            intent = new Intent(context, QADetailActivity.class);
            intent.putExtra("id", id);
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_detail);
        ButterKnife.bind(this);

        String id = getIntent().getStringExtra("id");
        setTitle("问题详情");
        // The presenter is built before the adapter because the adapter takes its comment list and
        // article info from it; later callbacks only call notifyDataSetChanged instead of passing
        // new data.
        presenter = new QADetailPresenter(this, id);
        qaDetailAdapter = new QADetailAdapter(this, presenter.getQaComments(), this, presenter.getmArticleInfo());
        loadMoreRecyclerView.setAdapter(qaDetailAdapter);
        loadMoreRecyclerView.setDividerColor(Color.WHITE);
        // Reaching the end of the list asks the presenter for more comments; the result arrives in
        // onLoadCommentSuccess or onLoadCommentFailed.
        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreBegin() {
                presenter.loadComment();
            }
        });
        loadMoreRecyclerView.setLoadMoreComplete(false); //初始化加载一次

        // The reply bar stays hidden until tv_comment is tapped and the login check yields a
        // token.
        llSend.setVisibility(View.GONE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Null until the first detail load succeeds, so tapping send before that does nothing.
     */
    private String articleId;

    @Override
    public void onLoadDetailSuccess(ArticleInfo articleInfo) {
        articleId = articleInfo.getId();
        final boolean isSupport = articleInfo.isSupport();

        // A fresh listener replaces the previous one on each detail load and captures that load's
        // support flag.
        rbSupport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked on a question not yet liked sends a like. The
                // setChecked calls below match the loaded flag, so they never trigger a request.
                if (isChecked && !isSupport) {
                    LoginAction.checkLoginStatus(getCurrentActivity())
                            .subscribe(new SimpleSubscriber<Token>() {
                                @Override
                                public void onNext(Token token) {
                                    if (token != null) {
                                        presenter.supportArticle(articleId);
                                        UmengAction.onEvent("24016");
                                    }

                                }
                            });
                }

            }
        });

        if (isSupport) {//已经点赞
            rbSupport.setChecked(true);
        } else {
            rbSupport.setChecked(false);
        }

        qaDetailAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the like state and counts are fetched again each
        // time.
        presenter.loadDetail();
    }

    @Override
    public void onLoadDetailFailed() {

    }

    /**
     * hasMore goes to the list so it knows whether to offer further loading.
     */
    @Override
    public void onLoadCommentSuccess(boolean hasMore) {
        qaDetailAdapter.notifyDataSetChanged();
        loadMoreRecyclerView.setLoadMoreComplete(hasMore);
    }

    @Override
    public void onLoadCommentFailed() {
        loadMoreRecyclerView.setLoadMoreError();
    }

    @Override
    public void onSupportArticleSuccess(String code) {
        toastMessage("点赞成功");
        // Adds one to the support count of the first article info locally instead of reloading,
        // e.g. 5 becomes 6, then the adapter redraws.
        presenter.getmArticleInfo().get(0).setSupportCount(presenter.getmArticleInfo().get(0).getSupportCount() + 1);
        qaDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendCommentSuccess() {
        //回复成功
        toastMessage("回复成功");
        etContent.setText("");
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        llSend.setVisibility(View.GONE);
        presenter.loadDetail();
    }

    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private InputMethodManager imm;

    public void deleteComment(String commentId) {
        presenter.deleteComment(commentId);
    }

    public void commentSupport(String articleId) {
        presenter.commentSupport(articleId);
    }

    /**
     * While the reply bar is open, back acts like tapping cancel, including its confirm prompt for
     * unsent text, instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (llSend.getVisibility() == View.VISIBLE) {
            tvCancel.callOnClick();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_comment)
    public void onClick() {
        // The bar opens only for a non-null token, and errors are only logged; the analytics event
        // below is sent whatever the login outcome.
        LoginAction.checkLoginStatus(getCurrentActivity()).subscribe(
                new Action1<Token>() {
                    @Override
                    public void call(Token token) {
                        if (token != null) {
                            llSend.setVisibility(View.VISIBLE);
                            etContent.requestFocus();
                            imm.showSoftInput(etContent, 0);
                        }

                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable);
                    }
                });
        UmengAction.onEvent("24017");
    }

    @OnClick({R.id.tv_cancel, R.id.tv_send})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_cancel:    //取消
                // Non-blank text asks for confirmation before it is discarded; blank text,
                // including text of only spaces, closes the bar at once.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    PFBAlertDialog mConfirmDialog = new PFBAlertDialog(QADetailActivity.this);
                    mConfirmDialog.setTitle("退出本次提交？");
                    mConfirmDialog.setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            etContent.setText("");
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            llSend.setVisibility(View.GONE);
                        }
                    });
                    mConfirmDialog.setNegativeButton("取消", null);
                    mConfirmDialog.show();
                } else {
                    etContent.setText("");
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    llSend.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_send:  //发送
                // The text is trimmed both for the empty check and for what is sent, so leading
                // and trailing spaces never reach the presenter.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    toastMessage("请填写回复内容");
                } else {
                    // Without a loaded question id the tap is silently ignored.
                    if (!TextUtils.isEmpty(articleId)) {
                        presenter.addComment(articleId, etContent.getText().toString().trim());
                        UmengAction.onEvent("24018");
                    }
                }
                break;

            default:

                break;
        }
    }
}
