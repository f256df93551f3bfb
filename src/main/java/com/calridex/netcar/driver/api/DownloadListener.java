/*
 * Receives a download's integer progress, its finished File or an error message.
 */
package com.calridex.netcar.driver.api;

import java.io.File;

public interface DownloadListener{
    void onProgress(int progress);
    void onComplete(File file);
    void onError(String msg);
}
