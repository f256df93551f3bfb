/*
 * Supplies MINA's keep-alive filter with client heartbeats: getRequest builds an empty-body
 * HEARTBEAT frame through DriverService, isResponse spots the server's reply by the frame's
 * command code, and no request from the server is ever answered.
 */
package com.calridex.netcar.driver.push;

import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.service.DriverService;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * 心跳：空包体的 HEARTBEAT 帧，服务端以 HEARTBEAT_REPLY 应答；服务端不发心跳请求
 */
public class HeartbeatMessageFactory implements KeepAliveMessageFactory {

    /**
     * Reads the two command bytes right after the opening 0x7E with an absolute get, so the
     * frame's position is left for later handlers.
     */
    private static short command(Object message) {
        IoBuffer frame = (IoBuffer) message;
        return frame.getShort(frame.position() + 1);
    }

    @Override
    public boolean isRequest(IoSession session, Object message) {
        return false;
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        return command(message) == CommandCodes.HEARTBEAT_REPLY;
    }

    @Override
    public Object getRequest(IoSession session) {
        return IoBuffer.wrap(DriverService.getInstance().buildPacket(CommandCodes.HEARTBEAT,
                AppContext.getInstance().getPrefs().getIcu(), new byte[0]));
    }

    @Override
    public Object getResponse(IoSession session, Object request) {
        return null;
    }
}
