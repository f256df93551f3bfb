package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for Baidu's FaceSDKManager. A stand-in can't verify a licence, so the licence check
 * always refuses: initialize accepts no licence, and every liveness check ends in
 * Error_DetectTimeout, as no face is ever detected. No face analysis is done here.
 */
public class FaceSDKManager {
    private static final FaceSDKManager instance = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return instance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    public ILivenessStrategy getLivenessStrategyModule() {
        return new LivenessStrategy();
    }

    /** Reports once per check; reset starts a new check. Plays no sound prompts. */
    private static class LivenessStrategy implements ILivenessStrategy {
        private ILivenessStrategyCallback callback;
        private boolean reported;

        @Override
        public void reset() {
            reported = false;
        }

        @Override
        public void setLivenessStrategySoundEnable(boolean enabled) {
        }

        @Override
        public void setPreviewDegree(int degree) {
        }

        @Override
        public void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessTypes, Rect previewRect,
                                              Rect detectRect, ILivenessStrategyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void livenessStrategy(byte[] imageData) {
            // Answers on the first frame after reset, at once and with an empty image map, whereas
            // the Baidu SDK reports a detect timeout only after its time limit runs out.
            if (reported || callback == null) {
                return;
            }
            reported = true;
            callback.onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "人脸识别授权未通过", new HashMap<String, String>());
        }
    }
}
