/*
 * Groups list view and presenter roles built on the base list contract; the presenter is typed
 * against PostListContract.View.
 */
package com.quavalin.medicine.presentation.points;

import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.presentation.post.PostListContract;

public interface MinePointsListContract {

    interface View extends BaseListContract.View {

    }

    interface Presenter extends BaseListContract.Presenter<PostListContract.View> {

    }

}
