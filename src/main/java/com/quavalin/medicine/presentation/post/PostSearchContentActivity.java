/*
 * Collects a search query for posts. Submitting a non-empty query from the keyboard's search
 * action opens the results screen and closes this one. A clear icon shows only while the field
 * holds text, and the field is emptied each time the screen starts. Enter and exit animations are
 * both suppressed, and finishing also hides the soft keyboard.
 */
package com.quavalin.medicine.presentation.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.utils.SoftInputUtil;

public class PostSearchContentActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;

    /**
     * No extras are needed, since the field is reset on every start anyway.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, PostSearchContentActivity.class);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation resources make the screen appear in place with no transition.
        overridePendingTransition(0, 0);
        setContentView(R.layout.layout_post_search_content);
        ButterKnife.bind(this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSearchClear = (ImageView) findViewById(R.id.iv_search_clear);
        etSearchContent = (EditText) findViewById(R.id.et_search_content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so an earlier query never
        // reappears; the text-change callback then hides the clear icon.
        etSearchContent.setText("");
    }

    @OnEditorAction(R.id.et_search_content)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        String searchContent;
        // Only the IME search action is handled; any other action returns false so default
        // handling applies.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                searchContent = v.getText().toString();
                // An empty query keeps focus in the field but still consumes the action, so
                // nothing else reacts to it.
                if (!TextUtils.isEmpty(searchContent)) {
                    AppRouter.showPostSearchResult(this, searchContent);
                    // Closes this screen through AppManager once the results screen has been
                    // requested.
                    AppManager.getInstance().finishActivity(PostSearchContentActivity.class);
                    result = true;
                } else {
                    v.requestFocus();
                    result = true;
                }
                break;
        }
        return result;
    }

    @OnTextChanged(value = R.id.et_search_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            ivSearchClear.setVisibility(View.GONE);
        } else {
            ivSearchClear.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_clear:
                etSearchContent.setText("");
                break;
        }
    }

    @Override
    public void finish() {
        // Exit also uses zero animations, and the soft keyboard is hidden because the search field
        // may still hold focus.
        super.finish();
        overridePendingTransition(0, 0);
        SoftInputUtil.hideSoftInput(this);
    }
}
