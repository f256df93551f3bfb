/*
 * Signs a driver in with a phone number and verification code, then decides whether face
 * verification comes before the main screen. Clicks validate input and call the presenter, and
 * results come back through onResult keyed by method name. A loginCode result starts a 60-second
 * resend countdown, and a login result goes to LoginHandler, which saves the phone and passes the
 * response to handleLoginInfo. A later 'success' result starts the chain getFaceRecognition, then
 * getFaceToken, then getFaceImageList. Each step stores flags in the shared UserInfo prefs, and
 * navigateAfterLogin reads them to pick the next screen and close this one.
 */
package com.calridex.netcar.driver.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.config.FaceSdkConfig;
import com.calridex.netcar.driver.config.AppPaths;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.FaceConfigBean;
import com.calridex.netcar.driver.mvp.model.FaceImageListBean;
import com.calridex.netcar.driver.mvp.model.LoginInfoBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.FileUtils;
import com.calridex.netcar.driver.utils.PhoneUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.xw.repo.XEditText;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.Subscriber;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback {

    @Inject
    public DriverOrderPresenter presenter;

    @BindView(R.id.top_image)
    ImageView topImage;
    @BindView(R.id.registered_telno)
    XEditText registeredTelno;
    @BindView(R.id.registered_yanzhengmaet)
    XEditText registeredYanzhengmaet;
    @BindView(R.id.get_code_btn)
    TextView getCodeBtn;
    @BindView(R.id.btn_denglu)
    Button btnDenglu;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    /**
     * The preferences object from AppContext. The face steps read and write the saved phone, the
     * face-recognition flag, the face token and the registered flag through it.
     */
    private UserInfo userInfo;
    /**
     * Holds the activity only through a weak reference, so a queued login message does not keep
     * the activity alive.
     */
    private LoginHandler handler = new LoginHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfo = AppContext.getInstance().getPrefs();
        // All four clickable views go through onClick, which switches on the view id.
        getCodeBtn.setOnClickListener(this);
        btnDenglu.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        protocol.setOnClickListener(this);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox.setChecked(true);
                } else {
                    checkbox.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        DaggerMainActivityComponent.builder()
                .initialize(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.get_code_btn:
                // Requesting a code needs a well-formed phone number and the agreement checkbox
                // ticked.
                if (checkCodeInput())
                    presenter.loginByCode(RequestParams.getLoginCodeParams(activity, registeredTelno.getText().toString()));
                break;
            case R.id.btn_denglu:
                // Sends the entered code together with the phone. The answer arrives as 'login' in
                // the onResult overloads.
                if (checkLoginInput())
                    presenter.login(RequestParams.getLoginParams(activity, registeredYanzhengmaet.getText().toString(), registeredTelno.getText().toString()));
                break;
            case R.id.register_btn:
                startActivity(new Intent(activity, RegisterActivity.class));
                break;
            case R.id.protocol:
                startActivity(new Intent(activity, AccountProrocolActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the front, the field is prefilled with the phone saved
        // at the last successful login.
        if (!userInfo.getPhone().equals("")) {
            registeredTelno.setText(userInfo.getPhone());
        }
    }

    @Override
    public void showError(String message) {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        hideLoadingView();
    }

    @Override
    public void onResult(Object bean, String methodName) {

        // The code has been sent, so the button is locked for the countdown and a toast confirms
        // it.
        if (methodName.equals("loginCode")) {
            startCountdown();
            showToast(activity, "获取验证码成功");
        }
        if (methodName.equals("login")) {
            // loginInfo is stored before the message is sent because LoginHandler reads it from
            // the activity when it handles message 100.
            loginInfo = (LoginInfoBean) bean;
            if (loginInfo != null) {
                Message message = Message.obtain();
                message.what = 100;
                handler.sendMessage(message);

            }
        }
        if (methodName.equals("success")) {
            // If a face is already marked as registered, the config request is skipped and
            // navigation uses the stored recognition flag.
            if (userInfo.isFaceRegistered()) {
                navigateAfterLogin();
            } else {
                presenter.getFaceRecognition(RequestParams.getFaceRecognitionParams(activity));
            }
        }

        // 人脸识别模块
        if (methodName.equals("getFaceRecognition")) {
            FaceConfigBean configFace = (FaceConfigBean) bean;
            if (configFace != null && configFace.getFaceRecognition() != null) {
                //判断是否启用人脸识别
                if (configFace.getFaceRecognition().getParamVal() == 1) {
                    FaceSDKManager.getInstance().initialize(this, FaceSdkConfig.licenseId, FaceSdkConfig.licenseFileName);
                    // 初始化人像采集模块
                    configFaceSdk();
                    userInfo.setFaceRecognition(1);
                    presenter.getFaceToken(RequestParams.getFaceTokenParams());
                } else {
                    userInfo.setFaceRecognition(0);
                    navigateAfterLogin();
                }
            } else {
                userInfo.setFaceRecognition(0);
                navigateAfterLogin();
            }
        }
        if (methodName.equals("getFaceToken")) {
            String faceToken = (String) bean;
            // A null or empty token ends the chain. Navigation then uses the flags saved so far.
            if (faceToken != null && !faceToken.equals("")) {
                userInfo.setFaceToken(faceToken);
                presenter.getFaceImageList(RequestParams.getFaceImageListParams(userInfo));
            } else {
                navigateAfterLogin();
            }
        }
        if (methodName.equals("getFaceImageList")) {
            FaceImageListBean faceImageList = (FaceImageListBean) bean;
            if (faceImageList != null&&faceImageList.getResult()!=null) {
                // Example: a face_list of size 2 marks the user as registered. Because
                // getFaceRecognition already saved 1, navigateAfterLogin then opens
                // FaceLivenDiscernActivity with type 'login'. An empty or missing list marks the
                // user unregistered instead.
                if (faceImageList.getResult().getFace_list() != null && faceImageList.getResult().getFace_list().size() > 0) {

                    userInfo.setFaceRegistered(true);
                    navigateAfterLogin();
                } else {
                    userInfo.setFaceRegistered(false);
                    navigateAfterLogin();
                }
            } else {
                userInfo.setFaceRegistered(false);
                navigateAfterLogin();
            }
        }
    }

    @Override
    public void onResult(String error, String methodName) {
        // Failures for the code and login requests only toast the server's message and keep the
        // user on this screen.
        if (methodName.equals("loginCode")) {
            showToast(activity, error);
        }
        if (methodName.equals("login")) {
            showToast(activity, error);
        }
        // 'no_register' sends the user to registration and explains why with a toast.
        if (methodName.equals("no_register")) {
            startActivity(new Intent(activity, RegisterActivity.class));
            showToast(activity, "您还没有注册账号");
        }
        // When a face step fails, navigation still runs, so the user enters the app with whatever
        // flags are saved.
        if (methodName.equals("getFaceRecognition")) {
            userInfo.setFaceRecognition(0);
            navigateAfterLogin();
        }
        if (methodName.equals("getFaceToken")) {
            navigateAfterLogin();
        }
        if (methodName.equals("getFaceImageList")) {
            // Only this exact message resets the registered flag. Any other error keeps the stored
            // value before navigating.
            if (error.equals("user is not exist")) {
                userInfo.setFaceRegistered(false);
            }
            navigateAfterLogin();
        }
    }

    /**
     * Chooses the next screen from the saved flags. Recognition on with a registered face leads to
     * the liveness screen with type 'login'. Recognition on without a face leads to MainActivity
     * with type 'register'. Recognition off leads to MainActivity with no extra.
     */
    private void navigateAfterLogin() {
        if (userInfo.getFaceRecognition() == 1) {
            if (userInfo.isFaceRegistered()) {
                startActivity(new Intent(activity, FaceLivenDiscernActivity.class).putExtra("type", "login"));
            } else {
                startActivity(new Intent(activity, MainActivity.class).putExtra("type", "register"));
            }
        } else {
            startActivity(new Intent(activity, MainActivity.class));
        }
        // Releases the input method's hold on this window before finish, so the finished activity
        // can be collected.
        fixInputMethodLeak();
        finish();
    }

    /**
     * Checks in order: empty phone, empty code, then phone format. Only the first failing message
     * is shown.
     */
    private boolean checkLoginInput() {
        if (registeredTelno.getText().toString().equals("")) {
            showToast(activity, "请输入手机号");
            return false;
        } else if (registeredYanzhengmaet.getText().toString().equals("")) {
            showToast(activity, "请输入验证码");
            return false;
        } else if (!PhoneUtils.isMobileNumber(registeredTelno.getText().toString())) {
            showToast(activity, "手机号码格式不正确");
            return false;
        }

        return true;
    }

    /**
     * Checks in order: empty phone, phone format, then the agreement checkbox. Of the two input
     * checks, only the one for requesting a code looks at the checkbox.
     */
    private boolean checkCodeInput() {
        if (registeredTelno.getText().toString().equals("")) {
            showToast(activity, "请输入手机号");
            return false;
        } else if (!PhoneUtils.isMobileNumber(registeredTelno.getText().toString())) {
            showToast(activity, "手机号码格式不正确");
            return false;
        } else if (!checkbox.isChecked()) {
            showToast(activity, "请同意用户许可协议");
            return false;
        }

        return true;
    }

    /**
     * Reads the SDK's current FaceConfig, sets quality thresholds and liveness options, and stores
     * it back. It is called right after FaceSDKManager.initialize.
     */
    private void configFaceSdk() {
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();

        // 模糊度
        faceConfig.setBlurnessValue(0.5f);
        // 光照
        faceConfig.setBrightnessValue(40f);
        // 裁剪人脸大小
        faceConfig.setCropFaceValue(400);
        // 人脸置信度
        faceConfig.setNotFaceValue(0.6f);
        // 人脸最小检测尺寸
        faceConfig.setMinFaceSize(200);
        // 人脸遮挡
        faceConfig.setOcclusionValue(0.5f);

        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        // Only the eye action is in the liveness list, so random ordering has a single step to
        // shuffle.
        livenessList.add(LivenessTypeEnum.Eye);
        //设置需要活体的类型
        faceConfig.setLivenessTypeList(livenessList);
        //设置是否需要随机顺序
        faceConfig.setLivenessRandom(true);
        //设置点头角度
        faceConfig.setHeadPitchValue(10);
        //设置左右角度
        faceConfig.setHeadYawValue(10);
        //设置歪头角度
        faceConfig.setHeadRollValue(10);
        /**
         * 设置提示音
         */
        faceConfig.setSound(true);
        /**
         * 质量检测
         */
        faceConfig.setCheckFaceQuality(true);
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued login message, so it is not handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private static class LoginHandler extends Handler {
        private final WeakReference<LoginActivity> activityRef;


        public LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity has already been collected, so there is nothing to update.
            if (activityRef.get() == null)
                return;

            if (msg.what == 100) {
                // Message 100 marks a successful login. Files under AppPaths.BASE_DIR are deleted,
                // the entered phone is saved for the next prefill, and the presenter is given
                // loginInfo.
                FileUtils.deleteFile(new File(AppPaths.BASE_DIR));
                activityRef.get().userInfo.setPhone(activityRef.get().registeredTelno.getText().toString());
                activityRef.get().presenter.handleLoginInfo(activityRef.get(), activityRef.get().loginInfo);
            }
        }

    }

    //获取验证码倒计时
    private void startCountdown() {
        // interval emits 0, 1, 2… once a second, starting at once. take(61) stops after 60, and
        // map turns each tick into 60 minus it. The button therefore shows 60 down to 0 seconds
        // over about a minute before onCompleted resets it.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60 + 1)
                .map(new Func1<Long, Object>() {
                    @Override
                    public Object call(Long aLong) {
                        return toCountdown(aLong);
                    }

                    public Long toCountdown(Long second) {
                        return 60 - second;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The button stays unclickable until onCompleted restores it.
                        getCodeBtn.setClickable(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        showCountdown((Long) o);
                    }

                    public void showCountdown(Long countdown) {
                        String showTime = String.valueOf(countdown);
                        getCodeBtn.setText(showTime + "秒后重试");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        // Countdown finished: the original label comes back and a new code can be
                        // requested.
                        getCodeBtn.setText("获取验证码");
                        getCodeBtn.setClickable(true);
                    }
                });
    }

    private void fixInputMethodLeak() {
        //修复 输入法引发的内存泄漏
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Reads the private mCurRootView field by reflection. If the field is absent on this
            // platform version, the exception is printed and nothing changes.
            Field curRootViewField = InputMethodManager.class.getDeclaredField("mCurRootView");
            curRootViewField.setAccessible(true);
            View rootView = (View) curRootViewField.get(imm);
            if (rootView != null) {
                // The field is cleared only when it points at a view of this activity, so another
                // window's reference is left alone.
                if (rootView.getContext() == this) {
                    curRootViewField.set(imm, null);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from the 'login' result and read by LoginHandler. It is null until a login response
     * arrives.
     */
    private LoginInfoBean loginInfo;

}
