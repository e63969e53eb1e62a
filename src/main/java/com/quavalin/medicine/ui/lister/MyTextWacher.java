/*
 * The two empty overrides below mean edits reach subclasses only through afterTextChanged, after
 * the text has changed.
 */
package com.quavalin.medicine.ui.lister;

import android.text.TextWatcher;

/**
 * 只需实现 afterTextChanged 的 TextWatcher
 */
public abstract class MyTextWacher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
