/*
 * Both paths are fixed once, when the class first loads, from the external storage directory
 * reported at that moment.
 */
package com.calridex.netcar.driver.config;

import android.os.Environment;

/**
 * The app's folder on external storage. Both base names are the one folder that is wiped on
 * logout/login; both QR names are the one cached mini-program QR image.
 */
public class AppPaths {

    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getPath() + "/NetCarDriver";
    public static final String BASE_PATH = BASE_DIR;

    /**
     * Sits directly inside BASE_DIR, so writing it needs that folder to exist first.
     */
    public static final String QR_CODE_FILE = BASE_DIR + "/xcx_qr_code.png";
    public static final String QR_CODE_PATH = QR_CODE_FILE;
}
