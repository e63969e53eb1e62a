/*
 * Defines the presenter and view pair for the main tabbed screen. The view hosts a pager whose
 * adapter the presenter supplies. The presenter turns tab-bar clicks and page swipes into switch2*
 * calls on the view, and pushes badge counts, skin-detection state, consultation polling results
 * and skin-test messages back to it.
 */
package com.quavalin.medicine.presentation.main;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.quavalin.medicine.data.model.CheckConsultation;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface MainContract {

    interface Presenter extends MvpPresenter<MainContract.View> {
        void initContentContainer(@NonNull FragmentManager fm);

        void dispatchSelectedTabId(@IdRes int tabId);

        void dispatchPageSelectedPosition(int position);

        void getSkinTestList();

        void checkConsultation(long consult_id);

        void cancleDownTimer();

        void getSplashUrl();

        void resume();
    }

    interface View extends MvpBaseView {
        /**
         * The position argument is the pager page index: MainPresenter passes 0 for home, 1 for
         * mall, 2 for skin, 3 for explore and 4 for mine.
         */
        void switch2Home(int position);

        void switch2Explore(int position);

        void switch2Mall(int position);

        void switch2Mine(int position);

        void switch2Skin(int position);

        void showMessageCount(int count);

        void showUnpaidOrderCount(int count);

        void showDetectionSkin(boolean has);

        void showExploreMessageCount(int count, boolean isShow);

        void setContentAdapter(PagerAdapter adapter);

        void setMessage(List<String> data);

        void setContent(CheckConsultation checkConsultation, long consultId);

        void setGuide();
    }
}
