/*
 * Points-screen presenter whose behavior comes entirely from BaseRxPresenter.
 */
package com.quavalin.medicine.presentation.points;

import com.quavalin.medicine.base.BaseRxPresenter;

public class MinePointsPresenter extends BaseRxPresenter<MinePointsContract.View> implements MinePointsContract.Presenter {
}
