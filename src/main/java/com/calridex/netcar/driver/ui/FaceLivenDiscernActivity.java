/*
 * Runs a face liveness check with the front camera, then either logs the user in or registers
 * their face, depending on the "type" extra. The camera is opened and previewed in onResume and
 * again when the surface changes, and released in onPause and onStop. Each preview frame goes to a
 * liveness strategy from FaceSDKManager, which is built on the first frame after each release.
 * When the strategy reports OK, its best image is sent through the injected presenter, and the two
 * onResult methods continue the upload chain or close the screen according to the request tag.
 */
package com.calridex.netcar.driver.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.aip.face.stat.Ast;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.ILivenessStrategyCallback;
import com.baidu.idl.face.platform.utils.APIUtils;
import com.baidu.idl.face.platform.utils.CameraPreviewUtils;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.customview.FaceDetectRoundView;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.FaceLoginBean;
import com.calridex.netcar.driver.mvp.model.ImageBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.CameraUtils;
import com.calridex.netcar.driver.utils.CommonUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.calridex.netcar.driver.utils.VolumeUtils;

import java.util.HashMap;

public class FaceLivenDiscernActivity extends BaseActivity implements Camera.ErrorCallback,
        Camera.PreviewCallback, SurfaceHolder.Callback, ILivenessStrategyCallback, ResultCallbacks.ItemCallback, VolumeUtils.VolumeChangeListener {

    @BindView(R.id.liveness_face_round)
    FaceDetectRoundView livenessFaceRound;
    @BindView(R.id.liveness_top_tips)
    TextView livenessTopTips;
    @BindView(R.id.liveness_bottom_tips)
    TextView livenessBottomTips;
    @BindView(R.id.liveness_surface_overlay_layout)
    LinearLayout livenessSurfaceOverlayLayout;
    @BindView(R.id.liveness_success_image)
    ImageView livenessSuccessImage;
    @BindView(R.id.liveness_root_layout)
    RelativeLayout livenessRootLayout;
    @BindView(R.id.liveness_surface_layout)
    FrameLayout livenessSurfaceLayout;

    /**
     * Preferences from AppContext; the face login, registration and image upload request params
     * are all built from it.
     */
    private UserInfo userCache;
    /**
     * Filled by startPreview and passed as the image area when onPreviewFrame configures the
     * liveness strategy.
     */
    private Rect previewRect = new Rect();
    /**
     * Display size in pixels, read once in initData; it sizes the preview surface, is the target
     * size when choosing a preview resolution and feeds the face rect calculation.
     */
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected SurfaceView surfaceView;
    protected SurfaceHolder surfaceHolder;
    protected FaceConfig faceConfig;
    protected ILivenessStrategy livenessStrategy;
    protected Camera camera;
    protected Camera.Parameters cameraParameters;
    /**
     * Index chosen by openCamera; calculateDisplayOrientation reads it, so the camera must be
     * opened before the orientation is computed.
     */
    protected int cameraId;
    protected int previewWidth;
    protected int previewHeight;
    /**
     * Set by startPreview; a strategy created later in onPreviewFrame takes its degree from here,
     * because the strategy may not exist yet when startPreview runs.
     */
    protected int previewDegree;
    protected int surfaceWidth = 0;
    protected int surfaceHeight = 0;
    /**
     * True only when the music stream volume is above zero and faceConfig.isSound is set; initData
     * and onVolumeChanged both apply this rule.
     */
    protected volatile boolean soundEnabled = true;
    protected BroadcastReceiver volumeReceiver;
    protected boolean surfaceReady = false;
    /**
     * Set once the strategy reports OK and never reset in this class; it stops both frame
     * processing and further completion handling, so the login or register request is sent once.
     */
    protected boolean livenessFinished = false;
    public DriverOrderPresenter presenter;
    /**
     * Intent extra: exactly "login" selects the face login path, and any other value selects the
     * face registration path.
     */
    private String type;
    /**
     * Base64 best frame from the strategy, kept until the faceRegister result arrives so it can
     * then be uploaded.
     */
    private String bestImage;

    /**
     * 设置Layout
     */
    @Override
    protected int getLayoutId() {
        return R.layout.face_liven_discern_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userCache = AppContext.getInstance().getPrefs();
        type = getIntent().getStringExtra("type");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        CommonUtils.initEnvironment();
        faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A volume of zero silences the prompts whatever the config says; with volume above zero,
        // faceConfig.isSound decides.
        soundEnabled = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        soundEnabled = soundEnabled ? faceConfig.isSound : false;
        surfaceView = new SurfaceView(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setSizeFromLayout();
        surfaceHolder.addCallback(this);
        // The push-buffer type is what camera preview surfaces needed on old platform versions;
        // newer versions ignore this setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The surface is centred at three quarters of each screen dimension, e.g. a 1080x1920
        // screen gives an 810x1440 surface.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (0.75f * screenWidth), (int) (0.75f * screenHeight), Gravity.CENTER);
        surfaceView.setLayoutParams(params);
        livenessSurfaceLayout.addView(surfaceView);
    }

    @Override
    public void onResume() {
        super.onResume();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The receiver is registered at most once per start; onStop unregisters it and clears the
        // field, so the next onResume registers a fresh one.
        if (volumeReceiver == null) {
            volumeReceiver = VolumeUtils.registerVolumeReceiver(this, this);
        }
        if (livenessBottomTips != null) {
            livenessBottomTips.setText(R.string.detect_face_in);
        }
        // This can run before the surface exists; surfaceChanged calls startPreview again once it
        // does.
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onStop() {
        if (livenessStrategy != null) {
            livenessStrategy.reset();
        }
        VolumeUtils.unregisterVolumeReceiver(this, volumeReceiver);
        volumeReceiver = null;
        super.onStop();
        releaseCamera();
    }

    @Override
    public void onVolumeChanged() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                soundEnabled = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
                soundEnabled = soundEnabled ? faceConfig.isSound : false;
                if (livenessStrategy != null) {
                    livenessStrategy.setLivenessStrategySoundEnable(soundEnabled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first front-facing camera, or camera 0 when none faces front, and records the
     * index in cameraId; it returns null when the device has no camera. Camera.open can throw, and
     * startPreview catches that.
     */
    private Camera openCamera() {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }
        int index = 0;
        while (index < numCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                break;
            }
            index++;
        }
        Camera camera = null;
        if (index < numCameras) {
            camera = Camera.open(index);
            cameraId = index;
        } else {
            camera = Camera.open(0);
            cameraId = 0;
        }
        return camera;
    }

    /**
     * Opens the camera if needed, applies JPEG format, orientation and preview size, then attaches
     * the surface and restarts the preview with this activity as error and frame callback. If
     * opening fails the camera stays null; if attaching or starting fails it is released and
     * nulled, so the next onResume or surfaceChanged tries again. An existing camera is reused, so
     * repeated calls only reapply settings and restart the preview.
     */
    protected void startPreview() {
        // releaseCamera removes this callback, so it is added back here when the screen resumes.
        if (surfaceView != null && surfaceView.getHolder() != null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
        }
        if (camera == null) {
            try {
                camera = openCamera();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (camera == null) {
            return;
        }
        // Parameters are read from the first camera opened and kept; releaseCamera does not clear
        // them, so later opens reuse this object.
        if (cameraParameters == null) {
            cameraParameters = camera.getParameters();
        }
        cameraParameters.setPictureFormat(ImageFormat.JPEG);
        int displayOrientation = calculateDisplayOrientation(this);
        camera.setDisplayOrientation(displayOrientation);
        // The same angle goes into the JPEG "rotation" parameter and into previewDegree for the
        // strategy.
        cameraParameters.set("rotation", displayOrientation);
        previewDegree = displayOrientation;
        Point cameraPreviewPoint =
                CameraPreviewUtils.getBestPreview(cameraParameters, new Point(screenWidth, screenHeight));
        previewWidth = cameraPreviewPoint.x;
        previewHeight = cameraPreviewPoint.y;
        if (livenessStrategy != null) {
            livenessStrategy.setPreviewDegree(displayOrientation);
        }
        // Width and height are swapped relative to the preview size: a 1280x720 preview gives a
        // 720x1280 rect.
        previewRect.set(0, 0, previewHeight, previewWidth);
        cameraParameters.setPreviewSize(previewWidth, previewHeight);
        camera.setParameters(cameraParameters);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            // Stopping first lets a second call, e.g. from surfaceChanged, restart an already
            // running preview with the new settings.
            camera.stopPreview();
            camera.setErrorCallback(this);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            CameraUtils.safeRelease(camera);
            camera = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            CameraUtils.safeRelease(camera);
            camera = null;
        }
    }

    /**
     * Callbacks are detached before stopping, so no further frames reach onPreviewFrame, and the
     * finally block releases the camera even if stopping throws. Dropping the strategy makes the
     * next frame build a new one with the current degree and sound settings.
     */
    protected void releaseCamera() {
        if (camera != null) {
            try {
                camera.setErrorCallback(null);
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                CameraUtils.safeRelease(camera);
                camera = null;
            }
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
        if (livenessStrategy != null) {
            livenessStrategy = null;
        }
    }

    /**
     * Returns the clockwise angle that makes the preview upright for the current display rotation
     * and camera. With a front camera whose sensor is at 270 and display rotation 0, (270+0)%360 =
     * 270, then (360-270)%360 = 90. With a back camera at 90 and rotation 0, (90-0+360)%360 = 90.
     * The front-camera step mirrors the angle, and the first formula is kept only when the
     * Gingerbread check fails.
     */
    private int calculateDisplayOrientation(Context context) {
        int rotatation =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                        .getRotation();
        int degrees = 0;
        switch (rotatation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result = (0 - degrees + 360) % 360;
        if (APIUtils.hasGingerbread()) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (cameraInfo.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (cameraInfo.orientation - degrees + 360) % 360;
            }
        }
        return result;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
    }

    /**
     * Records the new size and restarts the preview; it does nothing more while the holder has no
     * surface.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
    }

    @Override
    public void onError(int error, Camera camera) {
    }

    /**
     * Frames are ignored after a successful result. The first frame after each release builds the
     * strategy with the current degree, sound flag and preview rect, plus a face rect from the
     * screen width and the preview size passed height first. Every frame is then fed to the
     * strategy.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (livenessFinished) {
            return;
        }

        if (livenessStrategy == null) {
            livenessStrategy = FaceSDKManager.getInstance().getLivenessStrategyModule();
            livenessStrategy.setPreviewDegree(previewDegree);
            livenessStrategy.setLivenessStrategySoundEnable(soundEnabled);
            Rect faceRect = FaceDetectRoundView.calculateFaceRect(screenWidth, previewHeight, previewWidth);
            livenessStrategy.setLivenessStrategyConfig(faceConfig.getLivenessTypeList(),
                    previewRect, faceRect, this);
        }
        livenessStrategy.livenessStrategy(data);
    }

    /**
     * OK marks the check finished and sends the best image, as a login request when type is
     * "login" and as a registration request otherwise. Any of the three timeout statuses shows a
     * timeout toast and closes the screen, while other statuses only update the tips. The faceHit
     * call runs for every completion that is not ignored, OK and timeouts included.
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String,
            String> base64ImageCacheMap) {
        if (livenessFinished) {
            return;
        }
        updateTipsByStatus(status, message);
        if (status == FaceStatusEnum.OK) {
            livenessFinished = true;
            // The image is read under the key "bestImage0"; a missing key leaves bestImage null,
            // and onResult then skips the image upload after registration.
            bestImage = base64ImageCacheMap.get("bestImage0");
            if (type.equals("login")) {
                presenter.faceLogin(RequestParams.faceLoginParams(userCache, bestImage));
            } else {
                presenter.faceRegister(RequestParams.faceRegisterParams(userCache, bestImage));
            }

        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            if (type.equals("login")) {
                showToast(activity, "人脸识别认证超时，请重新识别认证");
            } else {
                showToast(activity, "人脸图像采集超时，请确保光线较好");
            }
            finish();
        }
        Ast.getInstance().faceHit("liveness");
    }

    /**
     * Only the four pitch-out-of-range statuses put the SDK message in the top tip and the fixed
     * hint at the bottom. Every other status shows the login or collection title on top and the
     * message below. The round view is highlighted for pitch and unlisted statuses, but not for
     * success, action prompts or data-not-ready, and every branch keeps the success image hidden.
     */
    private void updateTipsByStatus(FaceStatusEnum status, String message) {
        switch (status) {
            case OK:
            case Liveness_OK:
            case Liveness_Completion:
                showBottomTip(false, message);
                if (type.equals("login")) {
                    livenessTopTips.setText(getResString(R.string.face_1));
                } else {
                    livenessTopTips.setText(getResString(R.string.face_3));
                }
                livenessFaceRound.setHighlight(false);
                setSuccessImageVisible(false);
                break;
            case Detect_PitchOutOfDownMaxRange:
            case Detect_PitchOutOfLeftMaxRange:
            case Detect_PitchOutOfRightMaxRange:
            case Detect_PitchOutOfUpMaxRange:
                showBottomTip(true, message);
                livenessTopTips.setText(message);
                livenessFaceRound.setHighlight(true);
                setSuccessImageVisible(false);
                break;
            case Liveness_Eye:
            case Liveness_HeadDown:
            case Liveness_HeadLeft:
            case Liveness_HeadLeftRight:
            case Liveness_HeadRight:
            case Liveness_HeadUp:
            case Liveness_Mouth:
                showBottomTip(false, message);
                if (type.equals("login")) {
                    livenessTopTips.setText(getResString(R.string.face_1));
                } else {
                    livenessTopTips.setText(getResString(R.string.face_3));
                }
                livenessFaceRound.setHighlight(false);
                setSuccessImageVisible(false);
                break;
            case Detect_DataNotReady:
                showBottomTip(false, message);
                if (type.equals("login")) {
                    livenessTopTips.setText(getResString(R.string.face_1));
                } else {
                    livenessTopTips.setText(getResString(R.string.face_3));
                }
                livenessFaceRound.setHighlight(false);
                setSuccessImageVisible(false);
                break;
            default:
                showBottomTip(false, message);
                if (type.equals("login")) {
                    livenessTopTips.setText(getResString(R.string.face_1));
                } else {
                    livenessTopTips.setText(getResString(R.string.face_3));
                }
                livenessFaceRound.setHighlight(true);
                setSuccessImageVisible(false);
                break;
        }
    }

    /**
     * With showStandardHint, the fixed hint replaces message. An empty message leaves the previous text in
     * place.
     */
    private void showBottomTip(boolean showStandardHint, String message) {
        if (showStandardHint) {
            livenessBottomTips.setText(R.string.detect_standard);
        } else if (!TextUtils.isEmpty(message)) {
            livenessBottomTips.setText(message);
        }
    }

    /**
     * Positions the image once, centred horizontally on the face circle and vertically on its top
     * edge: a circle centre x of 540, a top of 300 and a 100x100 image give left and top margins
     * of 490 and 250. The tag records that this layout was done, so later calls only toggle
     * visibility.
     */
    private void setSuccessImageVisible(boolean isSuccess) {
        if (livenessSuccessImage.getTag() == null) {
            Rect rect = livenessFaceRound.getFaceRoundRect();
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) livenessSuccessImage.getLayoutParams();
            params.setMargins(rect.centerX() - (livenessSuccessImage.getWidth() / 2), rect.top
                    - (livenessSuccessImage.getHeight() / 2), 0, 0);
            livenessSuccessImage.setLayoutParams(params);
            livenessSuccessImage.setTag("setlayout");
        }
        livenessSuccessImage.setVisibility(isSuccess ? View.VISIBLE : View.INVISIBLE);
    }

    // request started (see MessageView): the loading view shows until showMessage
    @Override
    public void showError(String error) {
        showLoadingView();
    }

    // request ended, with success or error
    @Override
    public void showMessage(String message) {
        hideLoadingView();
    }

    /**
     * Handles results by request tag. Registration runs in three steps: after faceRegister the
     * best image is uploaded (submitImage), then the returned file path is sent (submitFaceImage),
     * and that result opens MainActivity. Login succeeds only when the first returned user scores
     * 80 or more; a lower score shows a failure toast and closes the screen, while a missing or
     * empty user list leaves the screen open.
     */
    @Override
    public void onResult(Object json, String tag) {
        if (tag.equals("faceRegister")) {//人脸注册
            if (bestImage != null) {
                presenter.submitImage(RequestParams.imageParams(activity, bestImage));
            }
        }
        if (tag.equals("faceLogin")) {//人脸登录
            FaceLoginBean bean = (FaceLoginBean) json;
            if (bean != null) {
                FaceLoginBean.ResultBean result = bean.getResult();
                if (result != null && result.getUser_list() != null) {
                    if (result.getUser_list().size() > 0) {
                        FaceLoginBean.ResultBean.UserListBean firstUser = result.getUser_list().get(0);
                        if (firstUser != null) {
                            if (firstUser.getScore() >= 80) {
                                showToast(activity, "识别认证成功");
                                startActivity(new Intent(activity, MainActivity.class));
                                finish();
                            } else {
                                showToast(activity, "识别认证失败");
                                finish();
                            }
                        }
                    }
                }
            }
        }
        if (tag.equals("submitImage")) {//人脸图片上传
            ImageBean bean = (ImageBean) json;
            // Only the first uploaded file's path is forwarded.
            String filePath = bean.getFiles().get(0).getFilePath();
            if (bean != null && filePath != null) {
                presenter.submitFaceImage(RequestParams.imageParams(userCache, activity, filePath));
            }
        }
        if (tag.equals("submitFaceImage")) {//人脸上传
            showToast(activity, "人脸采集成功");
            startActivity(new Intent(activity, MainActivity.class));
            finish();
        }
    }

    /**
     * Any request error shows a login or collection failure toast and closes the screen; nothing
     * is retried here.
     */
    @Override
    public void onResult(String errCode, String msg) {
        if (type.equals("login")) {
            showToast(activity, "识别认证失败");
        } else {
            showToast(activity, "采集人脸图像失败，请确保是否光线较暗导致图像模糊");
        }
        finish();
    }

    /**
     * Injects presenter; this activity and the activity reference are handed to the presenter
     * module.
     */
    @Override
    protected void initComponent(AppComponent appComponent) {
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the seven view fields declared above through the generated binder.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; onPause and onStop then release the camera.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bestImage != null) {
            bestImage = null;
        }
    }
}
