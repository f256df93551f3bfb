/*
 * Wraps another ResponseBody so that reading its bytes reports cumulative download progress, as a
 * percentage, to a DownloadListener. Content type and length come straight from the wrapped body.
 * source() wraps the stream once and caches it, and each read through that stream updates a
 * running total and calls onProgress. The call runs on the given Executor when one is supplied, or
 * else on the reading thread.
 */
package com.calridex.netcar.driver.api;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包装 ResponseBody，读取时回调下载进度
 */
public class ProgressResponseBody extends ResponseBody{

    private DownloadListener listener;

    private ResponseBody originalBody;

    /**
     * Built on the first source() call and reused, so later calls continue the same stream and
     * byte count instead of starting over.
     */
    private BufferedSource cachedSource;

    private Executor callbackExecutor;

    public ProgressResponseBody(ResponseBody originalBody, Executor callbackExecutor, DownloadListener listener){
        this.originalBody = originalBody;
        this.listener = listener;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public MediaType contentType() {
        return originalBody.contentType();
    }

    @Override
    public long contentLength() {
        return originalBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if(cachedSource == null){
            cachedSource = Okio.buffer(wrapSource(originalBody.source()));
        }
        return cachedSource;
    }

    private Source wrapSource(Source source){
        return new ForwardingSource(source) {
            // Shared by every read of this one stream, so the reported percentage accumulates
            // across calls rather than per chunk.
            long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);

                if(listener != null) {
                    totalRead += read != -1 ? read : 0;
                    // Multiply first: 1500 of 2000 bytes gives 150000 / 2000 = 75; dividing first
                    // gives 0. An unknown (-1) or zero length reports 0.
                    final int percent = originalBody.contentLength() > 0 ? (int) (totalRead * 100 / originalBody.contentLength()) : 0;
                    // percent is final so the Runnable can capture it, and each read posts its own
                    // task carrying that value.
                    if (callbackExecutor != null){
                        callbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(percent);
                            }
                        });
                    }else {
                        listener.onProgress(percent);
                    }
                }

                return read;
            }
        };

    }
}
