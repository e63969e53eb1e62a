/*
 * Handles patient records through four POST endpoints: create, update, delete and list. Create
 * returns the new patient's id read from the data map, list unwraps the patient list with
 * FuncGetData, and update and delete return the raw HttpResp stream, so their subscribers receive
 * the whole envelope.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.model.Patient;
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

public class PatientService {

    public Observable<Long> requestCreatePatient(Patient patient) {
        return HttpManager.create(PatientInterface.class)
                .createPatient(patient).map(new Func1<HttpResp<HashMap<String, Long>>, Long>() {
                    @Override
                    public Long call(HttpResp<HashMap<String, Long>> hashMapHttpResp) {
                        // The new id is the value under id in data; a missing key gives null, and
                        // a null data map throws inside map and reaches the subscriber as an
                        // error.
                        HashMap<String, Long> map = hashMapHttpResp.data;
                        return map.get("id");
                    }
                });
    }

    public Observable requestUpdatePatient(Patient patient) {
        return HttpManager.create(PatientInterface.class)
                .updatePatient(patient);
    }

    public Observable requestDeletePatient(long id) {
        Map<String, Object> heathParam = new HashMap<>();
        // Deletion sends only the id, under the key patientId, rather than the whole Patient
        // object posted by create and update.
        heathParam.put("patientId",id);
        return HttpManager.create(PatientInterface.class)
                .deletePatient(heathParam);
    }

    public Observable<List<Patient>> requestPatients() {

        return HttpManager.create(PatientInterface.class)
                .patientList()
                .map(new FuncGetData<List<Patient>>());
    }

    public interface PatientInterface {
        @POST("v1/patient/patient/create")
        Observable<HttpResp<HashMap<String, Long>>> createPatient(@Body Patient patient);

        @POST("v1/patient/patient/list")
        Observable<HttpResp<List<Patient>>> patientList();

        @POST("v1/patient/patient/update")
        Observable<HttpResp> updatePatient(@Body Patient patient);

        @POST("v1/patient/patient/delete")
        Observable<HttpResp> deletePatient(@Body Map<String, Object> healParam);
    }
}
