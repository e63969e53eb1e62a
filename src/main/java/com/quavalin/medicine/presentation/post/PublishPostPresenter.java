/*
 * Runs a screen where the user writes a post that also carries a consultation. It checks whether
 * the user may ask a doctor, loads topics, and lets the user pick a patient, sick parts, an onset
 * time and pictures. Patient, part and time picks come back from separate activities over RxBus:
 * each choose method registers its bus listener once, then opens the activity, and the listener
 * stores the result in a presenter field. submitData checks those fields, uploads the pictures,
 * and publishes only after the upload completes. Every subscription made here is passed to
 * addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.post;

import android.text.TextUtils;

import com.ueueo.photopicker.PhotoPicker;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.db.PatientDao;
import com.quavalin.medicine.data.model.ArticleConfig;
import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.QATopic;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.presentation.activity.ChoseSickPartActivity;
import com.quavalin.medicine.presentation.activity.ChoseSickTimeActivity;
import com.quavalin.medicine.presentation.activity.PatientActivity;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RetryWithDelay;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishPostPresenter extends BaseRxPresenter<PublishPostContract.View> implements PublishPostContract.Presenter {

    /**
     * Bus listeners are created on the first call of the matching choose method and kept until
     * destroy. The null check means repeated taps never add a second listener, so one pick never
     * updates the view twice.
     */
    private Subscription choosePatientSubscription;
    private Subscription choosePositionSubscription;
    private Subscription chooseTimeSubscription;

    private PatientDao patientDao;
    private AtomicReference<List<Patient>> mPatients;
    /**
     * Starts as null and is set by the patient bus listener or by getDefaultPatient. submitData
     * refuses to go on while it is null.
     */
    private Patient chosedPatient;
    private SickTime chosedSickTime;
    /**
     * Starts empty. The part bus listener replaces the whole list with the payload's list rather
     * than merging into it.
     */
    private ArrayList<SickPart> chosedSickParts;
    /**
     * Holds the URLs emitted by the photo upload for the current submission.
     */
    private ArrayList<String> uploadedPictures;

    /**
     * Every selection starts empty, so submitData fails its checks until the user has made each
     * pick.
     */
    public PublishPostPresenter(){
        patientDao = DBManager.daoSession().getPatientDao();
        mPatients = new AtomicReference<List<Patient>>();
        chosedPatient = null;
        chosedSickTime = null;
        chosedSickParts = new ArrayList<>();
        uploadedPictures = new ArrayList<String>();
    }

    @Override
    public void start() {
        super.start();
        // The ability check runs on the io schedulers from SchedulersCompat. Its Boolean turns the
        // view's ask-doctor option on or off, and a failure only shows a toast.
        addSubscription2Destroy(DataManager.getInstance()
                .isCreateArticleAbility()
                .compose(SchedulersCompat.<Boolean>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(isViewAttached())
                            getView().setCanAskDoctor(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e));
                    }
                }));
    }

    @Override
    public void loadData() {
        // retryWhen sits after subscribeOn and observeOn, so a failed topic request resubscribes
        // the whole chain under RetryWithDelay(3, 2000). onError shows a toast only once that
        // policy gives up.
        addSubscription2Destroy(DataManager.getInstance().requestTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 2000))
                .subscribe(new SimpleSubscriber<List<QATopic>>(){
                    @Override
                    public void onNext(List<QATopic> qaTopics) {
                        if(isViewAttached())
                            getView().setTag(qaTopics);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e));
                    }
                }));
    }

    @Override
    public void choosePatient(int mode) {

        // The listener must exist before PatientActivity opens, or a patient posted on the bus
        // while that activity is in front would be missed.
        if(choosePatientSubscription == null){
            choosePatientSubscription = RxBus.getDefault()
                    .toObservable(Patient.class)
                    .subscribe(new SimpleSubscriber<Patient>() {
                        @Override
                        public void onNext(Patient patient) {
                            if(isViewAttached()){
                                // A patient with id 0 clears the selection, yet the view still
                                // receives that object. This lets the patient screen signal "no
                                // patient" without posting null.
                                if(patient.id != 0)
                                    chosedPatient = patient;
                                else
                                    chosedPatient = null;
                                getView().setPatient(patient);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if(isViewAttached())
                                getView().showToast("选择患者出错");
                        }
                    });
            addSubscription2Destroy(choosePatientSubscription);
        }
        // The current selection and the mode are passed so the patient screen can start from what
        // is already chosen.
        if(isViewAttached())
            getView().provideContext().startActivity(PatientActivity.newIntent(getView().provideContext(), chosedPatient, mode));
    }

    @Override
    public void getDefaultPatient() {
        // The first patient with isDefault == 1 becomes the selection. With [A(0), B(1), C(1)] it
        // picks B. If none match, or the list is null or empty, chosedPatient keeps its earlier
        // value and the view is given that value.
        addSubscription2Destroy(DataManager.getInstance()
                .requestPatients()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<Patient>>(getView().provideContext()){
                    @Override
                    public void onNext(List<Patient> patients) {
                        if(isViewAttached()){
                            if(patients != null && patients.size() > 0){
                                for(Patient patient : patients){
                                    if(patient.isDefault == 1){
                                        chosedPatient = patient;
                                        break;
                                    }
                                }
                            }
                            getView().setPatient(chosedPatient);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e));
                    }
                }));
    }

    @Override
    public void choosePosition() {

        // Same register-once pattern as choosePatient, keyed on the ChosedSickParts event type.
        if(choosePositionSubscription == null){
            choosePositionSubscription = RxBus.getDefault()
                    .toObservable(ChoseSickPartActivity.ChosedSickParts.class)
                    .subscribe(new SimpleSubscriber<ChoseSickPartActivity.ChosedSickParts>(){
                        @Override
                        public void onNext(ChoseSickPartActivity.ChosedSickParts chosedSickParts) {
                            if(isViewAttached()){
                                // The field now refers to the payload's own list, so later changes
                                // to that list would show here too.
                                PublishPostPresenter.this.chosedSickParts = chosedSickParts.sickParts;
                                getView().setPosition(PublishPostPresenter.this.chosedSickParts);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if(isViewAttached())
                                getView().showToast("选择患病部位出错");
                        }
                    });
            addSubscription2Destroy(choosePositionSubscription);
        }

        // The ids of the parts already chosen go to the picker. Parts with ids 3 and 7 send [3,
        // 7], and a null list sends an empty one.
        ArrayList<Integer> ids = new ArrayList<>();
        if(chosedSickParts != null){
            for(SickPart part : chosedSickParts){
                ids.add(part.id);
            }
        }
        if(isViewAttached())
            getView().provideContext().startActivity(ChoseSickPartActivity.newIntent(getView().provideContext(), ids));
    }

    @Override
    public void chooseTime() {

        // Same register-once pattern, keyed on SickTime. The stored time is passed back into the
        // picker on the next call.
        if(chooseTimeSubscription == null){
            chooseTimeSubscription = RxBus.getDefault().toObservable(SickTime.class)
                    .subscribe(new SimpleSubscriber<SickTime>(){
                        @Override
                        public void onNext(SickTime sickTime) {
                            if(isViewAttached()){
                                chosedSickTime = sickTime;
                                getView().setTime(chosedSickTime);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if(isViewAttached())
                                getView().showToast("选择患病时间出错");
                        }
                    });
            addSubscription2Destroy(chooseTimeSubscription);
        }
        if(isViewAttached())
            getView().provideContext().startActivity(ChoseSickTimeActivity.newIntent(getView().provideContext(), chosedSickTime));
    }

    @Override
    public void choosePicture(final ArrayList<String> chosedPictures) {

        // The last element is removed before the list reaches the picker, so [a, b, c] is handed
        // over as [a, b]. A null or empty list is passed through unchanged.
        if(chosedPictures != null && chosedPictures.size() > 0){
            chosedPictures.remove(chosedPictures.size() - 1);
        }

        // The listener refills the caller's own list object in place, so any reference the caller
        // holds sees the new selection before setPictures is called.
        PhotoPicker.multipleChoice(getView().provideContext(), true, 9, chosedPictures, new PhotoPicker.OnMultipleChoiceListener() {
            @Override
            public void onMultipleChosed(ArrayList<String> pictures) {
                chosedPictures.clear();
                chosedPictures.addAll(pictures);
                getView().setPictures(chosedPictures);
            }
        });
    }

    @Override
    public void submitData(final String content, final String topic, final boolean canAskDoctor, final ArrayList<String> chosedPictures, final List<UsedMedicineInfo> usedMedicine, final int relation) {

        // Checks run in this order: content, pictures, patient, parts, time. The first one that
        // fails shows its string resource and returns, so nothing is uploaded or sent.
        if(TextUtils.isEmpty(content)){
            getView().showToast(getView().provideContext().getResources().getString(R.string.create_article_no_content));
            return;
        }

        if(chosedPictures == null || chosedPictures.size() == 0){
            getView().showToast(getView().provideContext().getResources().getString(R.string.create_consultation_no_picture));
            return;
        }

        if(chosedPatient == null){
            getView().showToast(getView().provideContext().getResources().getString(R.string.create_consultation_no_patient));
            return;
        }

        if(chosedSickParts == null || chosedSickParts.size() == 0){
            getView().showToast(getView().provideContext().getResources().getString(R.string.create_consultation_no_part));
            return;
        }

        if(chosedSickTime == null){
            getView().showToast(getView().provideContext().getResources().getString(R.string.create_consultation_no_time));
            return;
        }

        if(chosedPictures != null && chosedPictures.size() > 0){

            // Cleared first so URLs from an earlier submit attempt are not mixed into this one.
            uploadedPictures.clear();
            addSubscription2Destroy(QiniuAction.uploadPhotos(chosedPictures)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<String>(getView().provideContext(), StringUtil.joinString("图片上传中")){

                        @Override
                        public void onNext(String str) {
                            // Collects each URL in the order the upload emits them.
                            uploadedPictures.add(str);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if(isViewAttached())
                                getView().showToast(AppException.getExceptionMessage(e));
                        }

                        // onCompleted runs only when the upload stream ends without error. After
                        // an error only onError runs, and nothing is published.
                        @Override
                        public void onCompleted() {
                            super.onCompleted();

                            // Each ArticleConfig field comes from the arguments given to
                            // submitData. The circle id is always the string "2".
                            ArticleConfig config = new ArticleConfig();
                            config.setContent(content);
                            config.setTopicId(topic);
                            config.setCircleId(String.valueOf(2));
                            config.setAskDoctor(canAskDoctor);

                            // Images are set only when at least one URL came back. Otherwise the
                            // field keeps whatever ArticleConfig holds by default.
                            if(uploadedPictures.size() > 0){
                                config.setImages(new ArrayList<String>());
                                for(String url : uploadedPictures){
                                    config.getImages().add(url);
                                }
                            }

                            Consultation consultation = new Consultation();
                            // The doctor id is always 129. The patient id comes from the current
                            // selection, which the earlier check proved non-null.
                            consultation.doctorId = 129;
                            consultation.patientId = chosedPatient.id;

                            // Part ids are copied in the order of the selection list.
                            consultation.pointList = new ArrayList<>();
                            for (SickPart part : chosedSickParts){
                                consultation.pointList.add(part.id);
                            }
                            consultation.sickTime = chosedSickTime.id;

                            // The medicine list is attached only when it has entries, so an empty
                            // or null list leaves that field unset.
                            if(usedMedicine != null && usedMedicine.size() > 0){
                                consultation.usedMedicineList = usedMedicine;
                            }

                            consultation.message = content;
                            consultation.picList = uploadedPictures;
                            consultation.relation = relation;

                            config.setCreateConsultation(consultation);

                            // Publishing is a second request, started from inside the upload's
                            // completion. Its subscription is registered on its own, and on
                            // success the server's hint is passed to the view.
                            Subscription subscription = DataManager.getInstance().publishPost(config)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext(), "正在提交数据") {

                                        @Override
                                        public void onNext(HttpResp httpResp) {
                                            if(isViewAttached())
                                                getView().submitSuccess(httpResp.hint);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            if(isViewAttached())
                                                getView().showToast(AppException.getExceptionMessage(e));
                                        }
                                    });
                            addSubscription2Destroy(subscription);
                        }
                    }));
        }
    }
}
