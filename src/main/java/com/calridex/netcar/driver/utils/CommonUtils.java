/*
 * Creates the app folder before anything writes into it.
 */
package com.calridex.netcar.driver.utils;

import com.calridex.netcar.driver.config.AppPaths;

import java.io.File;

/**
 * Set-up the face-capture screen needs before it starts.
 */
public class CommonUtils {

    /** Makes sure the app folder exists, so captured images can be written. */
    public static void initEnvironment() {
        // The mkdirs result is ignored, so an already existing folder is fine.
        new File(AppPaths.BASE_DIR).mkdirs();
    }
}
