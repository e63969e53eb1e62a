/*
 * Presenter with no members of its own; all behaviour comes from MvpBasePresenter.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.mvp.MvpBasePresenter;

public class SkinProblemTestPresenter extends MvpBasePresenter<SkinProblemTestContract.View>
        implements SkinProblemTestContract.Presenter {
}
