/*
 * Fetches a user's avatar record by id through CommonService, deferring the request until
 * subscription so each subscriber triggers its own call.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.model.UserAvatar;
import com.quavalin.medicine.data.remote.service.CommonService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class CommonAction
{

    CommonService commonService = new CommonService();

    public Observable<UserAvatar> getUserAvatar(final String id)
    {
        // Built once per getUserAvatar call and shared by every subscription of the returned
        // observable.
        final Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return Observable.defer(new Func0<Observable<UserAvatar>>()
        {
            @Override
            public Observable<UserAvatar> call()
            {
                // The mapping returns its input unchanged, so subscribers see exactly what
                // getConversationAvatar emits.
                return commonService.getConversationAvatar(params).map(new Func1<UserAvatar, UserAvatar>()
                {
                    @Override
                    public UserAvatar call(UserAvatar avatars)
                    {
                        return avatars;
                    }
                });
            }
        });
    }
}
