package com.calridex.netcar.driver.bus;

import rx.h.c;
import rx.h.d;

public class RxBus {
    /**
     * volatile is what lets the unsynchronized first check see only a fully built instance.
     */
    private static volatile RxBus instance;

    private final d subject = new c<>(rx.h.b_2.g());

    // 单例RxBus
    public static RxBus getInstance() {
        // Reading the field once into a local avoids a second volatile read on the fast path.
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

    public <T> rx.b_2<T> observe(Class<T> type) {
        return subject.b(type);
    }
}
