/*
 * Contract for the goods settlement and order screen, covering address, logistics price, coupons,
 * order creation, payment and post-order actions. The presenter methods each start one of these
 * steps, and the view methods receive the results back.
 */
package com.quavalin.medicine.presentation.shop;

import android.app.Activity;

import com.quavalin.medicine.base.BaseLcedView;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.MallOrder;
import com.quavalin.medicine.data.model.MallOrderAddress;
import com.quavalin.medicine.data.model.MallOrderGood;
import com.quavalin.medicine.data.model.MineOrderDetail;
import com.quavalin.medicine.data.model.ShoppingCartItemExp;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public class GoodsSettlementContract {
    /**
     * Besides the loading, content, error and empty states of BaseLcedView, the view gets one
     * callback per step result, such as address, logistics, order, payment or coupon.
     */
    interface View extends BaseLcedView<ConsultationInfo> {

        void noAddress();

        void setAddress(UserAddress address);

        void addDrugs(ShoppingCartItemExp shoppingCartItemExp);

        void setLogisticsPrice(int logisticsPrice);

        void setLogisticsId(long logisticsId);

        void createOrderSuccess(MallOrder order);

        void showPaySucceed();

        void setOrderDetail(MineOrderDetail result);

        void receivingGoodsSuccess();

        void finishActivity(String msg);

        void setUseCoupon(UseCoupon useCoupon);
    }


    /**
     * Presenter for a settlement screen that can show either a new order being placed or an
     * existing order's details and actions.
     */
    interface Presenter extends MvpPresenter<View> {

        void getUserAddresss();

        void getDrugDetail(long id);

        void getLogisticsPrice(int fee, long id);

        void getLogisticsId();

        /**
         * Takes the payment way, the remark, the goods lines, the delivery address, the chosen
         * coupon's id and type, and the logistics id; a successful call should end in
         * View.createOrderSuccess.
         */
        void createMallOrder(int payWay, String remark, List<MallOrderGood> postData, MallOrderAddress address, long couponId, int couponType, long getLogisticsId);


        /**
         * Takes the Activity because payment runs from the screen, with the logistics id and the
         * order id.
         */
        void doPay(Activity activity, long logisticsId, int orderId);

        void getCosmeceuticalOrderDetail(long id, String orderNo);

        void cancelOrder(long orderId);

        void receivingGoods(long orderId);

        void queryLogistics(long orderId);

        /**
         * Takes the goods lines and their total so the chosen coupon can be matched to them; the
         * result goes to View.setUseCoupon.
         */
        void getCouponsList(int isAll, List<CouponGoods> goods, long sumPayMoney);

        void loadData();
    }
}
