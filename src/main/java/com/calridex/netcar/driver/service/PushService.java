/*
 * Foreground service that starts the shared DriverService push connection and turns each incoming
 * frame into an in-app broadcast. A frame is read as a 1-byte marker, a 2-byte command code, a
 * 2-byte body length, 8 skipped bytes and a UTF-8 JSON body. CommandCodes maps the code to a name,
 * and that name, or the raw code for some order messages, picks the broadcast action. Frames whose
 * name contains 8990 are answered with one byte written back on the same session. onDestroy
 * releases the shared client.
 */
package com.calridex.netcar.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.calridex.netcar.driver.push.CommandCodes;
import com.calridex.netcar.driver.push.PushCallback;
import com.calridex.netcar.driver.service.locationservice.Utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;

public class PushService extends Service {
    /**
     * GetDistanceService uses the same value, so both foreground notifications share one ID.
     */
    private static int NOTIFICATION_ID = 123321;
    private DriverService pushClient;
    /**
     * Overwritten by every received frame.
     */
    private short commandCode;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("TAG", "service start command" + Process.myPid() + "-" + Process.myTid());
        super.onStartCommand(intent, flags, startId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, Utils.buildNotification(getBaseContext()));
        }

        // Every start command runs init and connect again on the shared instance and installs a
        // new callback.
        pushClient = DriverService.getInstance();
        pushClient.init();
        pushClient.connect();
        pushClient.setCallback(new PushCallback() {
            @Override
            public void onPushConnected() {
                Log.i("TAG", "-----onPushConnected");
            }

            @Override
            public void onPushExceptionCaught() {
                Log.i("TAG", "-----onPushExceptionCaught");
            }

            @Override
            public void onPushMessageSent() {
                Log.i("TAG", "-----onPushMessageSent");
            }

            @Override
            public void onPushMessageReceived(final IoSession session, final Object message) {
                Log.i("TAG", "onPushMessageReceived:" + message.toString());
                // The array is sized from the buffer's limit, and the whole frame is copied into
                // it before parsing.
                final IoBuffer buffer = (IoBuffer) message;
                int remaining = buffer.limit();
                byte[] byte_array = new byte[remaining];
                buffer.get(byte_array);

                Log.i("TAG", "socket连接已接受到新的数据" + byte_array.length);

                ByteArrayInputStream bis = new ByteArrayInputStream(byte_array);
                DataInputStream dis = new DataInputStream(bis);

                try {
                    dis.skip(1);//// 标记
                    // DataInputStream reads big-endian, so the bytes 0x01 0x02 give the code
                    // 0x0102, which is 258.
                    commandCode = dis.readShort();
                    short bodyLength = dis.readShort();
                    // After the skip, the body is read using the length just read.
                    dis.skip(8);//// 跳过流水号
                    byte[] jsonData = new byte[bodyLength];//读取数据内容
                    dis.read(jsonData);
                    // The body is decoded as UTF-8 and passed along in the extras as a string.
                    String o_Json = new String(jsonData, "UTF-8");

                    Log.i("TAG", "Json数据>>  " + o_Json);

                    Log.i("TAG", "head>>00  " + commandCode);
                    // Most branches below match on this name rather than on the raw code.
                    String head = CommandCodes.getCommandName(commandCode);
                    Log.i("TAG", "head>>11  " + head);

                    // One Intent is shared by every branch. The checks are independent, so a name
                    // matching several of them sends several broadcasts, each carrying the extras
                    // set so far.
                    Intent intent = new Intent();
                    intent.setPackage(PushService.this.getPackageName());
                    if (head.contains("8401")) {//抢单
                        intent.setAction("com.calridex.netcar.driver.receiveOrder");
                        intent.putExtra("orderInfo", o_Json);
                        sendBroadcast(intent);
                    }

                    if (head.contains("8501")) {//疲劳警告
                        intent.setAction("com.calridex.netcar.driver.tiredDrive");
                        sendBroadcast(intent);
                    }

                    if (head.contains("8502")) {//封号提示
                        intent.setAction("com.calridex.netcar.driver.blockedAccount");
                        sendBroadcast(intent);
                    }

                    // These four order messages match either the raw code or the name, so a frame
                    // can match by either one.
                    if (commandCode == 0x0403 || head.contains("8403")) {
                        intent.setAction("com.calridex.netcar.driver.goPassenters");
                        intent.putExtra("goPassenters", o_Json);
                        sendBroadcast(intent);
                    }

                    if (commandCode == 0x0404 || head.contains("8404")) {
                        intent.setAction("com.calridex.netcar.driver.waitPassenters");
                        intent.putExtra("waitPassenters", o_Json);
                        sendBroadcast(intent);
                    }

                    if (commandCode == 0x0405 || head.contains("8405")) {
                        intent.setAction("com.calridex.netcar.driver.ksPassenters");
                        intent.putExtra("ksPassenters", o_Json);
                        sendBroadcast(intent);
                    }

                    if (commandCode == 0x0406 || head.contains("8406")) {
                        intent.setAction("com.calridex.netcar.driver.cancleOrder");
                        intent.putExtra("cancleOrder", o_Json);
                        sendBroadcast(intent);
                    }

                    if (head.contains("8901")) {
                        intent.setAction("com.calridex.netcar.driver.exited");
                        sendBroadcast(intent);
                    }
                    //消息确认
                    if (head.contains("8990")) {
                        // The acknowledgement runs on its own thread, so waiting for the write
                        // never blocks the callback.
                        new Thread() {
                            @Override
                            public void run() {
                                byte packageLogo = 1;
                                byte[] body = new byte[]{packageLogo};
                                // Writes the one byte into a buffer of its own, and flip() makes it
                                // readable for the write.
                                IoBuffer ack = IoBuffer.allocate(body.length);
                                ack.put(body);
                                ack.flip();

                                // Blocks that thread until the write completes and ignores
                                // interrupts.
                                WriteFuture future = session.write(ack);
                                future.awaitUninterruptibly();
                            }
                        }.start();
                    }
                    //收钱成功
                    if (head.contains("8600")) {
                        intent.setAction("com.calridex.netcar.driver.shouqian");
                        intent.putExtra("shouqian", o_Json);
                        sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or dispatching is printed, and that frame is
                    // dropped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onPushDisconnected() {
                Log.d("pushService", "onPushDisConnected");
            }
        });
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the shared client closes the push connection that GetDistanceService also
        // sends through.
        if (pushClient != null) {
            pushClient.release();
            Log.i("TAG", "PushService====onDestroy----------------------------------------------------------");
        }
        // Passing true removes the foreground notification along with the foreground state.
        stopForeground(true);
    }
}
