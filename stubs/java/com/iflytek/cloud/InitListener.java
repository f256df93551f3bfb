package com.iflytek.cloud;

/** Stand-in for iFlytek's InitListener: told the engine's start-up status (0 is success). */
public interface InitListener {
    void onInit(int code);
}
