/*
 * Posts a WriteDialyModel through the server API and returns only the hint text from the response
 * envelope, discarding its data map.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.WriteDialyModel;
import com.quavalin.medicine.data.net.RequestClient;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class WriteDailyService {

    public Observable<String> requestWriteDaily(WriteDialyModel model){
        return RequestClient.getServerAPI()
                .postWriteDaily(model)
                .map(new Func1<HttpResp<Map<String, String>>, String>(){
                    @Override
                    public String call(HttpResp<Map<String, String>> resp) {
                        // Only hint is passed on, whatever data holds.
                        return resp.hint;
                    }
                });
    }
}
