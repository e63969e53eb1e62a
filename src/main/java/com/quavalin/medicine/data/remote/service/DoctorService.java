/*
 * Sends doctor detail and favourite add or remove requests through HttpManager.createJsonClient,
 * each with a single doctorId parameter. The response is returned as an Observable of the raw JSON
 * string, not a parsed model.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 存放与医生有关的内容
 */
public class DoctorService {

    /**
     * 请求医生详情
     *
     * @param doctorId 医生id
     */
    public Observable<String> requestDoctorDetailJson(long doctorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        return HttpManager.createJsonClient("/v1/patient/doctor/findOne", params);
    }

    /**
     * 添加收藏医生
     *
     * @param doctorId 医生id
     */
    public Observable<String> requestAddFavoriteDoctorJson(long doctorId) {
        // Add and remove differ only in the endpoint path; both send the same single doctorId
        // entry, and the caller parses the returned text.
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        return HttpManager.createJsonClient("/v1/patient/doctor/addFavoriteDoctor", params);

    }

    /**
     * 取消收藏医生
     *
     * @param doctorId 医生id
     */
    public Observable<String> requestDelFavoriteDoctorJson(long doctorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        return HttpManager.createJsonClient("/v1/patient/doctor/delFavoriteDoctor", params);

    }
}
