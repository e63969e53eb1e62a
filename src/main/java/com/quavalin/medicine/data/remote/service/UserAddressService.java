/*
 * Creates, updates, deletes and lists UserAddress records through Retrofit endpoints, each wrapped
 * as an RxJava Observable. Every method builds an interface implementation with HttpManager.create
 * and calls one endpoint. create extracts the new record id and the list call unwraps its payload
 * with FuncGetData. update and delete return the response envelope unchanged.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.data.remote.http.FuncGetData;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class UserAddressService {

    public interface UserAddressInterface {
        @POST("v1/patient/useraddress/create")
        Observable<HttpResp<HashMap<String, Long>>> createUserAddress(@Body UserAddress userAddr);

        @POST("v1/patient/useraddress/update")
        Observable<HttpResp> updateUserAddress(@Body UserAddress userAddr);

        @POST("v1/patient/useraddress/delete")
        Observable<HttpResp> deleteUserAddress(@Body Map<String, Object> paramMap);

        @POST("v1/patient/useraddress/list")
        Observable<HttpResp<List<UserAddress>>> getAllUserAddressList();
    }

    /**
     * Emits the id the server assigns, read from the data map under the key id. The result is null
     * if that key is absent, and onError fires if data itself is null.
     */
    public Observable<Long> createUserAddress(UserAddress userAddr) {
        return HttpManager.create(UserAddressInterface.class)
                .createUserAddress(userAddr)
                .map(new Func1<HttpResp<HashMap<String, Long>>, Long>() {
                    @Override
                    public Long call(HttpResp<HashMap<String, Long>> hashMapHttpResp) {
                        return hashMapHttpResp.data.get("id");
                    }
                });
    }

    public Observable updateUserAddress(UserAddress userAddr) {
        return HttpManager.create(UserAddressInterface.class)
                .updateUserAddress(userAddr);
    }

    /**
     * The address id is boxed to a Long and put in the body under addressId; subscribers receive
     * the raw HttpResp.
     */
    public Observable deleteUserAddress(long AddressId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("addressId", AddressId);
        return HttpManager.create(UserAddressInterface.class)
                .deleteUserAddress(paramMap);
    }

    public Observable<List<UserAddress>> getAllUserAddressList() {
        return HttpManager.create(UserAddressInterface.class)
                .getAllUserAddressList()
                .map(new FuncGetData<List<UserAddress>>());
    }
}
