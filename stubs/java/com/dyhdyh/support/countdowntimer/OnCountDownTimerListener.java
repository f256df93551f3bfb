/*
 * Stand-in for CountDownTimerSupport's listener (com.dyhdyh.support.countdowntimer): a tick with the
 * time left, and the end.
 */
package com.dyhdyh.support.countdowntimer;

public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
