/*
 * Wraps three POST endpoints for drug orders: creating an order, quoting the freight cost and
 * fetching one order by diagnosis id. Each method builds a proxy from DrugInterface through
 * HttpManager and turns the HttpResp envelope into the bare result, with FuncGetData or, for
 * freight, by reading one key from the returned map.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.model.DrugOrder;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.remote.http.FuncGetData;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class DrugService {


    /**
     * 创建订单
     */
    public Observable<OrderInfo> requestCreateDrugOrder(CreateDrugOrder createDrugOrder){
        return HttpManager.create(DrugInterface.class)
                .createOrder(createDrugOrder)
                .map(new FuncGetData<OrderInfo>());
    }

    /**
     * 查询物流费
     */
    public Observable<Integer> requestDrugFreight(int areaCode,int logisticsId,long consultId){
        Map<String,Object> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("logisticsId", logisticsId);
        params.put("consultId", consultId);
        return HttpManager.create(DrugInterface.class)
                .queryFreight(params)
                .map(new Func1<HttpResp<Map<String, Integer>>, Integer>() {
                    @Override
                    public Integer call(HttpResp<Map<String, Integer>> mapHttpResp) {
                        // The freight amount is the value under the freight key of data; a missing
                        // key gives null, and a null data map throws inside map, which reaches the
                        // subscriber as an error.
                        return mapHttpResp.data.get("freight");
                    }
                });
    }

    /**
     * 查看用药指导
     */
    public Observable<DrugOrder> requestDrugOrder(long id){
        Map<String,Object> params = new HashMap<>();
        params.put("diagnosisId", id);
        return HttpManager.create(DrugInterface.class)
                .findOneOrder(params)
                .map(new FuncGetData<DrugOrder>());
    }

    public interface DrugInterface{
        @POST("v1/patient/drug/createOrder")
        Observable<HttpResp<OrderInfo>> createOrder(@Body CreateDrugOrder createDrugOrder);

        @POST("v1/patient/logistics/queryFreight")
        Observable<HttpResp<Map<String,Integer>>> queryFreight(@Body Map<String,Object> params);

        @POST("v1/patient/drug/findOneOrder")
        Observable<HttpResp<DrugOrder>> findOneOrder(@Body Map<String,Object> params);
    }


    /**
     * Posted as the body of createOrder; requestCreateDrugOrder adds nothing to it, so the caller
     * fills every field.
     */
    public static class CreateDrugOrder{
        public long diagnosisId;
        public int logisticsId;
        public int areaCode;
        public String address;
        public String name;
        public String phone;
    }

}
