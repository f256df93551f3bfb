package com.baidu.idl.face.platform;

import android.graphics.Rect;

import java.util.List;

/** Stand-in for Baidu's liveness strategy: fed camera preview frames, reports to its callback. */
public interface ILivenessStrategy {
    void reset();

    void setLivenessStrategySoundEnable(boolean enabled);

    void setPreviewDegree(int degree);

    void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessTypes, Rect previewRect, Rect detectRect,
                                   ILivenessStrategyCallback callback);

    void livenessStrategy(byte[] imageData);
}
