/*
 * Declares an MVP view and presenter pair that add no methods, with the view typed to
 * ConsultationInfo.
 */
package com.quavalin.medicine.presentation.consult;

import com.quavalin.medicine.base.BaseLcedView;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface MineConsultContract {
    interface View extends BaseLcedView<ConsultationInfo> {
    }

    interface Presenter extends MvpPresenter<View> {
    }
}
