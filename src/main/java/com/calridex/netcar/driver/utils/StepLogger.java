/*
 * Writes each step text to Android's debug log under the tag StepLogger.
 */
package com.calridex.netcar.driver.utils;

import android.util.Log;

/**
 * Debug trace of the push client's send steps ("-1" … "-5").
 */
public class StepLogger {

    public static void log(String step) {
        Log.d("StepLogger", step);
    }
}
