/*
 * Subscribes three listeners to the bus from RxBus.getDefault(): one for comment events, one for
 * logout events and one for every event. A comment event and a plain string are then posted. Each
 * typed listener holds only its own type while the untyped one holds both, and a listener that has
 * unsubscribed gets nothing more. The counts are checked right after posting, so delivery happens
 * within post itself.
 */
package com.quavalin.medicine.rx;

import static org.junit.Assert.assertEquals;

import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.eventbus.ReceiveCommentEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Screens subscribe to one event type each; a post reaches only the subscribers of its type.
 */
public class RxBusTest {

    @Test
    public void postReachesOnlySubscribersOfItsType() {
        final List<Object> comments = new ArrayList<>();
        final List<Object> logouts = new ArrayList<>();
        final List<Object> all = new ArrayList<>();
        Subscription commentSubscription = RxBus.getDefault().toObservable(ReceiveCommentEvent.class).subscribe(new Action1<ReceiveCommentEvent>() {
            @Override
            public void call(ReceiveCommentEvent event) {
                comments.add(event);
            }
        });
        Subscription logoutSubscription = RxBus.getDefault().toObservable(EventLogoutSuccess.class).subscribe(new Action1<EventLogoutSuccess>() {
            @Override
            public void call(EventLogoutSuccess event) {
                logouts.add(event);
            }
        });
        Subscription allSubscription = RxBus.getDefault().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                all.add(event);
            }
        });

        ReceiveCommentEvent comment = new ReceiveCommentEvent(1, 42L);
        RxBus.getDefault().post(comment);
        // A string has no typed listener here, but it still reaches the untyped stream.
        RxBus.getDefault().post("paysuccess");

        assertEquals(1, comments.size());
        assertEquals(42L, ((ReceiveCommentEvent) comments.get(0)).getOrderId());
        assertEquals(0, logouts.size());
        assertEquals(2, all.size());

        // an unsubscribed screen no longer receives events
        commentSubscription.unsubscribe();
        RxBus.getDefault().post(new ReceiveCommentEvent(0, 43L));
        assertEquals(1, comments.size());
        // The bus from getDefault() is not scoped to this test, so the remaining listeners are
        // removed as well.
        logoutSubscription.unsubscribe();
        allSubscription.unsubscribe();
    }
}
