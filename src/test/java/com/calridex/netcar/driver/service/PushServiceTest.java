package com.calridex.netcar.driver.service;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.push.TextProtocolCodecFactory;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.core.buffer.IoBuffer;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private NioSocketAcceptor server;
    private final BlockingQueue<IoSession> drivers = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = new NioSocketAcceptor();
        server.setReuseAddress(true);
        server.getFilterChain().addLast("codec", new ProtocolCodecFilter(new TextProtocolCodecFactory(Charset.forName("UTF-8"))));
        server.setHandler(new IoHandlerAdapter() {
            @Override
            public void sessionOpened(IoSession session) {
                drivers.add(session);
            }
        });
        server.bind(new InetSocketAddress(ServerConfig.PUSH_HOST, ServerConfig.PUSH_PORT));
    }

    @After
    public void stopServer() {
        DriverService.getInstance().release();
        server.dispose(true);
    }

    @Test
    public void newOrderFrameBecomesReceiveOrderBroadcast() throws Exception {
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        IoSession driver = drivers.poll(10, SECONDS);
        assertNotNull(driver);

        String order = "{\"orderId\":\"A17\",\"startAddress\":\"东湖路\"}";
        byte[] body = order.getBytes("UTF-8");
        IoBuffer frame = IoBuffer.allocate(15 + body.length);
        frame.put((byte) 0x7E).putShort((short) 0x8401).putShort((short) body.length).put((byte) 2)
                .put(new byte[5]).putShort((short) 1).put(body).put((byte) 1).put((byte) 0x7E).flip();
        driver.write(frame);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, sent.size());
        assertEquals("com.calridex.netcar.driver.receiveOrder", sent.get(0).getAction());
        assertEquals(order, sent.get(0).getStringExtra("orderInfo"));
    }
}
