/*
 * Feed list contract: the view also accepts a follow-flow flag, and the presenter gets a resume
 * hook.
 */
package com.quavalin.medicine.presentation.find;

import com.quavalin.medicine.base.BaseListContract;

public interface FindListContract {
    interface View extends BaseListContract.View {
        void setHasFlow(boolean hasFlow);
    }

    interface Presenter extends BaseListContract.Presenter<View> {
        void resume();
    }
}
