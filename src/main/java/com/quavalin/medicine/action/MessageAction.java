/*
 * Sends a one-time welcome request for the logged-in user and records in the shared-preference
 * cache that it was sent. The flag is keyed by the user's mobile number, so each account on the
 * device is welcomed once; the request runs on the io scheduler and nothing waits for its result.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.domain.entity.User;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.schedulers.Schedulers;

/**
 * 消息交互类，处理直接、异步消息行为
 */

public class MessageAction {

    public static void sendWelcomeWorld() {
        final User user = UserManager.getInstance().getUser();
        if (user == null)
            return;
        final boolean isFirstInstal = SPCacheUtil.isFirstInstallAndLogin(user.getMobile());
        if (isFirstInstal) {
            DataManager.getInstance()
                    .sendWelcomeWorld()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SimpleSubscriber<HttpResp>() {
                        @Override
                        public void onNext(HttpResp s) {
                            // The flag is cleared only when a response arrives, so a failed
                            // request leaves it set and the next call tries again.
                            SPCacheUtil.putFirstInstallAndLogin(user.getMobile(), false);
                        }
                    });
        }
    }
}
