/*
 * Receives MINA session events on its I/O threads and passes each one on to whichever PushCallback
 * is set at that moment; setCallback may replace it at any time.
 */
package com.calridex.netcar.driver.push;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * 把长连接事件转给 PushCallback；未设置回调时事件被丢弃
 */
public class MessageHandler extends IoHandlerAdapter {

    /**
     * Volatile so that a callback set from another thread is seen by the I/O threads without
     * locking.
     */
    private volatile PushCallback callback;

    public void setCallback(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void sessionOpened(IoSession session) {
        if (callback != null)
            callback.onPushConnected();
    }

    @Override
    public void sessionClosed(IoSession session) {
        if (callback != null)
            callback.onPushDisconnected();
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        // The stack trace is printed even when no callback is set, so an exception is never
        // silent.
        cause.printStackTrace();
        if (callback != null)
            callback.onPushExceptionCaught();
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        if (callback != null)
            callback.onPushMessageReceived(session, message);
    }

    @Override
    public void messageSent(IoSession session, Object message) {
        if (callback != null)
            callback.onPushMessageSent();
    }
}
