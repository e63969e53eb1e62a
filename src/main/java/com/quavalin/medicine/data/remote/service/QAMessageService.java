/*
 * Requests the QANotification list with a bodiless POST and unwraps the HttpResp envelope with
 * FuncGetData. The path starts with a slash, unlike the other services here, so Retrofit resolves
 * it against the host root instead of appending it to the base URL's path.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.model.QANotification;
import com.quavalin.medicine.data.remote.http.FuncGetData;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public class QAMessageService {
    public Observable<List<QANotification>> getNotificationList() {
        return HttpManager.create(QAMessageIngerface.class)
                .notificationList()
                .map(new FuncGetData<List<QANotification>>());
    }

    public interface QAMessageIngerface {
        @POST("/v1/ask/article/notifications")
        Observable<HttpResp<List<QANotification>>> notificationList();
    }
}
