/*
 * Decoder turns the incoming bytes into Frame objects, messageReceived answers each one through
 * StandInServer.onFrame, and Encoder writes the answers and the pushes back out. The sessions map
 * ties a drvId to a connection. Bindings are made only through bind, which onFrame calls, and
 * sessionClosed drops them. send can reach only a driver whose connection is bound and still open;
 * otherwise it logs the push and returns false.
 */
package stub.server;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's push server (part of StandInServer, which can't be had either): MINA on
 * ServerConfig.PUSH_HOST:PUSH_PORT, in the framing DriverService writes and PushService reads. A frame,
 * big-endian: 0x7E, command (2 bytes), body length (2), attribute (1), serial (5), reserved (2, 0x0001),
 * body, check byte (0x01, not checked), 0x7E. Every frame from the app whose command lacks the 0x8000 bit
 * is answered by a frame of command | 0x8000 with the same attribute and serial (the heartbeat among
 * them; 0x0405 start-trip → 0x8405). Pushes to a driver: 0x8401 new order, 0x8406 passenger cancelled,
 * 0x8501 fatigue, 0x8502 frozen, 0x8600 paid, 0x8901 logged in elsewhere.
 */
class PushServer extends IoHandlerAdapter {

    static final class Frame {
        final int cmd;
        final int attr;
        final long sn;
        final byte[] body;

        Frame(int cmd, int attr, long sn, byte[] body) {
            this.cmd = cmd;
            this.attr = attr;
            this.sn = sn;
            this.body = body;
        }
    }

    private final StandInServer backend;
    /** drvId → the driver's connection. */
    private final Map<String, IoSession> sessions = new ConcurrentHashMap<>();

    PushServer(StandInServer backend) {
        this.backend = backend;
    }

    void start(String host, int port) throws IOException {
        NioSocketAcceptor acceptor = new NioSocketAcceptor();
        acceptor.setReuseAddress(true);
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new Encoder(), new Decoder()));
        acceptor.setHandler(this);
        acceptor.bind(new InetSocketAddress(host, port));
    }

    @Override
    public void sessionOpened(IoSession session) {
        StandInServer.log("push: connection from " + session.getRemoteAddress());
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        Frame f = (Frame) message;
        if ((f.cmd & 0x8000) == 0) {
            session.write(new Frame(f.cmd | 0x8000, f.attr, f.sn, backend.onFrame(session, f.cmd, f.sn, f.body)));
        }
    }

    @Override
    public void sessionClosed(IoSession session) {
        sessions.values().remove(session);
        StandInServer.log("push: closed " + session.getRemoteAddress());
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        StandInServer.log("push: " + cause);
        session.closeNow();
    }

    void bind(String drvId, IoSession session) {
        sessions.put(drvId, session);
    }

    boolean connected(String drvId) {
        IoSession s = sessions.get(drvId);
        return s != null && s.isConnected();
    }

    boolean send(String drvId, int cmd, String json) {
        if (!connected(drvId)) {
            StandInServer.log(String.format("push: %04X to %s not sent, not connected", cmd, drvId));
            return false;
        }
        sessions.get(drvId).write(new Frame(cmd, 2, Long.parseLong(drvId), json.getBytes(StandardCharsets.UTF_8)));
        StandInServer.log(String.format("push: %04X to %s %s", cmd, drvId, json));
        return true;
    }

    static class Decoder extends CumulativeProtocolDecoder {
        @Override
        protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
            while (in.hasRemaining() && in.get(in.position()) != 0x7E) {
                in.get();
            }
            int start = in.position();
            if (in.remaining() < 15) {
                return false;
            }
            in.get();
            int cmd = in.getUnsignedShort();
            int len = in.getUnsignedShort();
            if (in.remaining() < 8 + len + 2) {
                in.position(start);
                return false;
            }
            int attr = in.getUnsigned();
            long sn = 0;
            for (int i = 0; i < 5; i++) {
                sn = sn << 8 | in.getUnsigned();
            }
            in.getShort();
            byte[] body = new byte[len];
            in.get(body);
            in.get();
            in.get();
            out.write(new Frame(cmd, attr, sn, body));
            return true;
        }
    }

    static class Encoder extends ProtocolEncoderAdapter {
        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
            Frame f = (Frame) message;
            IoBuffer b = IoBuffer.allocate(15 + f.body.length);
            b.put((byte) 0x7E).putShort((short) f.cmd).putShort((short) f.body.length).put((byte) f.attr);
            for (int i = 4; i >= 0; i--) {
                b.put((byte) (f.sn >>> (8 * i)));
            }
            b.putShort((short) 1).put(f.body).put((byte) 1).put((byte) 0x7E);
            b.flip();
            out.write(b);
        }
    }
}
