package com.calridex.netcar.driver.bus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Subscription;

public class RxBusTest {

    @Test
    public void postedEventReachesObserversOfItsTypeOnly() {
        List<Event> events = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        Subscription a = RxBus.getInstance().observe(Event.class).subscribe(events::add);
        Subscription b = RxBus.getInstance().observe(String.class).subscribe(strings::add);
        Event<String> event = new Event<>();
        event.tag = "receiveOrder";
        event.data = "{}";
        RxBus.getInstance().post(event);
        a.unsubscribe();
        b.unsubscribe();
        assertEquals(1, events.size());
        assertEquals("receiveOrder", events.get(0).tag);
        assertEquals(0, strings.size());
    }
}
