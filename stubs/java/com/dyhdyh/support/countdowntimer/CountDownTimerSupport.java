/*
 * Stand-in for CountDownTimerSupport (com.dyhdyh.support.countdowntimer): a count-down on the main
 * thread that ticks every interval and can be paused and resumed; start begins it afresh.
 */
package com.dyhdyh.support.countdowntimer;

import android.os.Handler;
import android.os.Looper;

public class CountDownTimerSupport {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= countDownInterval;
            if (remaining <= 0) {
                running = false;
                remaining = 0;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                if (listener != null) {
                    listener.onTick(remaining);
                }
                handler.postDelayed(this, countDownInterval);
            }
        }
    };
    private OnCountDownTimerListener listener;
    private long remaining;
    private boolean running;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        stop();
        remaining = millisInFuture;
        resume();
    }

    public void pause() {
        handler.removeCallbacks(tick);
        running = false;
    }

    /** Goes on from where pause stopped; does nothing when stopped, finished or running. */
    public void resume() {
        if (!running && remaining > 0) {
            running = true;
            handler.postDelayed(tick, countDownInterval);
        }
    }

    public void stop() {
        pause();
        remaining = 0;
    }
}
