/*
 * Loads Q&A notifications from QAMessageAction on the io scheduler, sorts them on the main thread
 * and passes them to a QAMessageView. The view then shows the list, an empty state or a load
 * error. The single SortComparator instance orders the list in place before it is shown. Deletion
 * is handed straight to QAMessageAction without touching the view.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.action.QAMessageAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.QANotification;
import com.quavalin.medicine.presentation.view.QAMessageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QAMessagePresenter extends AbsLoadDataPresenter<QAMessageView> {

    private SortComparator comparator = new SortComparator();

    public QAMessagePresenter(QAMessageView v) {
        super(v);
    }

    public void loadNotifications() {
        addSubscription(QAMessageAction.observeNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QANotification>>() {
                    @Override
                    public void call(List<QANotification> qaNotifications) {
                        showNotifications(qaNotifications);
                    }

                    public void showNotifications(List<QANotification> list) {
                        // A null emission and an empty one both go to the empty state with a fixed
                        // message. Otherwise the list is sorted in place, so the view receives the
                        // same list object in newest-first order.
                        if (list != null && list.size() > 0) {
                            Collections.sort(list, comparator);
                            view.showContent();
                            view.showNotifications(list);
                        } else {
                            view.showEmpty("暂无消息");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        view.showLoadError();
                    }
                }));
    }

    /**
     * Passes the notification to QAMessageAction.updateNotification and returns at once; no view
     * method is called here.
     */
    public void deleteNotification(QANotification notification) {
        QAMessageAction.updateNotification(notification);
    }

    // Sorts notifications by update time, newest first
    class SortComparator implements Comparator

    {
        @Override
        public int compare(Object o1, Object o2) {
            // The raw Comparator receives Object, so both arguments are cast; an element that is
            // not a QANotification would throw ClassCastException.
            return compareByUpdateTime((QANotification) o1, (QANotification) o2);
        }

        public int compareByUpdateTime(QANotification n1, QANotification n2) {
            // Explicit comparisons avoid the overflow that subtracting the times could cause. For
            // example, times 100 and 200 give 1, which places the notification with time 200
            // first.
            if (n1.getUpdateTime() < n2.getUpdateTime()) {
                return 1;
            } else if (n1.getUpdateTime() > n2.getUpdateTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
