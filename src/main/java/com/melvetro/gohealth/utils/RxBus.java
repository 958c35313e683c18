/*
 * Hands every posted object to each current subscriber that asked for its type, all through one
 * shared subject.
 */
package com.melvetro.gohealth.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线: posts events (StepReceiver's SensorEvent2) to every subscriber of their type.
 */
public class RxBus {

    private static RxBus instance;

    /**
     * The serialized wrapper lets post be called from several threads at once. A publish subject
     * keeps nothing, so an event posted before someone subscribes is never delivered to them.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<Object, Object>(PublishSubject.create());

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType filters by instanceof and then casts, so a subscriber to a supertype also
        // receives events of its subclasses.
        return bus.ofType(eventType);
    }
}
