/*
 * Loads the drug order for one consultation's diagnosis and takes the user through choosing an
 * address, getting a freight quote and paying. The public consultationId must be set before
 * refreshOrderInfo() is called. refreshOrderInfo() fetches the consultation and passes its
 * diagnosis to refreshOrderInfo(Diagnosis). For a paid diagnosis, that overload loads the server's
 * order. Otherwise it shows an order built from the diagnosis and loads the default address. Each
 * address that arrives, either the default or one posted on RxBus after the address screen,
 * triggers refreshFreight, and buy() needs both an address and a freight value before it creates
 * the order and keeps the Alipay and WeChat payment info that alipay and wxPay consume.
 */
package com.quavalin.medicine.presentation.presenter;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.action.PayAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.action.UserAddressAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.CreateDrugOrder;
import com.quavalin.medicine.data.model.Diagnosis;
import com.quavalin.medicine.data.model.DrugOrder;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.data.remote.service.ConsultationService;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.activity.UserAddressActivity;
import com.quavalin.medicine.presentation.view.DrugOrderView;
import com.quavalin.medicine.rx.RxBus;
import com.talriren.log.Logger;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DrugOrderPresenter extends AbsLoadDataPresenter<DrugOrderView> {
  /**
   * Set by both refreshOrderInfo methods. refreshFreight and buy read its fields without a null
   * check, so an order refresh must finish first.
   */
  private Diagnosis mDiagnosis;

  private UserAddressAction userAddressAction;
  private ConsultationService consultationService;

  /**
   * Public and set by the caller. refreshOrderInfo() and refreshFreight both read it.
   */
  public long consultationId;

  /**
   * Null means no usable address is chosen, and buy refuses to go on in that case.
   */
  private AtomicReference<UserAddress> choseUserAddress;
  /**
   * Null while a quote is in flight, after a failed quote, or when there is no address, and buy
   * treats null as an address that cannot be delivered to.
   */
  private AtomicReference<Integer> mFreight;
  /**
   * Both payment fields hold entries from the most recent order created by buy, and the pay
   * methods do nothing while their field is null.
   */
  private AtomicReference<OrderInfo.PaymentInfo> mAlipayPaymentInfo;
  private AtomicReference<OrderInfo.PaymentInfo> mWxPaymentInfo;

  /**
   * Created on the first choseUserAddress call only, so that later calls do not add more RxBus
   * listeners for UserAddress.
   */
  private Subscription choseUserAddressSubscription = null;

  public DrugOrderPresenter(DrugOrderView view) {
    super(view);
    userAddressAction = new UserAddressAction();
    consultationService = new ConsultationService();
    choseUserAddress = new AtomicReference<>();
    mFreight = new AtomicReference<>();
    mAlipayPaymentInfo = new AtomicReference<>();
    mWxPaymentInfo = new AtomicReference<>();
  }

  /**
   * The retry handler set up on failure repeats this full consultation request, not just the order
   * step.
   */
  public void refreshOrderInfo() {
    subscribeLoadData(consultationService.requestConsultationDetail(consultationId), new Action1<ConsultationInfo>() {
      @Override
      public void call(ConsultationInfo consultationInfo) {
        mDiagnosis = consultationInfo.diagnosis;
        refreshOrderInfo(mDiagnosis);
      }
    }, new Action1<ApiException>() {
      @Override
      public void call(ApiException apiException) {
        view.hideLoading();
        view.toastMessage(AppException.getExceptionMessage(apiException));
        view.showError(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            refreshOrderInfo();
          }
        }, getResources().getString(R.string.empty_request_error_and_retry));
      }
    });
  }

  @MainThread
  public void refreshOrderInfo(Diagnosis diagnosis) {
    this.mDiagnosis = diagnosis;
    view.hideError();
    Logger.i("refreshOrderInfo.................");
    view.hideLoading();
    view.showLoading();
    // When payStatus is 1, the stored order is fetched from the server. Any other value builds an
    // order locally and then starts the address and freight flow.
    if (mDiagnosis.payStatus == 1) {
      // 已支付
      addSubscription(DataManager.getInstance().requestDrugOrder(mDiagnosis.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DrugOrder>() {
        @Override
        public void call(DrugOrder drugOrder) {
          view.hideLoading();
          view.onRefreshOrderInfo(drugOrder, mDiagnosis.payStatus);
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          view.hideLoading();
          view.toastMessage(AppException.getExceptionMessage(throwable));
          view.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The retry reuses the stored mDiagnosis and does not fetch the consultation again.
              refreshOrderInfo(mDiagnosis);
            }
          }, getResources().getString(R.string.empty_request_error_and_retry));
        }
      }));
    }
    // 未支付
    else {
      DrugOrder drugOrder = new DrugOrder();
      drugOrder.drugStoreId = mDiagnosis.drugStoreId;
      drugOrder.drugStore = mDiagnosis.drugStore;
      drugOrder.prescriptionList = mDiagnosis.prescriptionList;
      // The view gets the local order at once, before the default address request has returned.
      view.onRefreshOrderInfo(drugOrder, mDiagnosis.payStatus);

      addSubscription(userAddressAction.getDefaultUserAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserAddress>() {
        @Override
        public void call(UserAddress address) {
          view.hideLoading();
          // An address id of 0 means no address. The address is cleared and the view is shown
          // freight 0, but mFreight stays null, so buy still blocks.
          if (address.id == 0) {
            choseUserAddress.set(null);
            view.onChoseUserAddress(null);
            mFreight.set(null);
            view.onGetFreightSuccess(0);
          } else {
            choseUserAddress.set(address);
            view.onChoseUserAddress(address);
            refreshFreight();
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          // On failure only the loading state is cleared, and the address and freight keep their
          // previous values.
          view.hideLoading();
        }
      }));
    }
  }

  public void choseUserAddress(Activity activity) {
    if (choseUserAddressSubscription == null) {
      // Each UserAddress posted on RxBus is handled the same way as the default address: id 0
      // clears the address and freight, and any other id stores the address and requests a new
      // quote.
      choseUserAddressSubscription = RxBus.getDefault().toObservable(UserAddress.class).subscribe(new Action1<UserAddress>() {
        @Override
        public void call(UserAddress address) {
          if (address.id == 0) {
            choseUserAddress.set(null);
            view.onChoseUserAddress(null);
            mFreight.set(null);
            view.onGetFreightSuccess(0);
          } else {
            choseUserAddress.set(address);
            view.onChoseUserAddress(address);
            refreshFreight();
          }
        }
      });
      addSubscription(choseUserAddressSubscription);
    }
    // The address screen opens on every call and receives the current address (possibly null) and
    // true.
    activity.startActivity(UserAddressActivity.newIntent(activity, choseUserAddress.get(), true));
  }

  public void refreshFreight() {
    // Clearing first makes buy refuse while the new quote is pending. This method needs a non-null
    // address and diagnosis.
    mFreight.set(null);
    addSubscription(DataManager.getInstance().requestDrugFreight(choseUserAddress.get().cityCode, mDiagnosis.logisticsId, consultationId)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            view.onStartGetFreight();
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Integer>() {
          @Override
          public void call(Integer integer) {
            mFreight.set(integer);
            view.onGetFreightSuccess(integer);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            mFreight.set(null);
            if (throwable != null && throwable instanceof ApiException) {
              // An ApiException with code 700 goes to onUserAddressNotSupport. Any other error,
              // including a non-API one, goes to onGetFreightFailed.
              if (((ApiException) throwable).code() == 700) {
                view.onUserAddressNotSupport();
              } else {
                view.onGetFreightFailed();
              }
            } else {
              view.onGetFreightFailed();
            }
          }
        }));
  }

  public void buy() {
    // The address is checked before the freight, and each failed check shows a toast and returns
    // without sending a request.
    UserAddress address = choseUserAddress.get();
    if (address == null) {
      view.toastMessage("请选择收货地址");
      return;
    }
    if (mFreight.get() == null) {
      view.toastMessage("当前地址不支持送货，请重新选择");
      return;
    }
    CreateDrugOrder createDrugOrder = new CreateDrugOrder();
    createDrugOrder.diagnosisId = mDiagnosis.id;
    createDrugOrder.logisticsId = mDiagnosis.logisticsId;
    createDrugOrder.address = address.getFullAddress();
    // The order's areaCode is taken from the address's cityCode, the same value used for the
    // freight quote.
    createDrugOrder.areaCode = address.cityCode;
    createDrugOrder.name = address.name;
    createDrugOrder.phone = address.phone;

    subscribeLoadData(DataManager.getInstance().requestCreateDrugOrder(createDrugOrder), new Action1<OrderInfo>() {
      @Override
      public void call(OrderInfo orderInfo) {
        // Type 1 is stored as Alipay and type 2 as WeChat. Other types are ignored. These fields
        // are cleared for each new order before being set here.
        mAlipayPaymentInfo.set(null);
        mWxPaymentInfo.set(null);
        if (orderInfo != null && orderInfo.paymentInfos != null && orderInfo.paymentInfos.size() > 0) {
          // When two entries share a type, the later one wins. For example, types [1, 2, 1] leave
          // the third entry as the Alipay info.
          for (OrderInfo.PaymentInfo paymentInfo : orderInfo.paymentInfos) {
            if (paymentInfo.type == 1) {
              mAlipayPaymentInfo.set(paymentInfo);
            } else if (paymentInfo.type == 2) {
              mWxPaymentInfo.set(paymentInfo);
            }
          }
        }
        // The two flags tell the view which payment channels to offer for the order's total fee.
        view.onShowPayChannel(orderInfo.totalFee, mAlipayPaymentInfo.get() != null, mWxPaymentInfo.get() != null);
      }
    }, new Action1<ApiException>() {
      @Override
      public void call(ApiException apiException) {
        view.toastMessage(AppException.getExceptionMessage(apiException));
      }
    });
  }

  /**
   * Uses the signedContent of the Alipay entry from the last buy. With no such entry the call does
   * nothing.
   */
  public void alipay(Activity activity) {
    if (mAlipayPaymentInfo.get() != null) {
      addSubscription(PayAction.alipay(activity, mAlipayPaymentInfo.get().signedContent)
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1() {
            @Override
            public void call(Object o) {
              // A successful payment posts a consultation status change, refreshes the
              // consultation count and then tells the view. A failed one shows a toast and records
              // an analytics event through UmengAction.
              RxBus.getDefault().post(new EventConsultationStatusChanged());
              ConsultationAction.refreshConsultationCount();
              view.onPaySuccess();
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              view.toastMessage(AppException.getExceptionMessage(throwable));
              UmengAction.onEvent("18043");
            }
          }));
    }
  }

  /**
   * Same flow as alipay, using the WeChat payment entry and PayAction.wxpay.
   */
  public void wxPay(Activity activity) {
    if (mWxPaymentInfo.get() != null) {
      addSubscription(PayAction.wxpay(activity, mWxPaymentInfo.get().signedContent)
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1() {
            @Override
            public void call(Object o) {
              RxBus.getDefault().post(new EventConsultationStatusChanged());
              ConsultationAction.refreshConsultationCount();
              view.onPaySuccess();
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              view.toastMessage(AppException.getExceptionMessage(throwable));
              UmengAction.onEvent("18043");
            }
          }));
    }
  }
}
