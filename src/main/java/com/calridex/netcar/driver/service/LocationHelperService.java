/*
 * Companion service that keeps LocationService running. On start it registers a close receiver
 * once, binds to LocationService by action, and on connection asks it to locate through the
 * ILocationService interface. If that connection drops or memory runs low, it starts
 * LocationService again, as a foreground service on API 26 and up. Its own binder exposes
 * setLocationState to clients. onDestroy unregisters the receiver and unbinds.
 */
package com.calridex.netcar.driver.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.calridex.netcar.driver.ILocationHelperService;
import com.calridex.netcar.driver.ILocationService;
import com.calridex.netcar.driver.service.locationservice.Utils;

public class LocationHelperService extends Service {
    private LocationBinder binder;
    private ServiceConnection serviceConnection;
    private boolean registered = false;
    /**
     * Built with this service and registered once; onDestroy unregisters it.
     */
    private Utils.CloseServiceReceiver closeReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registration is tied to the flag so the receiver is added only once per instance,
        // however many start commands arrive.
        if (!registered) {
            registered = true;
            closeReceiver = new Utils.CloseServiceReceiver(this);
            registerReceiver(closeReceiver, Utils.closeServiceFilter());
        }

        // A non-null connection means a bind was already requested, so repeated start commands do
        // not bind again.
        if (serviceConnection == null)
            bindLocationService();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The flag and the null check keep this from unregistering a receiver that was never
        // registered.
        if (registered) {
            registered = false;
            if (closeReceiver != null) {
                unregisterReceiver(closeReceiver);
                closeReceiver = null;
            }
        }
        // Unbinding only when a connection exists avoids an exception when onStartCommand never
        // ran.
        if (null != serviceConnection) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        super.onDestroy();
    }

    /**
     * 获取远程的localtionService服务，再获取远程服务里的location实例
     */
    private void bindLocationService() {
        /**
         * 对localtionService的连接回调，异步操作，在安卓主线程执行
         */
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                //连接断开
                Log.i("TAG", "LocationService被杀了");
                // The binding remains in place, so starting the service again gives the bound
                // connection a service to attach to. Above API 25, background start calls must use
                // startForegroundService.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    getApplicationContext().startForegroundService(new Intent(LocationHelperService.this, LocationService.class));
                } else {
                    getApplicationContext().startService(new Intent(LocationHelperService.this, LocationService.class));
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i("TAG", "-------LocationService连接成功------");
                // Wraps the raw binder in the AIDL proxy, which works across processes.
                ILocationService iLocationService = ILocationService.Stub.asInterface(service);
                try {
                    // Runs on every successful connection, including reconnections after the
                    // service was restarted.
                    iLocationService.locate();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        Intent intent = new Intent();
        // The action is turned into an explicit component by Utils.resolveExplicitIntent because,
        // from API 21, bindService rejects implicit intents.
        intent.setAction("com.calridex.netcar.driver.service.LocationService");
        bindService(Utils.resolveExplicitIntent(getApplicationContext(), intent), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // One binder instance is created lazily and handed to every client that binds.
        if (binder == null) {
            binder = new LocationBinder();
        }
        return binder;
    }

    /**
     * 内存不足的时候会回调这方法，可以再onTrimMemory方法再做保活操作
     */
    @Override
    public void onTrimMemory(int level) {
        Log.i("LocationHelperService", "-------onTrimMemory------");
        //api26后台启动服务会抛异常，启动服务用startForegroundService
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            getApplicationContext().startForegroundService(new Intent(LocationHelperService.this, LocationService.class));
        } else {
            getApplicationContext().startService(new Intent(LocationHelperService.this, LocationService.class));
        }

    }

    private class LocationBinder extends ILocationHelperService.Stub {

        @Override
        public void setLocationState(int id) {
            // Calls startForeground with the given ID and at once stopForeground(true), so the
            // service ends up out of the foreground with its notification removed.
            startForeground(id, Utils.buildNotification(LocationHelperService.this.getApplicationContext()));
            stopForeground(true);
        }
    }
}
