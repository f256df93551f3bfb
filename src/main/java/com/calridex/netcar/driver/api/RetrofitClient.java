/*
 * Builds the OkHttp and Retrofit plumbing behind ApiService. A static initializer prepares two
 * clients with identical settings: basic HTTP logging, the timing logger, connection retry and
 * 15-second connect and read timeouts. It also prepares one Retrofit builder per client, both on
 * BASE_URL with Gson conversion and RxJava call adapters. The factory methods turn these builders
 * into ApiService instances. createProgressService instead builds a fresh client per call and
 * hands body progress to a listener on the Android main thread.
 */
package com.calridex.netcar.driver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calridex.netcar.driver.config.ServerConfig;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Every log line goes to Logcat at debug level under this tag.
     */
    private static final String TAG = "e";

    private static OkHttpClient apiClient;
    /**
     * Public and mutable: changes to these fields affect later createApiService and
     * createUploadService calls, but not the ApiService that RequestManager has already cached.
     */
    public static OkHttpClient uploadClient;
    public static Retrofit.Builder apiRetrofitBuilder;
    public static Retrofit.Builder uploadRetrofitBuilder;

    static {
        // Application interceptors run in the order added, so the BASIC logger wraps
        // LoggingInterceptor and sees each response only after it returns.
        apiClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new LoggingInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        // Same settings as apiClient but a separate instance, so the two clients do not share a
        // connection pool or dispatcher.
        uploadClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new LoggingInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        apiRetrofitBuilder = new Retrofit.Builder()
                .client(apiClient)
                .baseUrl(ServerConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        // Also rooted at BASE_URL; other hosts are reached only through the full URLs that callers
        // pass in, as RequestManager's face methods do.
        uploadRetrofitBuilder = new Retrofit.Builder()
                .client(uploadClient)
                .baseUrl(ServerConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    /**
     * Builds a new Retrofit and service proxy on every call; RequestManager keeps one result in a
     * static field.
     */
    public static ApiService createApiService() {
        return apiRetrofitBuilder.build().create(ApiService.class);
    }

    /**
     * RequestManager calls this per request in its face methods, so each call creates a fresh
     * Retrofit over the shared uploadClient.
     */
    public static ApiService createUploadService() {
        return uploadRetrofitBuilder.build().create(ApiService.class);
    }

    /**
     * Builds everything per call, including a new OkHttpClient, so each listener gets its own
     * client. Progress callbacks are posted to the main thread through MainThreadExecutor.
     * Connection retry is off, and both timeouts are 30 seconds, twice those of the shared
     * clients.
     */
    public static ApiService createProgressService(DownloadListener listener) {
        return new Retrofit.Builder()
                .client(new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)).addInterceptor(new ProgressInterceptor(new MainThreadExecutor(), listener)).addInterceptor(new LoggingInterceptor()).retryOnConnectionFailure(false).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()).baseUrl(ServerConfig.BASE_URL).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ApiService.class);
    }

    static class Logger {
        public static void log(String message) {
            Log.d(TAG, message);
        }
    }

    static class ProgressInterceptor implements Interceptor {

        private DownloadListener listener;

        private Executor callbackExecutor;

        public ProgressInterceptor(Executor callbackExecutor, DownloadListener listener) {
            this.listener = listener;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // Replaces the body with a ProgressResponseBody wrapping the original. The response
            // returns before the body is read, so listener callbacks follow whoever consumes the
            // body later.
            return response.newBuilder().body(new ProgressResponseBody(response.body(), callbackExecutor, listener)).build();
        }
    }

    // Logs each request and the time its response took; URLs longer than 100 characters are cut.
    static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            // The difference is divided by 1e6 below to give milliseconds with one decimal; for
            // example, 15,340,000 ns logs as 15.3ms.
            long t1 = System.nanoTime();
            Logger.log(
                    String.format("Sending request %s on %s%n%s", request.url(), chain.connection(),
                            request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // Uses response.request(), which after any redirects is the final request. A
            // 130-character URL logs its first 100 characters, while one of exactly 100 is logged
            // whole.
            if (response.request().url().toString().length()>100){
                Logger.log(String
                        .format("Received response for %s in %.1fms%n%s", response
                                .request().url().toString().substring(0,100), (t2 - t1) / 1e6d, response.headers()));
            }else {
                Logger.log(String
                        .format("Received response for %s in %.1fms%n%s", response
                                .request().url(), (t2 - t1) / 1e6d, response.headers()));
            }

            return response;
        }
    }

    static class MainThreadExecutor implements Executor {

        /**
         * Bound to the main looper when created, so posted runnables run later on the UI thread,
         * never inline on the calling network thread.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            mainHandler.post(r);
        }

    }
}
