/*
 * Drives a screen that gathers the parts of a consultation request (patient, sick time, sick
 * parts, pictures and a used-medicine list) and submits it. Each chose* method registers one RxBus
 * listener for its result type, then starts a picker activity. The picked value comes back over
 * the bus, is stored in a field and is pushed to the view. createConsultation checks those fields,
 * uploads the chosen pictures, and only when the upload completes builds a Consultation and posts
 * it. dailyToConsultation does the same with pictures that already have URLs. Both constructors
 * also fetch the patient list to preselect a default patient.
 */
package com.quavalin.medicine.presentation.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lzy.imagepicker.bean.ImageItem;
import com.ueueo.photopicker.PhotoPicker;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.action.PatientAction;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.base.AbsPresenter;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.CreateConsultationStatus;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.data.remote.service.ConsultationService;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.presentation.activity.ChoseSickPartActivity;
import com.quavalin.medicine.presentation.activity.ChoseSickTimeActivity;
import com.quavalin.medicine.presentation.activity.PatientActivity;
import com.quavalin.medicine.presentation.view.CreateConsultationView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CreateConsultationPresenter extends AbsPresenter<CreateConsultationView> {
    private ConsultationService consultationService = new ConsultationService();
    private PatientAction patientAction = new PatientAction();

    /**
     * The three chose* subscriptions are created on the first call only and then kept, so opening
     * a picker again does not add a second bus listener for the same type. The default-patient one
     * is held so chosePatient can cancel it.
     */
    private Subscription chosePatientSubscription = null;
    private Subscription choseSickTimeSubscription = null;
    private Subscription choseSickPartSubscription = null;
    private Subscription getDefaultPatientSubscription = null;

    /**
     * Each constructor sets only one of these two: the Doctor constructor leaves doctorId at 0,
     * and the id constructor leaves consultedDoctor null. createConsultation dereferences
     * consultedDoctor.id when neither isEmeg nor isFromMsg is set, so the constructor used must
     * match the flags passed later.
     */
    private Doctor consultedDoctor = null;
    private long doctorId = 0;
    private Patient chosedPatient = null;
    private SickTime chosedSickTime = null;
    private ArrayList<SickPart> chosedSickParts = new ArrayList<>();

    /**
     * chosedPictures holds local paths. uploadedPictures collects the URLs from the upload in the
     * order they are emitted, and each createConsultation call clears it first.
     */
    private ArrayList<String> chosedPictures = new ArrayList<>();
    private ArrayList<String> uploadedPictures = new ArrayList<>();
    /**
     * Stays null until setUsedMedicineInfoList is called. The submit methods attach it only when
     * it is non-null and non-empty.
     */
    private List<UsedMedicineInfo> usedMedicineInfoList = null;

    private BaseActivity activity;

    public CreateConsultationPresenter(CreateConsultationView view, BaseActivity activity, long doctorId) {
        super(view);
        this.doctorId = doctorId;
        this.activity = activity;
        // Loads the patients on an IO thread and picks the first one whose isDefault equals 1. If
        // the list is null, empty or has no such patient, nothing is selected.
        getDefaultPatientSubscription = patientAction.getPatients()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Patient>>() {
                    @Override
                    public void call(List<Patient> patientList) {
                        Patient defPatient = null;
                        if (patientList != null && patientList.size() > 0) {
                            for (Patient tempPatient : patientList) {
                                if (1 == tempPatient.isDefault) {
                                    defPatient = tempPatient;
                                    break;
                                }
                            }
                        }

                        // The chosedPatient == null check keeps a patient already set through
                        // putPatient or the picker from being replaced when this slower lookup
                        // finishes.
                        if (defPatient != null && chosedPatient == null) {
                            chosedPatient = defPatient;
                            view.onChosePatient(chosedPatient);
                        }
                    }
                });
        addSubscription(getDefaultPatientSubscription);
    }

    /**
     * Same default-patient lookup as the other constructor, keyed by a Doctor object instead of an
     * id.
     */
    public CreateConsultationPresenter(CreateConsultationView view, BaseActivity activity, Doctor consultedDoctor) {
        super(view);
        this.consultedDoctor = consultedDoctor;
        this.activity = activity;
        getDefaultPatientSubscription = patientAction.getPatients()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Patient>>() {
                    @Override
                    public void call(List<Patient> patientList) {
                        Patient defPatient = null;
                        if (patientList != null && patientList.size() > 0) {
                            for (Patient tempPatient : patientList) {
                                if (1 == tempPatient.isDefault) {
                                    defPatient = tempPatient;
                                    break;
                                }
                            }
                        }

                        if (defPatient != null && chosedPatient == null) {
                            chosedPatient = defPatient;
                            view.onChosePatient(chosedPatient);
                        }
                    }
                });
        addSubscription(getDefaultPatientSubscription);
    }

    /**
     * Cancels the pending default-patient lookup so it cannot overwrite the user's pick. The bus
     * listener is registered before PatientActivity starts, so the patient it posts back is
     * received here.
     */
    public void chosePatient() {
        if (getDefaultPatientSubscription != null
                && !getDefaultPatientSubscription.isUnsubscribed())
            getDefaultPatientSubscription.unsubscribe();
        if (chosePatientSubscription == null) {
            chosePatientSubscription = RxBus.getDefault().
                    toObservable(Patient.class).
                    subscribe(new Action1<Patient>() {
                        @Override
                        public void call(Patient patient) {
                            // A patient with id 0 clears the selection. The view still receives
                            // that object, and createConsultation will then toast the
                            // missing-patient message.
                            if (patient.id != 0)
                                chosedPatient = patient;
                            else
                                chosedPatient = null;
                            view.onChosePatient(patient);
                        }
                    });
            addSubscription(chosePatientSubscription);
        }

        // Passes the current selection to the picker, which is null when nothing has been chosen
        // yet.
        activity.startActivity(PatientActivity.newIntent(activity,
                chosedPatient, 2));
    }

    /**
     * Works the same way as chosePatient: each SickTime posted on the bus replaces the selection,
     * and the current one is handed to ChoseSickTimeActivity.
     */
    public void choseSickTime() {
        if (choseSickTimeSubscription == null) {
            choseSickTimeSubscription = RxBus.getDefault().
                    toObservable(SickTime.class).
                    subscribe(new Action1<SickTime>() {
                        @Override
                        public void call(SickTime sickTime) {
                            chosedSickTime = sickTime;
                            view.onChoseSickTime(sickTime);
                        }
                    });
            addSubscription(choseSickTimeSubscription);
        }

        activity.startActivity(ChoseSickTimeActivity.newIntent(activity, chosedSickTime));
    }

    public void choseSickPart() {
        if (choseSickPartSubscription == null) {
            choseSickPartSubscription = RxBus.getDefault().
                    toObservable(ChoseSickPartActivity.ChosedSickParts.class).
                    subscribe(new Action1<ChoseSickPartActivity.ChosedSickParts>() {
                        @Override
                        public void call(ChoseSickPartActivity.ChosedSickParts sickParts) {
                            // The whole list is replaced by the one carried in the event, not
                            // merged with the earlier selection.
                            chosedSickParts = sickParts.sickParts;
                            view.onChoseSickPart(chosedSickParts);
                        }
                    });
            addSubscription(choseSickPartSubscription);
        }

        // The picker receives only the part ids. A null list, which putSickPart can set, yields an
        // empty id list.
        ArrayList<Integer> sickPartsIds = new ArrayList<>();
        if (chosedSickParts != null) {
            for (SickPart sickPart : chosedSickParts) {
                sickPartsIds.add(sickPart.id);
            }
        }

        activity.startActivity(ChoseSickPartActivity.newIntent(activity, sickPartsIds));
    }

    /**
     * 删除图片
     *
     * @param position
     */
    public void deleteChosePicture(int position) {
        // A position at or past the end is ignored, but the view is still refreshed with the
        // current list. A negative position reaches ArrayList.remove, which throws.
        if (position < chosedPictures.size()) {
            chosedPictures.remove(position);
        }
        view.onChosePictures(chosedPictures);
    }

    public void putChosePicture(ArrayList<String> mChosedPic) {
        // Swaps in the caller's list object itself. Later clear/addAll calls in chosePicture and
        // initChoosePicture then modify that same list.
        this.chosedPictures = mChosedPic;
    }

    public void putPatient(Patient mPatient) {
        this.chosedPatient = mPatient;
    }

    public void putSickTime(SickTime mSickTime) {
        this.chosedSickTime = mSickTime;
    }

    /**
     * Replaces the reference, which may be null. A null list passes the sick-parts check in both
     * submit methods because that check rejects only an empty list.
     */
    public void putSickPart(ArrayList<SickPart> mChosedSickParts) {
        this.chosedSickParts = mChosedSickParts;
    }

    public void chosePicture() {
        // Casts the view to Activity, so the view must be an Activity. Allows up to 9 pictures,
        // with the current ones preselected.
        PhotoPicker.multipleChoice((Activity) view, true, 9,
                chosedPictures,
                new PhotoPicker.OnMultipleChoiceListener() {
                    @Override
                    public void onMultipleChosed(ArrayList<String> mPictureList) {
                        // Copies the result into the existing list with clear/addAll instead of
                        // replacing the reference, so a list handed out by getChosedPictures stays
                        // current.
                        chosedPictures.clear();
                        chosedPictures.addAll(mPictureList);
                        view.onChosePictures(chosedPictures);
                    }
                });
    }

    /**
     * 初始化选择图片
     *
     * @param mPictureList
     */
    public void initChoosePicture(ArrayList<ImageItem> mPictureList) {
        // Rebuilds the selection from the items' paths without notifying the view. An empty input
        // leaves no pictures chosen.
        chosedPictures.clear();
        for (ImageItem imageItem : mPictureList) {
            chosedPictures.add(imageItem.path);
        }
    }

    public void checkCreateConsultationAvailable(int type, long gatewayId) {
        // showLoading sits after subscribeOn in the chain, so it runs on the thread that calls
        // subscribe. The error path only logs and hides the loading, and the view gets no status
        // callback.
        addSubscription(ConsultationAction.checkCreateConsultationAvailable(type, gatewayId).
                subscribeOn(Schedulers.io()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<CreateConsultationStatus>() {
                    @Override
                    public void call(CreateConsultationStatus status) {
                        view.hideLoading();
                        view.checkCreateConsultationAvailableResp(status);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e("Error " + throwable.getMessage());
                        view.hideLoading();
                    }
                }));
    }

    /**
     * The checks run in a fixed order: content, pictures, patient, sick parts, sick time. The
     * first one that fails toasts its message and returns before anything is uploaded.
     */
    public void createConsultation(final String content,
                                   final boolean isEmeg,
                                   final boolean isFromMsg,
                                   final long userTicketId) {
        if (TextUtils.isEmpty(content)) {
            view.toastMessage(getResources().getString(R.string.create_consultation_no_content));
            return;
        }

        if (chosedPictures.size() == 0) {
            view.toastMessage(getResources().getString(R.string.create_consultation_no_picture));
            return;
        }

        if (chosedPatient == null) {
            view.toastMessage(getResources().getString(R.string.create_consultation_no_patient));
            return;
        }

        // A null list passes here; only an empty one is rejected.
        if ((chosedSickParts != null) && (chosedSickParts.size() == 0)) {
            view.toastMessage(getResources().getString(R.string.create_consultation_no_part));
            return;
        }

        if (chosedSickTime == null) {
            view.toastMessage(getResources().getString(R.string.create_consultation_no_time));
            return;
        }

        uploadedPictures.clear();
        // Shows 1 of N before any upload finishes. For example, with 4 pictures the label starts
        // as (1/4).
        view.showLoading("图片上传中", "(1/" + chosedPictures.size() + ")");
        // The completion action runs only after every upload has emitted. An upload error goes to
        // the error action instead, so no consultation is posted and the view gets
        // onCreateConsultationFailed.
        addSubscription(QiniuAction.uploadPhotos(chosedPictures).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        uploadedPictures.add(url);
                        // The label shows the index of the next upload. With 3 pictures it reads
                        // 1/3 at start, 2/3 after the first URL, and 3/3 after the second. After
                        // the last one it is left as it is, and the completion handler then
                        // switches to plain loading.
                        if (uploadedPictures.size() < chosedPictures.size()) {
                            view.showLoading("图片上传中", "(" + (uploadedPictures.size() + 1) + "/" + chosedPictures.size() + ")");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onCreateConsultationFailed();
                        view.hideLoading();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Switches from the numbered upload label to plain loading for the submit
                        // request.
                        view.showLoading();
                        final Consultation consultation = new Consultation();
                        consultation.message = content;
                        consultation.userTicketId = userTicketId;
                        consultation.patientId = chosedPatient.id;

                        // An emergency or message-originated request uses the id from the id
                        // constructor. Any other request uses the Doctor passed to the other
                        // constructor.
                        if (isEmeg) {
                            consultation.doctorId = doctorId;
                        } else if (isFromMsg) {
                            consultation.doctorId = doctorId;
                        } else {
                            consultation.doctorId = consultedDoctor.id;
                        }
                        // pointList and picList stay unset when there is nothing to add, rather
                        // than being sent as empty lists.
                        if (chosedSickParts.size() > 0) {
                            consultation.pointList = new ArrayList<>();
                            for (SickPart sickPart : chosedSickParts) {
                                consultation.pointList.add(sickPart.id);
                            }
                        }

                        if (uploadedPictures.size() > 0) {
                            consultation.picList = new ArrayList<>();
                            for (String url : uploadedPictures) {
                                consultation.picList.add(url);
                            }
                        }
                        // chosedSickTime was already checked non-null above, so this always
                        // assigns.
                        if (chosedSickTime != null)
                            consultation.sickTime = chosedSickTime.id;
                        if (null != usedMedicineInfoList && usedMedicineInfoList.size() > 0) {
                            consultation.usedMedicineList = usedMedicineInfoList;
                        }
                        // Both branches send the same request. They differ only in the success
                        // callback: the emergency one reports doctorId, the other reports
                        // consultedDoctor.
                        if (isEmeg) {
                            addSubscription(consultationService.requestCreateConsultation(consultation).
                                    subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new Action1<OrderInfo>() {
                                        @Override
                                        public void call(OrderInfo orderInfo) {
                                            // On success the status-change event is posted and the
                                            // consultation count refreshed before the view is
                                            // told, and loading is hidden afterwards.
                                            RxBus.getDefault().post(new EventConsultationStatusChanged());
                                            ConsultationAction.refreshConsultationCount();
                                            view.onCreateEmergencyConsultationSuccess(doctorId, chosedPatient,
                                                    consultation, orderInfo);
                                            view.hideLoading();
                                            view.showMessage("提交咨询成功！");
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // A failed submit reports failure, hides loading and
                                            // toasts the message from AppException.
                                            // uploadedPictures keeps its URLs until the next
                                            // createConsultation clears them.
                                            view.onCreateConsultationFailed();
                                            view.hideLoading();
                                            view.toastMessage(AppException.getExceptionMessage(throwable));
                                        }
                                    }));
                        } else {
                            addSubscription(consultationService.requestCreateConsultation(consultation).
                                    subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new Action1<OrderInfo>() {
                                        @Override
                                        public void call(OrderInfo orderInfo) {
                                            RxBus.getDefault().post(new EventConsultationStatusChanged());
                                            ConsultationAction.refreshConsultationCount();
                                            view.onCreateConsultationSuccess(consultedDoctor, chosedPatient,
                                                    consultation, orderInfo);
                                            view.hideLoading();
                                            view.showMessage("提交咨询成功！");
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            view.onCreateConsultationFailed();
                                            view.hideLoading();
                                            view.toastMessage(AppException.getExceptionMessage(throwable));
                                        }
                                    }));
                        }
                    }
                }));
    }

    /**
     * Follows createConsultation but skips the picture check and the upload step, because
     * thumb_pictures already holds the URLs to send. thumb_pictures must not be null, since its
     * size is read.
     */
    public void dailyToConsultation(final String content,
                                    final boolean isEmeg,
                                    final List<String> thumb_pictures,
                                    final long articleId,
                                    final long userTicketId) {
        if (TextUtils.isEmpty(content)) {
            view.toastMessage(getResources().getString(R.string.create_consultation_no_content));
            return;
        }

        if (chosedPatient == null) {
            view.toastMessage(getResources().getString(R.string.create_consultation_no_patient));
            return;
        }

        if ((chosedSickParts != null) && (chosedSickParts.size() == 0)) {
            view.toastMessage(getResources().getString(R.string.create_consultation_no_part));
            return;
        }

        if (chosedSickTime == null) {
            view.toastMessage(getResources().getString(R.string.create_consultation_no_time));
            return;
        }
        view.showLoading();
        final Consultation consultation = new Consultation();
        consultation.message = content;
        consultation.userTicketId = userTicketId;
        consultation.patientId = chosedPatient.id;
        // Always takes doctorId here, whichever of the two branches below runs.
        consultation.doctorId = doctorId;

        if (chosedSickParts.size() > 0) {
            consultation.pointList = new ArrayList<>();
            for (SickPart sickPart : chosedSickParts) {
                consultation.pointList.add(sickPart.id);
            }
        }

        if (thumb_pictures.size() > 0) {
            consultation.picList = new ArrayList<>();
            for (String url : thumb_pictures) {
                consultation.picList.add(url);
            }
        }
        if (chosedSickTime != null)
            consultation.sickTime = chosedSickTime.id;

        if (null != usedMedicineInfoList && usedMedicineInfoList.size() > 0) {
            consultation.usedMedicineList = usedMedicineInfoList;
        }

        // An articleId of 0 is stored as null and any other value is kept. For example, 0 becomes
        // null and 42 stays 42.
        if (0 == articleId) {
            consultation.articleId = null;
        } else {
            consultation.articleId = articleId;
        }
        // Same two success paths as in createConsultation. In the non-emergency branch the view
        // gets consultedDoctor, which is null when the id constructor was used.
        if (isEmeg) {
            addSubscription(consultationService.requestCreateConsultation(consultation).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<OrderInfo>() {
                        @Override
                        public void call(OrderInfo orderInfo) {
                            RxBus.getDefault().post(new EventConsultationStatusChanged());
                            ConsultationAction.refreshConsultationCount();
                            view.onCreateEmergencyConsultationSuccess(doctorId, chosedPatient,
                                    consultation, orderInfo);
                            view.hideLoading();
                            view.showMessage("提交咨询成功！");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onCreateConsultationFailed();
                            view.hideLoading();
                            view.toastMessage(AppException.getExceptionMessage(throwable));
                        }
                    }));
        } else {
            addSubscription(consultationService.requestCreateConsultation(consultation).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<OrderInfo>() {
                        @Override
                        public void call(OrderInfo orderInfo) {
                            RxBus.getDefault().post(new EventConsultationStatusChanged());
                            ConsultationAction.refreshConsultationCount();
                            view.onCreateConsultationSuccess(consultedDoctor, chosedPatient,
                                    consultation, orderInfo);
                            view.hideLoading();
                            view.showMessage("提交咨询成功！");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onCreateConsultationFailed();
                            view.hideLoading();
                            view.toastMessage(AppException.getExceptionMessage(throwable));
                        }
                    }));
        }
    }

    public Patient getChosedPatient() {
        return chosedPatient;
    }

    public SickTime getChosedSickTime() {
        return chosedSickTime;
    }

    /**
     * These getters return the live fields, so changes made by a caller to the returned lists
     * alter what the next submit sends.
     */
    public ArrayList<SickPart> getChosedSickParts() {
        return chosedSickParts;
    }

    public ArrayList<String> getChosedPictures() {
        return chosedPictures;
    }

    /**
     * Stores the reference as given. It is read only at submit time, so it can be set at any point
     * before then.
     */
    public void setUsedMedicineInfoList(List<UsedMedicineInfo> usedMedicineInfoList) {
        this.usedMedicineInfoList = usedMedicineInfoList;
    }

    public void getCouponsList(int businessType, List<CouponGoods> goodsList, long gatewayId) {
        // Only the first coupon in the result is passed to the view. A null or empty result leaves
        // the view unchanged, and errors get SimpleSubscriber's handling only.
        addSubscription(DataManager.getInstance().canUseCoupon(businessType, goodsList, gatewayId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<UseCoupon>>() {
                    @Override
                    public void onNext(List<UseCoupon> coupons) {
                        if (coupons != null && coupons.size() > 0) {
                            view.setUseCoupon(coupons.get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
