/*
 * Runs as a sticky started service that listens for the close broadcast defined in Utils. When
 * moved to the foreground, it shows the notification from Utils and binds to the location helper
 * service found by its action. The shown notification's id is also handed to the helper through
 * setLocationState once the helper connects. Binding clients receive a ForegroundBinder whose
 * locate() does nothing.
 */
package com.calridex.netcar.driver.service.locationservice;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.calridex.netcar.driver.ILocationHelperService;
import com.calridex.netcar.driver.ILocationService;

public class NotiService extends Service {

    /**
     * Used both for startForeground and as the value passed to the helper service.
     */
    private static int NOTIFICATION_ID = 123321;

    public Binder binder;

    /**
     * Makes repeated onStartCommand calls register only one receiver. It also lets onDestroy run
     * twice: CloseServiceReceiver calls it directly before stopSelf, and the second run finds the
     * flag false.
     */
    private boolean receiverRegistered = false;
    private Utils.CloseServiceReceiver closeReceiver;
    private ILocationHelperService locationHelperService;
    private ServiceConnection serviceConnection;

    public NotiService() {
    }

    /**
     * 注册关闭服务的广播接收器
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!receiverRegistered) {
            receiverRegistered = true;
            closeReceiver = new Utils.CloseServiceReceiver(this);
            registerReceiver(closeReceiver, Utils.closeServiceFilter());
        }

        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again and registers the receiver afresh.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            receiverRegistered = false;
            if (closeReceiver != null) {
                unregisterReceiver(closeReceiver);
                closeReceiver = null;
            }
        }
        super.onDestroy();
    }

    /**
     * 显示通知栏
     */
    protected void startForegroundNotification() {
        startForeground(NOTIFICATION_ID, Utils.buildNotification(getBaseContext()));
        bindLocationService();
    }

    /**
     * 解除通知栏操作
     */
    public void stopForegroundNotification() {
        stopForeground(true);
    }

    /**
     * 定位服务连接
     */
    private void bindLocationService() {
        // A new connection object is made on every call, and the field keeps only the latest one.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i("TAG", "LocationHelperService连接成功");
                ILocationHelperService locationHelperService = ILocationHelperService.Stub.asInterface(service);
                NotiService.this.locationHelperService = locationHelperService;
                try {
                    // This call goes to the helper service. A RemoteException is printed, and the
                    // helper reference stays set.
                    locationHelperService.setLocationState(NOTIFICATION_ID);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent();
        intent.setAction("com.calridex.netcar.driver.service.LocationHelperService");
        // The intent is made explicit first. When no service or more than one service matches,
        // resolveExplicitIntent returns null.
        bindService(Utils.resolveExplicitIntent(getApplicationContext(), intent), serviceConnection, BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Built on the first bind and reused for every later one.
        if (binder == null) {
            binder = new ForegroundBinder();
        }
        return binder;
    }

    public class ForegroundBinder extends ILocationService.Stub {
        @Override
        public void locate() {

        }
    }
}
