/*
 * Logs the user out on the server and, on success, clears the local login and broadcasts events so
 * other screens can reset their waiting state. The request runs on the IO scheduler and its result
 * is handled on the Android main thread.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.WaitingEvent;
import com.quavalin.medicine.eventbus.CancleMainWatingDownEvent;
import com.quavalin.medicine.presentation.view.SettingView;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingPresenter extends AbsLoadDataPresenter<SettingView> {
    public SettingPresenter(SettingView view) {
        super(view);
    }

    public void doLogout(String uid) {
        DataManager.getInstance().loginOut(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getContext()) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        // Only code 1 counts as success; any other code leaves the local login in
                        // place and toasts the server's hint instead.
                        if (1 == httpResp.code) {
                            LoginAction.logout(true);

                            // Both events are posted on the shared RxBus only after
                            // LoginAction.logout has returned.
                            RxBus.getDefault().post(new CancleMainWatingDownEvent());
                            RxBus.getDefault().post(new WaitingEvent(0, "", 0L));
                        } else {
                            ToastUtil.showToast(httpResp.hint);
                        }
                    }
                });
    }
}
