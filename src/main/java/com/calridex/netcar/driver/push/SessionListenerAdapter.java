/*
 * Implements every IoServiceListener method as a no-op, so a connector listener can extend it and
 * override only the events it cares about.
 */
package com.calridex.netcar.driver.push;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 连接器事件监听的空实现，按需覆盖
 */
public class SessionListenerAdapter implements IoServiceListener {

    /**
     * serviceActivated and serviceDeactivated concern the connector itself; the session methods
     * below fire once per connection.
     */
    @Override
    public void serviceActivated(IoService service) {
    }

    @Override
    public void serviceIdle(IoService service, IdleStatus idleStatus) {
    }

    @Override
    public void serviceDeactivated(IoService service) {
    }

    @Override
    public void sessionCreated(IoSession session) {
    }

    @Override
    public void sessionClosed(IoSession session) {
    }

    @Override
    public void sessionDestroyed(IoSession session) {
    }
}
