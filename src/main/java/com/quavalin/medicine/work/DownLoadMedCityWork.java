/*
 * Downloads a nested list of district entries and stores each one as a MedAddress row in a local
 * KJDB database, reporting to registered WorkListeners. regeisterWorkListener must come first,
 * because it sets up the NetManager and the database that later steps use. startWork then posts a
 * request carrying the last saved version, and NetManager answers through the NetListener
 * callbacks here. success hands the response to save2Local, which saves entries on an io thread
 * with RxJava and stores the new version when done.
 */
package com.quavalin.medicine.work;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.DistrictBean;
import com.quavalin.medicine.common.bean.DistrictResponse;
import com.quavalin.medicine.common.bean.GoodReceiveCityRequest;
import com.quavalin.medicine.common.bean.medicineSupportCity.MedAddress;
import com.quavalin.medicine.newnet.NetListener;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kjDataBase.KJDB;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownLoadMedCityWork implements NetListener {

    /**
     * Iteration works on a snapshot, so listeners added or removed while callbacks run on the
     * network or io thread do not disturb the loop.
     */
    private List<WorkListener> mListeners = new CopyOnWriteArrayList<WorkListener>();
    private NetManager mNetManager;
    private KJDB mKjdb;
    /**
     * Volatile because the io thread clears it in onCompleted or onError while startWork reads it
     * on the caller's thread.
     */
    private volatile boolean isRunning = false;

    private DownLoadMedCityWork() {

    }

    /**
     * Each call builds a new object, so isRunning and the listener list are not shared between
     * callers that each call getInstance.
     */
    public static synchronized DownLoadMedCityWork getInstance() {
        return new DownLoadMedCityWork();
    }

    public void regeisterWorkListener(WorkListener listener) {
        mListeners.add(listener);
        mNetManager = NetManager.getInstance();
        mNetManager.regeisterNetListener(this);
        mKjdb = KJDB.create(TelemedicineApplication.instance);
    }

    public void startWork() {
        // While a request or save is in progress, no second request is sent; only the most
        // recently added listener is told that work has started.
        if (isRunning) {
            mListeners.get(mListeners.size() - 1).startWork();
        }

        else {
            isRunning = true;
            GoodReceiveCityRequest receiveCityRequest = new GoodReceiveCityRequest();
            // Sends the saved version, or an empty string when none is stored yet; that same empty
            // state makes success clear the existing rows.
            receiveCityRequest.version = StringUtils.isEmpty(SPUtils.getText("get_support_city")) ? "" : SPUtils.getText("get_support_city");
            LogUtils.print("下载收货地址城市" + receiveCityRequest);
            sendPost("http://api.clinic.example/YCYL/app/address/enableCity", DistrictResponse.class, receiveCityRequest);
            for (WorkListener listener : mListeners) {
                listener.startWork();
            }
        }
    }

    @Override
    public void success(Object result) {
        try {
            if (result instanceof DistrictResponse) {
                //                现有数据要不要删除？
                if (StringUtils.isEmpty(SPUtils.getText("get_support_city"))) {
                    List<MedAddress> list = mKjdb.findAll(MedAddress.class, false);
                    if (list != null && list.size() > 0) {
                        mKjdb.delete(MedAddress.class);
                    }
                }
                LogUtils.print(("城市列表" + result + "hh"));
                save2Local((DistrictResponse) result);
            }

        } catch (Exception e) {
            LogUtils.print(e);
        }
    }

    /**
     * Returns right after setting up the stream; the rows are written later on an io thread, and
     * listeners are notified from that thread.
     */
    private void save2Local(DistrictResponse result)
    {
        if (result != null) {
            final DistrictResponse data = result;
            final List<DistrictBean> dataKeylist = data.getKeylist();

            LogUtils.print("保存至数据库==============");
            if (dataKeylist != null && dataKeylist.size() > 0) {
                // Walks three levels. The first flatMap saves each top-level entry and emits its
                // children, the second saves each child and emits its children, and onNext saves
                // those; entries below the third level are never visited.
                Observable.from(dataKeylist)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<DistrictBean, Observable<DistrictBean>>() {
                            @Override
                            public Observable<DistrictBean> call(DistrictBean districtBean) {
                                saveAddress(districtBean);
                                LogUtils.print(Thread.currentThread() + "当前线程省" + districtBean.getName());
                                // A null child list ends that branch with an empty stream instead
                                // of passing null to Observable.from.
                                if (districtBean.getList() == null) {
                                    return Observable.<DistrictBean>empty();
                                }
                                return Observable.from(districtBean.getList());
                            }
                        })
                        .flatMap(new Func1<DistrictBean, Observable<DistrictBean>>() {
                            @Override
                            public Observable<DistrictBean> call(DistrictBean districtBean) {
                                LogUtils.print(Thread.currentThread() + "当前线程市" + districtBean.getName());
                                saveAddress(districtBean);
                                // 假如要处理三级联动，把要求的返回对象DistrictBean 和 list集合返回，
                                //                                    然后调用from 生成新的Observable 对象
                                if (districtBean.getList() == null) {
                                    return Observable.<DistrictBean>empty();
                                }
                                return Observable.from(districtBean.getList());
                            }
                        })

                        .map(new Func1<DistrictBean, DistrictBean>() {
                            @Override
                            public DistrictBean call(DistrictBean districtBean) {
                                return districtBean;
                            }
                        })
                        .subscribe(new Subscriber<DistrictBean>() {
                            @Override
                            public void onCompleted() {
                                isRunning = false;
                                // Saving the response's version under the key that startWork and
                                // success read makes the next request send it and stops success
                                // from clearing the table.
                                SPUtils.setText(data.getVersion(), "get_support_city");
                                for (WorkListener listener : mListeners) {

                                    listener.successComplete();
                                }
                                LogUtils.print("完成================================");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Unlike netFail, this path keeps the listeners registered; rows
                                // saved before the error stay in the table and the version is not
                                // updated.
                                isRunning = false;
                                for (WorkListener listener : mListeners) {
                                    listener.error(e);
                                }
                            }

                            @Override
                            public void onNext(DistrictBean districtBean) {
                                LogUtils.print("RXJAVA保存区");
                                saveAddress(districtBean);
                            }
                        });
            }
            else {
                // An empty or missing list counts as success, but the saved version is left
                // unchanged.
                isRunning = false;
                for (WorkListener listener : mListeners) {
                    LogUtils.print("aaaaa=======================================");
                    listener.successComplete();
                }
            }
        }
    }

    public void unRegeisterListener(WorkListener listener) {
        mListeners.remove(listener);
    }

    private void saveAddress(DistrictBean districtBean) {
        LogUtils.print("存储地址===============RXJAVA" + districtBean.getName());

        MedAddress bean = new MedAddress();
        // isHasChild is true only for a non-empty child list: a city with three districts gets
        // true, and a district whose list is null or empty gets false.
        if (districtBean.getList() == null || districtBean.getList().size() <= 0) {
            bean.setIsHasChild(false);

        }
        else {
            bean.setIsHasChild(true);
        }

        bean.setParent_code(districtBean.getParent_code());
        bean.setCode(districtBean.getCode());
        bean.setCosts(districtBean.getCosts());
        bean.setLevel(districtBean.getLevel());
        bean.setName(districtBean.getName());
        mKjdb.save(bean);
    }

    @Override
    public void noNet(Object result) {
        // Every network failure tells the listeners by error, then drops them, so callers must
        // register again before the next startWork.
        netFail(result);
    }

    @Override
    public void fail2ConnectServier(Object apiError) {
        netFail(apiError);
    }

    @Override
    public void errorServierResponse(Object message) {
        netFail(message);
    }

    @Override
    public void dataError(Object result) {
        netFail(result);
    }

    private void netFail(Object result) {
        isRunning = false;
        // The failure payload becomes the message of a plain Exception, so a null payload gives
        // the message null; listeners are cleared only after each one has been told.
        for (WorkListener listener : mListeners) {
            listener.error(new Exception(String.valueOf(result)));
        }
        mListeners.clear();
    }

    @Override
    public String getMyTag() {
        return getClass().getName();
    }

    private void sendPost(String url, Class responseClazz, Object requestEntity) {
        mNetManager.sendPost(url, getMyTag(), responseClazz, requestEntity);
    }

    public interface WorkListener {
        void startWork();

        void successComplete();

        void error(Throwable e);
    }
}
