/*
 * Defines the View and Presenter pair for the drug distribution screen. The presenter loads the
 * consult, the user's address, order details, coupons, and the logistics price and id. It also
 * creates and pays drug orders, queries logistics and confirms receipt. The view receives each
 * result through its callbacks.
 */
package com.quavalin.medicine.presentation.consults;

import android.app.Activity;

import com.quavalin.medicine.data.model.ConsultDetailBean;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.CreateDrugOrder;
import com.quavalin.medicine.data.model.DrugOrderDetailBean;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface DistributionContract {

    /**
     * Callbacks the presenter uses to push loaded data and outcomes to the screen. noAddress() is
     * the case where no address is available.
     */
    interface View extends MvpBaseView {

        void setContent(ConsultDetailBean detailBean);

        void setUserAddress(UserAddress userAddress);

        void noAddress();

        void showMineOrderDetail(DrugOrderDetailBean dcItem);

        void setLogisticsPrice(int logisticsPrice);

        void refreshPrice();

        void setUseCoupon(UseCoupon coupon);

        void setLogisticsId(long idLogistics);

        void createOrderSuccess(OrderInfo orderInfo);

        void showPaySucceed();

        void receivingGoodsSuccess();
    }

    /**
     * Requests made by the screen. Results come back through the View methods above, not as return
     * values.
     */
    interface Presenter extends MvpPresenter<View> {

        void loadConsultInfo(long consultId);

        void getUserAddresss();

        void getDrugDetail(long orderId);

        /**
         * The goods list and type are sent together to look up usable coupons, and the pick is
         * returned through setUseCoupon.
         */
        void getCouponsList(List<CouponGoods> drugDtos, int type );

        void getLogisticsPrice(int logisticNo, long  addressId);

        void getLogisticsId();

        void createDrugOrder(CreateDrugOrder drugOrder);

        /**
         * There are two payment entry points: one for an existing order id, and one taking the
         * OrderInfo passed back by createOrderSuccess.
         */
        void doPay(Activity activity, long orderId, int payType );

        void doPay(Activity activity, OrderInfo orderInfo, int payType );

        void queryLogistics(long orderId);

        /**
         * 获取快递信息
         */
        void getLogisticsInfo(long orderId, String expressNo);

        /**
         * 收货确认
         */
        void receivingGoods(long orderId);

    }
}
