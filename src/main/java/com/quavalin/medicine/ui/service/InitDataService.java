/*
 * Downloads the district list in the background and stores it in the local KJDB database. The
 * constructor registers the service for network callbacks and starts the city download work; the
 * service stops when that work completes or fails. When a DistrictResponse reaches success, it is
 * flattened with RxJava on the io scheduler: each of three nested levels is written as a
 * MedAddress, and the response version is saved to preferences once the whole stream completes.
 * The failure callbacks only log, and only for DistrictResponse data.
 */
package com.quavalin.medicine.ui.service;

import android.app.IntentService;
import android.content.Intent;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.DistrictBean;
import com.quavalin.medicine.common.bean.DistrictResponse;
import com.quavalin.medicine.common.bean.medicineSupportCity.MedAddress;
import com.quavalin.medicine.newnet.NetListener;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.work.DownLoadMedCityWork;

import java.util.List;

import kjDataBase.KJDB;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 下载基础数据的比如：城市列表
 */
public class InitDataService extends IntentService implements NetListener {
    /**
     * Shared NetManager singleton; the constructor registers this service on it as a listener.
     */
    private final NetManager mNetManager = NetManager.getInstance();
    /**
     * Created only when a non-empty list arrives, before any address is saved.
     */
    private KJDB mKjdb;
    private final DownLoadMedCityWork.WorkListener mWorkListener;

    public InitDataService() {
        super("downloadservice");
        mNetManager.regeisterNetListener(this);
        // 下载城市信息
        final DownLoadMedCityWork work = DownLoadMedCityWork.getInstance();
        // The listener unregisters itself before stopping the service, so later work callbacks no
        // longer reach this instance.
        mWorkListener = new DownLoadMedCityWork.WorkListener() {
            @Override
            public void startWork() {

            }

            @Override
            public void successComplete() {
                LogUtils.print("任务完成====================");
                work.unRegeisterListener(mWorkListener);
                InitDataService.this.stopSelf();
            }

            @Override
            public void error(Throwable error) {
                work.unRegeisterListener(mWorkListener);
                InitDataService.this.stopSelf();
            }
        };
        work.regeisterWorkListener(mWorkListener);
        work.startWork();
    }

    /**
     * Intents get no handling here; the work is started from the constructor instead.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }


    /**
     * 发送一个Post请求
     *
     * @param url            地址
     * @param responseClazz  返回类型
     * @param requestEntity  请求实体
     */
    private void sendPost(String url, Class responseClazz, Object requestEntity) {
        // Tags the request with the class name from getMyTag.
        mNetManager.sendPost(url, getMyTag(), responseClazz, requestEntity);
    }

    @Override
    public void success(Object data) {
        LogUtils.print("=======================================城市列表");
        // Other response types that reach this shared listener are ignored.
        if (data instanceof DistrictResponse) {
            LogUtils.print("城市列表" + data + "hh");
            final DistrictResponse response = (DistrictResponse) data;
            save2Local(response);
        }
    }

    /**
     * 保存到本地数据
     *
     * @param data
     */
    private void save2Local(final DistrictResponse data) {
        if (data != null) {
            final List<DistrictBean> dataKeylist = data.getKeylist();
            LogUtils.print("保存至数据库==============");
            if (dataKeylist != null) {
                // The database is opened only for a non-empty list. An empty list still runs the
                // stream below, which completes at once and stores the version without saving any
                // address.
                if (dataKeylist.size() > 0) {
                    mKjdb = KJDB.create(TelemedicineApplication.instance);
                }
            }
            if (dataKeylist == null) {
                return;
            }
            // Each level is saved as it passes through. The first flatMap saves the top-level
            // entries and emits their children, the second saves those children and emits the
            // grandchildren, and onNext saves the grandchildren. Example: a province holding
            // cities that hold districts gives one save for each of the three. An entry with a
            // null child list ends its branch with an empty Observable.
            Observable.from(dataKeylist)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<DistrictBean, Observable<DistrictBean>>() {
                        @Override
                        public Observable<DistrictBean> call(DistrictBean districtBean) {
                            saveAddress(districtBean);
                            if (districtBean.getList() == null) {
                                return Observable.<DistrictBean>empty();
                            }
                            return Observable.from(districtBean.getList());
                        }
                    })
                    .flatMap(new Func1<DistrictBean, Observable<DistrictBean>>() {
                        @Override
                        public Observable<DistrictBean> call(DistrictBean districtBean) {
                            saveAddress(districtBean);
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
                            // The version is stored only after every entry is saved; an error goes
                            // to onError instead and leaves the version unset.
                            SPUtils.setText(data.getVersion(), "get_support_city");
                            LogUtils.print("完成================================RXJAVA保存区");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            LogUtils.print("保存区失败================================" + throwable);
                        }

                        @Override
                        public void onNext(DistrictBean districtBean) {
                            LogUtils.print("RXJAVA保存区");
                            saveAddress(districtBean);
                        }
                    });
        }
    }

    /**
     * Copies parent code, code, costs, level and name into a new MedAddress and writes it with
     * mKjdb, which save2Local creates for any non-empty list.
     */
    private void saveAddress(DistrictBean districtBean) {
        LogUtils.print("存储地址===============RXJAVA" + districtBean.getName());
        MedAddress address = new MedAddress();
        address.setParent_code(districtBean.getParent_code());
        address.setCode(districtBean.getCode());
        address.setCosts(districtBean.getCosts());
        address.setLevel(districtBean.getLevel());
        address.setName(districtBean.getName());
        mKjdb.save(address);
    }

    @Override
    public void noNet(Object data) {
        if (data instanceof DistrictResponse) {
            LogUtils.print("城市列表网络异常" + data);
        }
    }

    @Override
    public void fail2ConnectServier(Object data) {
        if (data instanceof DistrictResponse) {
            LogUtils.print("城市列表异常" + data);
        }
    }

    @Override
    public void errorServierResponse(Object data) {
        if (data instanceof DistrictResponse) {
            LogUtils.print("城市列表失败" + data);
        }
    }

    @Override
    public void dataError(Object data) {
        if (data instanceof DistrictResponse) {
            LogUtils.print("城市列表错误" + data);
        }
    }

    @Override
    public String getMyTag() {
        // The fully qualified class name is the tag for requests sent from this service.
        return this.getClass().getName();
    }
}
