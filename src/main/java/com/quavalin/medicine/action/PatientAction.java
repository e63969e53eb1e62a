/*
 * Keeps the local patient table in step with the server. Create, update and delete go to the
 * server first and touch the database only in doOnNext, after the server replies. Reads come from
 * the database and fall back to a network fetch that replaces the whole table when it is empty.
 * mPatients records that a load has happened, and updateDefaultPatient clears other defaults so
 * that a saved default patient ends as the only local default.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.db.PatientDao;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.Patient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Patient的业务类
 */

public class PatientAction {

    private PatientDao patientDao;

    /**
     * Null until the first load. Once set, even to an empty list, getPatients reads only the
     * database and never goes to the network.
     */
    private AtomicReference<List<Patient>> mPatients;

    public PatientAction() {
        patientDao = DBManager.daoSession().getPatientDao();
        mPatients = new AtomicReference<>();
    }

    public Observable<Long> createPatient(final Patient patient) {
        return DataManager
                .getInstance()
                .requestCreatePatient(patient)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(final Long patientId) {
                        // The server-assigned id is copied onto the caller's object before it is
                        // saved, so insertOrReplace keys the row by that id.
                        patient.id = patientId;
                        // Other defaults are cleared before the insert. The new row is not stored
                        // yet, so it keeps isDefault 1 and ends as the only default.
                        if (patient.getIsDefault() == 1) {
                            updateDefaultPatient();
                        }
                        patientDao.insertOrReplace(patient);
                    }
                });
    }

    public Observable<HttpResp> updatePatient(final Patient patient) {
        return DataManager
                .getInstance()
                .requestUpdatePatient(patient)
                .doOnNext(new Action1<HttpResp>() {
                    @Override
                    public void call(HttpResp patientId) {
                        // Clearing also resets this patient's stored row if it was the default.
                        // The update below then writes isDefault 1 back from the in-memory object,
                        // so it ends as the only default.
                        if (patient.getIsDefault() == 1) {
                            updateDefaultPatient();
                        }
                        patientDao.update(patient);
                    }
                });
    }

    //修改已设置成默认就诊人的就诊人信息后，需要将其它就诊人的isDefault置为空
    private void updateDefaultPatient() {
        // 因为要保证正在有且只有一个默认就诊人，所以需要置空其余的默认
        List<Patient> defaultPatients = patientDao.queryBuilder().where(PatientDao.Properties.IsDefault.eq("1")).build().list();
        // The loop runs zero times when the query returns null or an empty list.
        for (int i = 0; defaultPatients != null && i < defaultPatients.size(); i++) {
            Patient p = defaultPatients.get(i);
            p.setIsDefault(0);
            patientDao.update(p);
        }
    }

    public Observable<HttpResp> deletePatient(final Patient patient) {
        return DataManager
                .getInstance()
                .requestDeletePatient(patient.id)
                .doOnNext(new Action1<HttpResp>() {
                    @Override
                    public void call(HttpResp returnBean) {
                        // The local row is removed only after the server call emits, so an error
                        // leaves it in place.
                        patientDao.delete(patient);
                    }
                });
    }

    public Observable<List<Patient>> refreshPatients() {
        return DataManager
                .getInstance()
                .requestPatients()
                .map(new Func1<List<Patient>, List<Patient>>() {
                    @Override
                    public List<Patient> call(List<Patient> patients) {
                        // 清空数据库对应表中的数据，重新获取
                        patientDao.deleteAll();
                        if (patients != null) {
                            patientDao.insertInTx(patients);
                        }
                        // The cached list is re-read from the database in descending id order
                        // rather than taken in the server's order.
                        mPatients.set(patientDao.queryBuilder().orderDesc(PatientDao.Properties.Id).build().list());
                        return mPatients.get();
                    }
                });
    }

    public Observable<List<Patient>> getPatients() {
        if (mPatients.get() != null) {
            // This database query runs when getPatients is called, not at subscription, and
            // mPatients is not updated here.
            return Observable.just(patientDao.queryBuilder().orderDesc(PatientDao.Properties.Id).build().list());
        } else {
            return Observable.defer(new Func0<Observable<List<Patient>>>() {
                @Override
                public Observable<List<Patient>> call() {
                    List<Patient> patients = patientDao.queryBuilder().orderDesc(PatientDao.Properties.Id).build().list();
                    // An empty table falls through to the network fetch below.
                    if (patients != null && patients.size() > 0) {
                        mPatients.set(patients);
                        return Observable.just(patients);
                    }
                    return DataManager
                            .getInstance()
                            .requestPatients()
                            .map(new Func1<List<Patient>, List<Patient>>() {
                                @Override
                                public List<Patient> call(List<Patient> patients) {
                                    // 清空数据库对应表中的数据，重新获取
                                    patientDao.deleteAll();
                                    if (patients != null) {
                                        patientDao.insertInTx(patients);
                                        // Unlike refreshPatients, this branch caches the server's
                                        // list in its own order. A null reply becomes an empty
                                        // list, so the next call takes the database branch.
                                        mPatients.set(patients);
                                    } else {
                                        mPatients.set(new ArrayList<Patient>());
                                    }
                                    return mPatients.get();
                                }
                            });
                }
            });
        }
    }
}
