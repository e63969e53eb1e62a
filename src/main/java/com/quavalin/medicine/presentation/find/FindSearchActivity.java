/*
 * Search entry screen: it shows a text box and tappable chips for recent and popular terms, and
 * hands every chosen term to the presenter, which opens the results screen, records the term and
 * closes this screen. Views are bound in onCreate before the presenter is started and asked for
 * data. The presenter then calls back into setHistoryWords and setHotWords, whose chips carry
 * their word as a tag that onClick reads. Opening and closing run without a transition animation,
 * and the keyboard is shown on open and hidden on finish.
 */
package com.quavalin.medicine.presentation.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.gyf.barlibrary.ImmersionBar;
import com.nex3z.flowlayout.FlowLayout;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.R;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.SoftInputUtil;

import java.util.List;

public class FindSearchActivity extends MvpBaseActivity<FindSearchContract.Presenter> implements FindSearchContract.View, View.OnClickListener {
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_history_flag)
    TextView tvHistoryFlag;
    @BindView(R.id.tv_hot_flag)
    TextView tvHotFlag;
    @BindView(R.id.flow_history)
    FlowLayout flowHistory;
    @BindView(R.id.flow_hot)
    FlowLayout flowHot;


    /**
     * Extra key for an optional term that pre-fills the box; the results screen passes its current
     * term here so the user can refine it.
     */
    private static final String K_KEYWORD = "keyword";


    /**
     * Builds the intent for reopening the screen with a term already typed in.
     */
    public static Intent newIntent(Context context, String keyword) {
        Intent intent = new Intent(context, FindSearchActivity.class);
        intent.putExtra(K_KEYWORD, keyword);
        return intent;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, FindSearchActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resources turn off the enter animation; finish does the same for the exit, so the
        // screens swap instantly.
        overridePendingTransition(0, 0);
        setContentView(R.layout.layout_post_search_content);
        ButterKnife.bind(this);
        etSearchContent.setHint("搜索您需要的功效或者商品名");
        // When a term was passed, the cursor goes after its last character, e.g. "abc" puts it at
        // 3, so typing continues the term.
        String keyword = getIntent().getStringExtra(K_KEYWORD);
        if (keyword != null) {
            etSearchContent.setText(keyword);
            etSearchContent.setSelection(keyword.length());
        }
        // start must run first, because it creates the preferences store and JSON parser that
        // loadData reads the history from.
        getPresenter().start();
        getPresenter().loadData();
        // Posted to the view's queue so the keyboard is requested after the box is attached and
        // laid out, not in the middle of onCreate.
        etSearchContent.post(new Runnable() {
            @Override
            public void run() {
                SoftInputUtil.showSoftInput(FindSearchActivity.this, etSearchContent);
            }
        });
    }

    @Override
    protected void initImmersionBar(ImmersionBar immersionBar) {
        immersionBar
                .statusBarView(R.id.state_bar)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                .init();
    }


    /**
     * Handles only the keyboard's search key; any other action returns false so the default
     * handling still runs.
     */
    @OnEditorAction(R.id.et_search_content)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = v.getText().toString();
            // TextUtils.isEmpty only checks for length zero, so only an empty box is blocked and
            // text made of spaces still searches.
            if (!TextUtils.isEmpty(content)) {
                // Asks AppManager to close this screen type before searching; the presenter's
                // search also closes it after starting the results screen.
                AppManager.getInstance().finishActivity(FindSearchActivity.class);
                getPresenter().search(content);
                return true;
            }
            // With an empty box the key is still consumed, so the search does nothing and focus
            // stays in the box.
            v.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * The clear icon shows only while the box holds text, so the setText("") from the clear icon
     * hides it again through this callback.
     */
    @OnTextChanged(value = R.id.et_search_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            ivSearchClear.setVisibility(View.GONE);
        } else {
            ivSearchClear.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Back leaves through onBackPressed, so the overridden finish still drops the animation and
     * hides the keyboard.
     */
    @OnClick({R.id.iv_back, R.id.iv_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search_clear:
                etSearchContent.setText("");
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        SoftInputUtil.hideSoftInput(FindSearchActivity.this);
    }

    @NonNull
    @Override
    public FindSearchContract.Presenter createPresenter() {
        return new FindSearchPresenter();
    }

    @Override
    public void setHotWords(List<String> words) {
        flowHot.removeAllViews();
        if (words.size() > 0) {
            tvHotFlag.setVisibility(View.VISIBLE);
            for (String word : words) {
                TextView textView = new TextView(FindSearchActivity.this);
                textView.setBackgroundResource(R.drawable.bg_list_item_skincare_label);
                // Each chip is 32 dp tall, as wide as its text, with 16 dp of padding on each
                // side.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(FindSearchActivity.this, 32));
                textView.setLayoutParams(lp);
                textView.setPadding(DensityUtil.dp2px(FindSearchActivity.this, 16), 0,
                        DensityUtil.dp2px(FindSearchActivity.this, 16), 0);
                textView.setText(word);

                // The tag holds the word that onClick passes to search.
                textView.setTag(word);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

                textView.setOnClickListener(this);

                flowHot.addView(textView);
            }
        } else {
            tvHotFlag.setVisibility(View.GONE);
        }
    }


    @Override
    public void setHistoryWords(List<String> words) {
        flowHistory.removeAllViews();
        if (words.size() > 0) {
            tvHistoryFlag.setVisibility(View.VISIBLE);
            for (String word : words) {
                TextView textView = new TextView(FindSearchActivity.this);
                textView.setBackgroundResource(R.drawable.bg_list_item_skincare_label);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(FindSearchActivity.this, 32));
                textView.setLayoutParams(lp);
                textView.setPadding(DensityUtil.dp2px(FindSearchActivity.this, 16), 0,
                        DensityUtil.dp2px(FindSearchActivity.this, 16), 0);
                textView.setText(word);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                textView.setTag(word);
                textView.setOnClickListener(this);

                flowHistory.addView(textView);
            }
        } else {
            tvHistoryFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        getPresenter().search((String) v.getTag());
    }

}
