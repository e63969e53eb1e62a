/*
 * Declares the contract for the skincare archive screen on top of the shared list contract. The
 * view receives archive data, the follow state, image-viewer input and the payment choice. The
 * presenter handles following, loading images for a day, and the order and payment flow.
 */
package com.quavalin.medicine.presentation.skincare;

import android.app.Activity;
import android.support.annotation.WorkerThread;

import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.data.model.DiscoveryArchive;
import com.quavalin.medicine.data.model.OrderInfo;

import java.util.List;

/**
 * desc: 用户护肤档案View和Presenter约定接口
 */

public interface UserSkincareContract {

    interface View extends BaseListContract.View{
        /**
         * Annotated as being called on a worker thread, so an implementation must move any UI work
         * to the main thread.
         */
        @WorkerThread
        void setData(DiscoveryArchive data);
        void updateFollowStatus(boolean isFollowed);
        void showImageViewer(boolean isReconstruction, List<String> imgs, String discoveryId,
                             String doctorName, String doctorAvatar, String position, boolean isFollowed);
        /**
         * Shows the payment options for an order that has been fetched. The paymentWay passed in
         * is later given back to doPay.
         */
        void showChoicePaymentView(int paymentWay, OrderInfo orderInfo);
    }

    /**
     * Extends the list presenter so paging and refresh come from BaseListContract. The methods
     * below add the archive-specific actions.
     */
    interface Presenter extends BaseListContract.Presenter<UserSkincareContract.View> {
        void follow();
        void getImagesByDay(boolean isToday, int discoveryId, String day);
        void getOrderPaymentInfo(Activity activity, int discoveryId);
        /**
         * The type argument is passed along with the order flow. doPay takes a type parameter too.
         */
        void createSeePostReplyOrder(final Activity activity,final int discoveryId,final int type);
        void doPay( Activity activity,  int paymentWay, OrderInfo orderInfo,  int type);
    }

}
