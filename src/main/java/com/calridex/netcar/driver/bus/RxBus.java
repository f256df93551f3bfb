/*
 * A process-wide publish/subscribe bus. A lazily created singleton holds one serialized
 * PublishSubject: post pushes any object into it, and observe returns only the items of the
 * requested class. Subscribers see only objects posted after they subscribed.
 */
package com.calridex.netcar.driver.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static volatile RxBus instance;

    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    // 单例RxBus
    public static RxBus getInstance() {
        // Copying the field into a local means the fast path reads the volatile field only once.
        RxBus rxBus = instance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                if (rxBus == null) {
                    rxBus = new RxBus();
                    instance = rxBus;
                }
            }
        }
        return rxBus;
    }

    public void post(Object o) {
        subject.onNext(o);
    }

    public <T> Observable<T> observe(Class<T> type) {
        return subject.ofType(type);
    }
}
