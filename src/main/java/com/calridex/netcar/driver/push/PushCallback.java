/*
 * Receives connection events and decoded frames from MessageHandler, one method per MINA event, so
 * push logic stays apart from the transport.
 */
package com.calridex.netcar.driver.push;

import org.apache.mina.core.session.IoSession;

/**
 * 推送长连接事件回调（MessageHandler 转发 MINA 事件）
 */
public interface PushCallback {

    void onPushConnected();

    void onPushDisconnected();

    void onPushExceptionCaught();

    void onPushMessageSent();

    /** message is one decoded frame as an IoBuffer, see CommandCodes. */
    void onPushMessageReceived(IoSession session, Object message);
}
