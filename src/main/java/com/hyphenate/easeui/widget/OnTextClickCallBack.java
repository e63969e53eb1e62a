/*
 * Receives the jump target built when a link or detail icon in a chat card is tapped.
 */
package com.hyphenate.easeui.widget;

import com.hyphenate.easeui.model.LinkBean;

public interface OnTextClickCallBack {
    public void onClickCallBack(final LinkBean.JumpBean jump);
}
