package com.calridex.netcar.driver.service;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.push.TextProtocolCodecFactory;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverServiceTest {

    private NioSocketAcceptor server;
    /**
     * Decoded frames from the client, filled on MINA's threads and read with timed polls.
     */
    private final BlockingQueue<IoBuffer> frames = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = new NioSocketAcceptor();
        // Address reuse lets each test bind the same port again right after the last one disposed
        // its acceptor.
        server.setReuseAddress(true);
        server.getFilterChain().addLast("codec", new ProtocolCodecFilter(new TextProtocolCodecFactory(Charset.forName("UTF-8"))));
        server.setHandler(new IoHandlerAdapter() {
            @Override
            public void messageReceived(IoSession session, Object message) {
                frames.add((IoBuffer) message);
            }
        });
        // DriverService connects to ServerConfig.PUSH_HOST and PUSH_PORT, so the acceptor listens
        // there.
        server.bind(new InetSocketAddress(ServerConfig.PUSH_HOST, ServerConfig.PUSH_PORT));
    }

    @After
    public void stopServer() {
        // The instance is released before the acceptor is disposed, so the next test's init()
        // starts again from nothing.
        DriverService.getInstance().release();
        server.dispose(true);
    }

    @Test
    public void sendsHeartbeatWhenIdle() throws Exception {
        DriverService client = DriverService.getInstance();
        client.init();
        assertTrue(client.isConnected());

        // The heartbeat is due after 20 s without reads; the test shortens that to 1 s.
        Field session = DriverService.class.getDeclaredField("session");
        session.setAccessible(true);
        ((IoSession) session.get(client)).getConfig().setReaderIdleTime(1);
        IoBuffer heartbeat = frames.poll(10, SECONDS);
        assertNotNull(heartbeat);
        // The frame must hold 0x0002 as a short at byte offset 1 and be 15 bytes long.
        assertEquals(0x0002, heartbeat.getShort(1));
        assertEquals(15, heartbeat.limit());
    }

    @Test
    public void connectsOnceTheServerComesUp() throws Exception {
        // Unbinding first makes init() find no server, so the connection can only come from the
        // later bind.
        server.unbind();
        DriverService client = DriverService.getInstance();
        client.init();
        server.bind(new InetSocketAddress(ServerConfig.PUSH_HOST, ServerConfig.PUSH_PORT));
        // Polls every 100 ms for at most 10 s.
        for (int i = 0; i < 100 && !client.isConnected(); i++) {
            Thread.sleep(100);
        }
        assertTrue(client.isConnected());
    }

    @Test
    public void acknowledgesMessageConfirmWithOneByte() throws Exception {
        BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        // addFirst puts the raw filter ahead of the codec, so it sees the bytes undecoded; reading
        // a duplicate() leaves the original buffer's position for the filters after it.
        server.getFilterChain().addFirst("raw", new IoFilterAdapter() {
            @Override
            public void messageReceived(NextFilter next, IoSession session, Object message) throws Exception {
                byte[] bytes = new byte[((IoBuffer) message).remaining()];
                ((IoBuffer) message).duplicate().get(bytes);
                received.add(bytes);
                super.messageReceived(next, session, message);
            }
        });
        // Starting PushService is what connects the client here; the loop waits up to 5 s for the
        // server to have a session.
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        for (int i = 0; i < 50 && server.getManagedSessionCount() == 0; i++) {
            Thread.sleep(100);
        }
        byte[] confirm = DriverService.getInstance().buildPacket(0x8990, 1, new byte[0]);
        server.getManagedSessions().values().iterator().next().write(IoBuffer.wrap(confirm));
        // The first raw message from the client must be exactly the single byte 1.
        assertArrayEquals(new byte[]{1}, received.poll(10, SECONDS));
    }
}
