/*
 * Holds the latest consultation counts in a shared AtomicReference and wraps ConsultationService
 * calls in RxJava observables. refreshConsultationCount fetches the counts on the io scheduler,
 * stores them on the main thread and posts an EventConsultationCountChanged on RxBus so listeners
 * can update. getConsultationCount reads the stored value, which is null until a refresh succeeds
 * and again after clearConsultationCount. The two check methods return deferred observables, so
 * the service request is built only when a caller subscribes.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.model.ConsultationCount;
import com.quavalin.medicine.data.model.CreateConsultationStatus;
import com.quavalin.medicine.data.model.QuickConsultationStatus;
import com.quavalin.medicine.data.remote.service.ConsultationService;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.EventConsultationCountChanged;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConsultationAction {

    private static ConsultationService consultationService = new ConsultationService();
    /**
     * Null means no counts are known. A successful refresh writes it, and LoginAction.realLogout
     * resets it through clearConsultationCount.
     */
    private static AtomicReference<ConsultationCount> mConsultationCount = new AtomicReference<>();

    public static ConsultationCount getConsultationCount() {
        return mConsultationCount.get();
    }

    public static void clearConsultationCount() {
        mConsultationCount.set(null);
    }

    public static void refreshConsultationCount() {
        // With no logged-in user the request is skipped and any stored counts stay as they were.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        consultationService.myOrderCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ConsultationCount>() {

                    @Override
                    public void onNext(ConsultationCount consultationCount) {
                        // Stored before the event is posted, so a listener that calls
                        // getConsultationCount sees the new value.
                        mConsultationCount.set(consultationCount);
                        // The event carries the four counters copied from the response, so
                        // listeners need not read the shared reference.
                        RxBus.getDefault().post(new EventConsultationCountChanged(consultationCount.getUnPayCount(),
                                consultationCount.getUnDealCount(),
                                consultationCount.getDealCount(),
                                consultationCount.getUnPayForDrugCount())
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delegates error handling to SimpleSubscriber. The stored counts are left
                        // unchanged on failure.
                        super.onError(e);
                    }
                });
    }

    public static Observable<QuickConsultationStatus> checkQuickConsultationAlive() {
        // Defer postpones calling the service until subscription, so each subscriber triggers a
        // fresh request. The map passes every status through unchanged.
        return Observable.defer(new Func0<Observable<QuickConsultationStatus>>() {
            @Override
            public Observable<QuickConsultationStatus> call() {
                return consultationService.checkQuickConsultationAlive()
                        .map(new Func1<QuickConsultationStatus, QuickConsultationStatus>() {
                            @Override
                            public QuickConsultationStatus call(QuickConsultationStatus quickConsultationStatus) {
                                return quickConsultationStatus;
                            }
                        });
            }
        });
    }

    /**
     * consultationType and doctorId are captured as finals and forwarded to the service only when
     * the deferred observable is subscribed.
     */
    public static Observable<CreateConsultationStatus> checkCreateConsultationAvailable(final int consultationType, final long doctorId) {
        return Observable.defer(new Func0<Observable<CreateConsultationStatus>>() {
            @Override
            public Observable<CreateConsultationStatus> call() {
                return consultationService.checkCreateConsultationAvailable(consultationType, doctorId)
                        .map(new Func1<CreateConsultationStatus, CreateConsultationStatus>() {
                            @Override
                            public CreateConsultationStatus call(CreateConsultationStatus consultationStatus) {
                                return consultationStatus;
                            }
                        });
            }
        });
    }
}
