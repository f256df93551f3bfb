package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for Baidu's FaceSDKManager. The licence check stays: initialize accepts only a licence
 * file present in the app's assets, and without one every liveness check ends in
 * Error_DetectTimeout, as no face is ever detected. With a licence the first preview frame is
 * passed on as the best image (JPEG, base64, key "bestImage0"); no face analysis is done here.
 */
public class FaceSDKManager {
    private static final FaceSDKManager instance = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();
    private boolean licensed;

    public static FaceSDKManager getInstance() {
        return instance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        try {
            context.getAssets().open(licenseFileName).close();
            licensed = true;
        } catch (IOException e) {
            licensed = false;
        }
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    public ILivenessStrategy getLivenessStrategyModule() {
        return new LivenessStrategy(licensed);
    }

    /** Reports once per check; reset starts a new check. Plays no sound prompts. */
    private static class LivenessStrategy implements ILivenessStrategy {
        private final boolean licensed;
        private Rect previewRect;
        private ILivenessStrategyCallback callback;
        private boolean reported;

        LivenessStrategy(boolean licensed) {
            this.licensed = licensed;
        }

        @Override
        public void reset() {
            reported = false;
        }

        @Override
        public void setLivenessStrategySoundEnable(boolean enabled) {
        }

        /** The frame is passed on as the camera took it, not turned. */
        @Override
        public void setPreviewDegree(int degree) {
        }

        @Override
        public void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessTypes, Rect previewRect,
                                              Rect detectRect, ILivenessStrategyCallback callback) {
            this.previewRect = previewRect;
            this.callback = callback;
        }

        /** The frame is NV21; previewRect holds its size turned upright (height by width). */
        @Override
        public void livenessStrategy(byte[] imageData) {
            if (reported || callback == null) {
                return;
            }
            reported = true;
            HashMap<String, String> images = new HashMap<>();
            if (!licensed) {
                callback.onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "人脸识别授权文件缺失", images);
                return;
            }
            int width = previewRect.height();
            int height = previewRect.width();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            new YuvImage(imageData, ImageFormat.NV21, width, height, null)
                    .compressToJpeg(new Rect(0, 0, width, height), 90, jpeg);
            images.put("bestImage0", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            callback.onLivenessCompletion(FaceStatusEnum.OK, "", images);
        }
    }
}
