/*
 * Wraps registering and unregistering a receiver for the system volume broadcast, so a caller gets
 * a plain callback on each change and keeps the returned receiver to undo it.
 */
package com.calridex.netcar.driver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Volume change notifications (the system's VOLUME_CHANGED_ACTION broadcast).
 */
public class VolumeUtils {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public interface VolumeChangeListener {
        void onVolumeChanged();
    }

    /** Registers and returns a receiver that calls listener on every volume change. */
    public static BroadcastReceiver registerVolumeReceiver(Context context, final VolumeChangeListener listener) {
        // The listener receives no stream or level; it must read the current volume itself.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onVolumeChanged();
            }
        };
        // With no handler given, onReceive runs on the main thread of the registering process.
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
        return receiver;
    }

    public static void unregisterVolumeReceiver(Context context, BroadcastReceiver receiver) {
        // Needs the same receiver and the context it was registered on; Android throws
        // IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(receiver);
    }
}
