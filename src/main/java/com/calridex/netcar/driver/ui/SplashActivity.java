/*
 * Startup screen that decides where the app goes next. initData asks the presenter for the
 * face-recognition setting, and the onResult overloads chain the next requests. When the setting
 * is on, the face SDK is initialized and configured, then a face token and the user's registered
 * face list are fetched, with each outcome saved in UserInfo. Each handled tag, on success or
 * failure, either makes the next request or calls requestPermissions. Its completion routes to the
 * guide, login, audit, face-check or main screen, or to the system settings page if permissions
 * are refused; the subscription is kept so onDestroy can dispose it.
 */
package com.calridex.netcar.driver.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.config.FaceSdkConfig;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.FaceConfigBean;
import com.calridex.netcar.driver.mvp.model.FaceImageListBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements ResultCallbacks.ItemCallback {

    @Inject
    public DriverOrderPresenter presenter;

    private UserInfo userInfo;
    private Disposable disposable;
    /**
     * Holds the last value the permission request emitted; onComplete routes on it.
     */
    private boolean permissionGranted = false;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfo = AppContext.getInstance().getPrefs();
        // Starts the chain; navigation waits until the callbacks below reach requestPermissions.
        presenter.getFaceRecognition(RequestParams.faceRecognitionParams(activity));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String errorMessage) {

    }

    public void openGuideAndFinish() {
        startActivity(new Intent(activity, GuideHelpActivity.class));
        // Clears the first-launch flag, so later starts skip the guide.
        userInfo.setFirstLaunch(false);

        finish();
    }

    private void requestPermissions() {
        // RxPermissions emits one Boolean for a multi-permission request, true only when all are
        // granted, and onComplete reads the stored value after that emission.
        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECEIVE_SMS)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        permissionGranted = aBoolean;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose the request.
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        if (permissionGranted) {
                            // Routing example: a returning, audited user with faceStatus 1 and a
                            // registered face goes to FaceLivenDiscernActivity with type login;
                            // with faceStatus 1 but no registered face, MainActivity opens with
                            // type register.
                            if (userInfo.isFirstLaunch()) {
                                openGuideAndFinish();
                            } else {
                                // An empty stored token sends the user to LoginActivity.
                                if (userInfo.getToken().equals("")) {
                                    startActivity(new Intent(activity, LoginActivity.class));
                                } else {
                                    if (userInfo.isAudited()) {
                                        if (userInfo.getFaceStatus() == 1) {
                                            if (userInfo.isFaceRegistered()) {
                                                startActivity(new Intent(activity, FaceLivenDiscernActivity.class)
                                                        .putExtra("type", "login"));
                                            } else {
                                                startActivity(new Intent(activity, MainActivity.class)
                                                        .putExtra("type", "register"));
                                            }
                                        } else {
                                            startActivity(new Intent(activity, MainActivity.class));
                                        }
                                    } else {
                                        startActivity(new Intent(activity, AuditActivity.class));
                                    }
                                }
                                // Reached by every routed case after the first-launch check; the
                                // first-launch case finishes inside openGuideAndFinish.
                                finish();
                            }
                        } else {
                            // Open the app's system settings page so the user can grant permissions
                            Intent settingsIntent = new Intent();
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // GINGERBREAD is API 9 and FROYO is API 8, so the two branches
                            // together cover every API level.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                settingsIntent.setAction(Intent.ACTION_VIEW);
                                settingsIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                settingsIntent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
                            }
                            startActivity(settingsIntent);
                            showToast(activity, "请设置应用权限允许");

                            // Finishes after sending the user to settings, so this screen does not
                            // stay behind the settings page.
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onResult(Object t, String tag) {
        if (tag.equals("getFaceRecognition")) {
            FaceConfigBean faceConfigBean = (FaceConfigBean) t;
            if (faceConfigBean != null && faceConfigBean.getFaceRecognition() != null) {
                // paramVal 1 turns face recognition on: the SDK is initialized with
                // FaceSdkConfig's license before configureFaceSdk changes its config.
                if (faceConfigBean.getFaceRecognition().getParamVal() == 1) {
                    FaceSDKManager.getInstance().initialize(activity.getApplicationContext(), FaceSdkConfig.licenseId, FaceSdkConfig.licenseFileName);

                    configureFaceSdk();
                    // faceStatus is stored so a later getFaceRecognition failure can reuse it.
                    userInfo.setFaceStatus(1);

                    presenter.getFaceToken(RequestParams.faceTokenParams());
                } else {
                    userInfo.setFaceStatus(0);
                    requestPermissions();
                }
            } else {
                userInfo.setFaceStatus(0);
                requestPermissions();
            }
        }

        if (tag.equals("getFaceToken")) {
            String token = (String) t;
            // A null or empty token skips the face-list request.
            if (token != null && !token.equals("")) {
                userInfo.setFaceToken(token);

                presenter.getFaceImageList(RequestParams.loginParams(userInfo));
            } else {
                requestPermissions();
            }
        }

        if (tag.equals("getFaceImageList")) {
            FaceImageListBean dataBean = (FaceImageListBean) t;
            if (dataBean != null && dataBean.getResult() != null) {
                // faceRegistered is true only when the list exists and has at least one entry;
                // every outcome then requests permissions.
                if (dataBean.getResult().getFace_list() != null && dataBean.getResult().getFace_list().size() > 0) {
                    userInfo.setFaceRegistered(true);

                    requestPermissions();
                } else {
                    userInfo.setFaceRegistered(false);

                    requestPermissions();
                }
            } else {
                userInfo.setFaceRegistered(false);
                requestPermissions();
            }
        }
    }

    @Override
    public void onResult(String errorMessage, String tag) {
        if (tag.equals("getFaceRecognition")) {
            // On failure, the faceStatus saved by an earlier run decides whether to go on to the
            // face token.
            if (userInfo.getFaceStatus() == 1) {
                presenter.getFaceToken(RequestParams.faceTokenParams());
            } else {
                requestPermissions();
            }
        }

        if (tag.equals("getFaceToken")) {
            // Falls back to the token saved earlier; an empty stored token goes straight to
            // permissions.
            if (!userInfo.getFaceToken().equals("")) {
                presenter.getFaceImageList(RequestParams.loginParams(userInfo));
            } else {
                requestPermissions();
            }
        }
        if (tag.equals("getFaceImageList")) {
            // A failed face-list request counts as no registered face.
            userInfo.setFaceRegistered(false);
            requestPermissions();
        }
    }

    private void configureFaceSdk() {

        // Reads the SDK's current config, changes it and writes it back; onResult calls this only
        // right after initialize.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
        // Eye is the only liveness type in the list.
        livenessList.add(LivenessTypeEnum.Eye);

        config.setLivenessTypeList(livenessList);
        config.setLivenessRandom(true);
        config.setBlurnessValue(0.5F);
        config.setBrightnessValue(40.0F);
        config.setCropFaceValue(400);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(200);
        // 未检测到人脸阀值
        config.setNotFaceValue(0.6F);
        config.setOcclusionValue(0.5F);
        // 是否进行质量检测
        config.setCheckFaceQuality(true);
        // 是否需要提示音
        config.setSound(true);

        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // disposable stays null if requestPermissions never ran.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Passes this activity as the ItemCallback to PresenterModule and injects the presenter
        // field.
        DaggerMainActivityComponent.builder()
                .initialize(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds views through Butter Knife after the base onCreate.
        ButterKnife.bind(this);
    }
}
