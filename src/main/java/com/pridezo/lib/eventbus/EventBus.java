/*
 * Delivers posted objects to subscribers by class through one shared PublishSubject, on the main
 * thread. A subscriber sees only events posted after it registered; nothing is replayed. Keep the
 * Subscription that register returns and pass it to unregister to stop delivery.
 */
package com.pridezo.lib.eventbus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus on RxJava: post sends an object to every subscriber registered for its
 * type; subscribers are called on the main thread.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /**
     * Serialized so that posts from several threads reach onNext one at a time, as Rx requires of
     * a subject.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Subscription register(Class<T> eventType, Action1<T> onEvent) {
        // Events wait in an unbounded buffer until the main thread takes them, so a burst of posts
        // never overflows a subscriber's queue (which would throw into the poster).
        return bus.ofType(eventType).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent);
    }

    public void unregister(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
