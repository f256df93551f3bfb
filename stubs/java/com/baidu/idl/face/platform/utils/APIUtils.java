package com.baidu.idl.face.platform.utils;

import android.os.Build;

/** Stand-in for Baidu's APIUtils: Android version checks. */
public class APIUtils {
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
