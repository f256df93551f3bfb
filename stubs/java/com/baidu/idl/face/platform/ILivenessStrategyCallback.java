package com.baidu.idl.face.platform;

import java.util.HashMap;

/** Stand-in for Baidu's liveness callback: the outcome, a tip text and the base64 JPEGs by name. */
public interface ILivenessStrategyCallback {
    void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap);
}
