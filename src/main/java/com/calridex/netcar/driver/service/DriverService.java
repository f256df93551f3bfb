/*
 * Keeps one TCP connection from the app to the push server, built with Apache MINA, and sends
 * binary packets over it. init() builds the connector with a codec from TextProtocolCodecFactory
 * using UTF-8, a keep-alive filter and a MessageHandler, then connects. connect() runs each
 * attempt on a single background thread and blocks the caller until it has a result. A session
 * listener retries every 4 seconds after a session ends, and the keep-alive timeout handler closes
 * a silent session so that the retry loop starts. Callers get the shared instance from
 * getInstance(), call init(), then use the send methods, which frame each body with buildPacket or
 * buildPacketLong; release() tears everything down so init() can start over.
 */
package com.calridex.netcar.driver.service;

import android.util.Log;

import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.push.CommandCodes;
import com.calridex.netcar.driver.push.HeartbeatMessageFactory;
import com.calridex.netcar.driver.push.MessageHandler;
import com.calridex.netcar.driver.push.PushCallback;
import com.calridex.netcar.driver.push.SessionListenerAdapter;
import com.calridex.netcar.driver.push.TextProtocolCodecFactory;
import com.calridex.netcar.driver.utils.NetworkUtils;
import com.calridex.netcar.driver.utils.StepLogger;
import com.calridex.netcar.driver.utils.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 司机服务
 */
public class DriverService {

    /**
     * Read by buildPacketLong for the car type. It is static and is assigned only inside
     * getInstance(), so it stays null until getInstance() has run once.
     */
    private static UserInfo settings;

    private static DriverService instance;

    private NioSocketConnector connector;

    private ConnectFuture connectFuture;

    /**
     * Written on the executor thread by each connect attempt and read by the send methods, which
     * check that it is non-null and connected before writing.
     */
    private IoSession session = null;
    private int carNatType;

    private SessionListenerAdapter sessionListener;

    /**
     * Runs connect attempts one at a time, so overlapping connect() calls from the retry loop and
     * from other threads queue up instead of overwriting connectFuture and session together.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Creates the instance on the first call and reloads settings from the app preferences on
     * every call.
     */
    public static DriverService getInstance() {
        if (instance == null)
            instance = new DriverService();
        settings = AppContext.getInstance().getPrefs();
        return instance;
    }

    /**
     * Takes effect only after init() has installed the MessageHandler. Before init() or after
     * release() the callback is dropped without error.
     */
    public void setCallback(PushCallback callback) {
        if (connector != null && connector.getHandler() != null
                && connector.getHandler() instanceof MessageHandler) {
            ((MessageHandler) connector.getHandler()).setCallback(callback);
        }
    }

    public void init() {
        if (connector != null)
            return;
        // The both-idle time is 15 seconds, and a connect attempt gives up after 20 seconds, which
        // bounds how long connect() can block its caller.
        connector = new NioSocketConnector();
        connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 15);
        connector.setConnectTimeoutMillis(20_000);

        // With read operations off, received messages reach only the handler and are not queued
        // for session.read().
        connector.getSessionConfig().setUseReadOperation(false);

        connector.getFilterChain().addFirst("reconnection", new IoFilterAdapter() {
        });

