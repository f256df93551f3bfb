package com.baidu.idl.face.platform;

/** Stand-in for Baidu's liveness actions: the one the app asks for, a blink. */
public enum LivenessTypeEnum {
    Eye
}
