/*
 * Connects PostSearchContentActivity's three annotated fields and handlers to its views. The
 * constructor looks up each view by id, stores it in the activity's field and installs listeners
 * that forward clicks, the editor action and text changes to the activity. It keeps its own
 * references so unbind can detach exactly those listeners. unbind may run once and clears every
 * field it set.
 */
package com.quavalin.medicine.presentation.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class PostSearchContentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private PostSearchContentActivity target;

    private View backView;
    private TextWatcher searchContentTextWatcher;
    private View searchContentView;
    private View searchClearView;

    @UiThread
    public PostSearchContentActivity_ViewBinding(PostSearchContentActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostSearchContentActivity_ViewBinding(PostSearchContentActivity target, View source) {
        this.target = target;
        View view;
        // The description string names the field and method in the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops rapid repeated clicks, so back or clear fires once per
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent', method 'onEditorAction', and method 'onTextChanged'");
        target.etSearchContent = Utils.castView(view, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        searchContentView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // Returns the activity's result, so a consumed search action stops further
                // handling.
                return target.onEditorAction(p0, p1, p2);
            }
        });
        // Kept in a field because removeTextChangedListener needs the same instance that was
        // added.
        searchContentTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(searchContentTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
        target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
        searchClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PostSearchContentActivity target = this.target;
        // A second call fails fast instead of touching listeners that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBack = null;
        target.etSearchContent = null;
        target.ivSearchClear = null;

        // Removal goes through the stored views, since the activity's fields were set to null just
        // above.
        backView.setOnClickListener(null);
        backView = null;
        ((TextView) searchContentView).setOnEditorActionListener(null);
        ((TextView) searchContentView).removeTextChangedListener(searchContentTextWatcher);
        searchContentTextWatcher = null;
        searchContentView = null;
        searchClearView.setOnClickListener(null);
        searchClearView = null;
    }
}