        // The codec comes before the heartbeat filter, so incoming data is decoded before the
        // keep-alive filter sees it, and heartbeat messages that filter writes pass back through
        // the encoder.
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new TextProtocolCodecFactory(Charset.forName("UTF-8"))));
        // After 20 seconds without reading, a heartbeat request is sent. If no reply comes within
        // another 20 seconds, KeepAliveTimeoutHandler closes the session.
        connector.getFilterChain().addLast("heartbeat", new KeepAliveFilter(new HeartbeatMessageFactory(), IdleStatus.READER_IDLE, new KeepAliveTimeoutHandler(), 20, 20));
        connector.setHandler(new MessageHandler());

        sessionListener = new SessionListenerAdapter() {

            @Override
            public void sessionDestroyed(IoSession session) {
                super.sessionDestroyed(session);
                Log.i("TAG", "------session1-------------" + session);
                // Waits 4 seconds before every attempt and loops until connect() returns true or
                // release() has dropped the connector.
                // This holds the thread that delivered the event, and exceptions are logged
                // without ending the loop.
                long sleepTime = 4000;
                // 每隔一段时间尝试重连，直到成功
                while (true) {
                    try {
                        Thread.sleep(sleepTime);
                        if (connector == null || connect())
                            break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        // Added before the first connect(), so the first session's destruction also starts
        // retrying. A failed first connect() runs the same retry loop on a thread of its own.
        connector.addListener(sessionListener);
        if (!connect())
            new Thread() {
                @Override
                public void run() {
                    // A null session is passed here; the listener uses its argument only for the
                    // super call and the log line.
                    sessionListener.sessionDestroyed(null);
                }
            }.start();
    }


    /**
     * Returns true without new work when the current session is still connected, and false at once
     * when the network is down or release() has cleared the connector. Otherwise it waits for one
     * connect attempt on the executor.
     */
    public boolean connect() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (connector == null)
                return false;
            if (connector != null
                    && (connector.isActive())
                    && connectFuture != null
                    && connectFuture.isConnected()
                    && connectFuture.getSession() != null
                    && connectFuture.getSession().isConnected()
                    ) {
                return true;
            }

            FutureTask<Boolean> futureTask = new FutureTask<>(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return connectSession();
                }

                public Boolean connectSession() {
                    try {
                        // On a failed attempt getSession() throws, so this returns false. A
                        // success overwrites both connectFuture and session.
                        connectFuture = connector.connect(new InetSocketAddress(
                                ServerConfig.PUSH_HOST, ServerConfig.PUSH_PORT));

                        // Blocks the executor thread until the connect finishes or the 20-second
                        // connect timeout ends it.
                        connectFuture.awaitUninterruptibly();
                        session = connectFuture.getSession();
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }
            });
            executor.submit(futureTask);
            try {
                // Blocks the calling thread for the whole attempt. An interrupt or execution error
                // is printed and falls through to false.
                return futureTask.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Makes the same checks as the start of connect(), but never starts an attempt.
     */
    public boolean isConnected() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (connector == null)
                return false;
            if (connector != null
                    && (connector.isActive())
                    && connectFuture != null
                    && connectFuture.isConnected()
                    && connectFuture.getSession() != null
                    && connectFuture.getSession().isConnected()
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发送byte数据
     */
    private void sendBuffer(byte[] buffer) {
        Log.i("bufferrrrrr", "" + buffer.length);
        // Sized exactly to the packet. flip() sets the limit to the written length and rewinds, so
        // write() sends every byte from the start.
        IoBuffer bb = IoBuffer.allocate(buffer.length);
        bb.put(buffer);
        bb.flip();
        StepLogger.log("-5");
        Log.i("--------5", "0");
        // Needs a non-null session, which each caller checks first. MINA queues the write, so this
        // returns before the bytes are sent.
        session.write(bb);
        Log.i("bufferrrrrr", "" + bb);
    }

    /**
     * 包装数据
     */
    public byte[] buildPacket(int cmd, int sn, byte[] body) {
        // Frame layout in order: byte 126, the command as 2 bytes, the body length as 2 bytes, the
        // fixed byte 2, the bytes from CommandCodes.toBytes(sn, 5), the short 1, the body, byte 1
        // and byte 126. DataOutputStream writes multi-byte fields big-endian.
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bao);
        try {
            dos.write(126);
            int pl = body.length;
            dos.writeShort(cmd);
            // writeShort keeps only the low 16 bits, so a 70000-byte body is recorded as 4464.
            dos.writeShort(pl);
            dos.writeByte(2);
            dos.write(CommandCodes.toBytes(sn, 5));
            dos.writeShort(1);
            dos.write(body);
            dos.write(1);
            dos.write(126);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On an exception, whatever bytes were written before it are returned.
        return bao.toByteArray();
    }

    /**
     * Uses the same layout as buildPacket, but sn is a long and the byte after the length depends
     * on the stored car type.
     */
    public byte[] buildPacketLong(int cmd, long sn, byte[] body) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bao);
        try {
            dos.write(126);
            int pl = body.length;
            dos.writeShort(cmd);
            dos.writeShort(pl);

            //车辆类型为0时写2，否则写3
            carNatType = settings.getCarNatType();
            Log.i("carNat---", "" + carNatType);
            dos.writeByte(carNatType == 0 ? 2 : 3);
            Log.i("icub---", "" + (carNatType == 0 ? 2 : 3));
            dos.write(CommandCodes.toBytes(sn, 5));
            dos.writeShort(1);
            dos.write(body);
            dos.write(1);
            dos.write(126);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("eeeeee", "" + e);
        }
        return bao.toByteArray();
    }

    /**
     * 发送文本
     */
    public boolean sendText(int cmd, int sn, String text) {
        // The inner check repeats the outer one, so step -2 is logged only if the session changes
        // between the two checks. Step -1 marks that there is no usable session.
        if (session != null && session.isConnected()) {
            if (session != null && session.isConnected()) {
                StepLogger.log("-3");
                try {
                    // Goes through buildPacket, so this frame carries the fixed byte 2 rather than
                    // the car-type byte.
                    byte[] buffer = buildPacket(cmd, sn, text.getBytes("UTF-8"));
                    StepLogger.log("-4");
                    sendBuffer(buffer);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                StepLogger.log("-2");
            }
        } else {
            StepLogger.log("-1");
        }
        return false;
    }

    /**
     * 发送文本，流水号为数字串（如司机手机号）
     */
    public boolean send(int cmd, String sn, String text) {
        if (session != null && session.isConnected()) {
            try {
                // sn must be a decimal string within long range, for example "12345". Anything
                // else throws NumberFormatException, which is caught below, and nothing is sent.
                sendBuffer(buildPacketLong(cmd, Long.parseLong(sn), text.getBytes("UTF-8")));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean sendLocation(int cmd, long sn, double longitude, double latitude, double speed, double floor, double angle) {
        if (session != null && session.isConnected()) {
            if (session != null && session.isConnected()) {
                try {
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(bao);
                    // Five doubles at 8 bytes each give a 40-byte body, so the length field holds
                    // 40.
                    dos.writeDouble(longitude);
                    dos.writeDouble(latitude);
                    dos.writeDouble(speed);
                    dos.writeDouble(floor);
                    dos.writeDouble(angle);

                    byte[] buffer = buildPacketLong(cmd, sn, bao.toByteArray());
                    sendBuffer(buffer);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                StepLogger.log("-2");
            }
        } else {
            StepLogger.log("-1");
        }
        return false;
    }

    /**
     * 释放
     */
    public void release() {
        // The listener is removed first so that closing the session below does not start the
        // reconnect loop. Clearing connector last makes a loop that is already running stop at its
        // next check.
        if (connector != null && sessionListener != null)
            connector.removeListener(sessionListener);
        if (session != null && session.isConnected())
            session.closeNow();
        if (connectFuture != null && connectFuture.isConnected())
            connectFuture.cancel();
        if (connector != null && !connector.isDisposed())
            connector.dispose();
        // After this, init() builds a new connector, since it returns early only while connector
        // is non-null.
        connector = null;
    }

    /**
     * Closing the session ends it, which fires the listener's sessionDestroyed and so starts
     * reconnect attempts every 4 seconds.
     */
    class KeepAliveTimeoutHandler implements KeepAliveRequestTimeoutHandler {
        @Override
        public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session) {
            System.out.println("心跳超时");
            session.closeNow();
        }
    }
}
