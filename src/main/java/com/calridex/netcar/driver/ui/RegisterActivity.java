/*
 * Runs driver registration: the user enters a phone number, requests a code, types it, ticks the
 * agreement checkbox and submits. Each request is a params map signed with SignUtils and handed to
 * DriverOrderPresenter, which answers through the two onResult overloads keyed by method name. A
 * one-shot location request runs alongside and stores the city in UserInfo. A successful
 * registration also stores the driver id and mobile before moving on to DriverRecruitActivity.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.model.RegisterBean;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.DeviceUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.xw.repo.XEditText;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,ResultCallbacks.ItemCallback{
    @BindView(R.id.registered_telno)
    XEditText registeredTelno;
    @BindView(R.id.registered_yanzhengmaet)
    XEditText registeredYanzhengmaet;
    @BindView(R.id.get_code_btn)
    TextView getCodeBtn;
    @BindView(R.id.btn_zhuce)
    Button btnZhuce;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.protocol)
    TextView protocol;


    private Intent intent;

    private String sign;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * The city is written into UserInfo only for a non-null location whose error code is
     * LOCATION_SUCCESS; failed results leave the stored city unchanged. userInfo is assigned in
     * initData before initLocation starts the request.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (null != location && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                userInfo.setCity(location.getCity());
            }
        }
    };

    private UserInfo userInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfo=AppContext.getInstance().getPrefs();
        setTitle2("注册");

        getCodeBtn.setOnClickListener(this);
        btnZhuce.setOnClickListener(this);
        protocol.setOnClickListener(this);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkbox.setChecked(true);
                }else{
                    checkbox.setChecked(false);
                }
            }
        });

        initLocation();
    }

    @Override
    public void onResult(Object data,String method) {
        // data is cast to RegisterBean only for "register". The two method names are checked
        // independently, so an unknown name does nothing.
        if (method.equals("getRegisterCode")){
            showToast(activity, "获取验证码成功");
        }
        if (method.equals("register")){
            RegisterBean registerBean= (RegisterBean) data;
            showToast(activity, "注册成功");
            // The driver id is stored only when present. The mobile comes from the phone field's
            // text at callback time, not from the params that were sent.
            if (registerBean!=null&&registerBean.getDrvId()!=null){
                userInfo.setDriverId(registerBean.getDrvId());
            }

            userInfo.setMobile(registeredTelno.getText().toString());
            startActivity(new Intent(activity,DriverRecruitActivity.class));
            // finish takes this screen off the back stack, so Back from DriverRecruitActivity does
            // not return here.
            finish();
        }
    }

    @Override
    public void onResult(String data,String method) {
        if (method.equals("getRegisterCode")){
            showToast(activity, data);
        }

        if (method.equals("register")){
            showToast(activity, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_btn:
                if (presenter.validatePhone(registeredTelno)) {
                    // The countdown starts as soon as the phone number passes validation, before
                    // the code request goes out, and runs whatever the request's outcome.
                    startCountdown();
                    // params is cleared first so keys from an earlier request, such as Tcode from
                    // a registration attempt, are neither sent nor signed again.
                    params.clear();
                    params.put("appKey", "android");
                    params.put("v", "1.0");
                    params.put("deviceId", DeviceUtils.getDeviceId(activity));
                    params.put("loginMobile", registeredTelno.getText().toString());
                    params.put("method", "driver.getCodeByPhone");
                    // The signature is computed before the sign key is added, so it covers appKey,
                    // v, deviceId, loginMobile and method but not itself.
                    sign = SignUtils.sign(params,RequestParams.SIGN_KEY);
                    params.put("sign", sign);
                    presenter.loadRegisterCode(params);

                }
            break;
            case R.id.btn_zhuce:
                // Validation checks the phone field, the code field and the agreement checkbox,
                // and nothing is sent unless all three pass. Tcode joins the signed keys here, and
                // sign is again appended last.
                if(presenter.validatePhoneLogin(registeredTelno,registeredYanzhengmaet,checkbox)){
                    params.clear();
                    params.put("appKey", "android");
                    params.put("v", "1.0");
                    params.put("deviceId", DeviceUtils.getDeviceId(activity));
                    params.put("loginMobile", registeredTelno.getText().toString());
                    params.put("method", "driver.registerVerifyCode");
                    params.put("Tcode", registeredYanzhengmaet.getText().toString());
                    sign = SignUtils.sign(params,RequestParams.SIGN_KEY);
                    params.put("sign", sign);
                    presenter.register(params);
                }
                break;

            case R.id.protocol:
                intent=new Intent(activity, AccountProrocolActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public DriverOrderPresenter presenter;
    @Override
    public void showError(String message) {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        hideLoadingView();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a PresenterModule given this
        // activity, which implements ResultCallbacks.ItemCallback, and then injects into this
        // activity.
        DaggerMainActivityComponent
                .builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this,this.activity))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity1;
    }

    @Override
    protected void initView() {

    }

    private void initLocation() {

        // The client is created only on the first call and reused afterwards, while each call
        // builds a fresh option object.
        if (null == locationClient) {
            locationClient = new AMapLocationClient(activity);
        }
        locationOption = new AMapLocationClientOption();
        // 只定位一次
        locationOption.setOnceLocation(true);
        // 使用高精度模式定位
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setLocationCacheEnable(false);
        // Address data is requested so the result carries a city for the listener. Caching is off,
        // so a stored earlier position is not returned.
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();

    }
    @Override
    public void onDestroy() {
        // The request is stopped, the listener detached and the client destroyed before
        // super.onDestroy, so the client stops delivering to this activity's listener.
        if (locationClient != null) {
            locationClient.stopLocation();
            if (null != locationListener) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    // 60 秒倒计时，期间获取验证码按钮不可点击
    private void startCountdown() {

        // interval fires at once and then every second. bindToLifecycle ends the stream with the
        // activity's lifecycle, so ticks do not outlive the screen.
        rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61)
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object increaseNum) {
                        // take(61) keeps ticks 0 through 60, and subtracting from 60 gives 60 down
                        // to 0. For example, tick 14 becomes 46.
                        return 60L - (Long) increaseNum;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.computation())
                // 绑定Activity生命周期
                .compose(activity.<Long>bindToLifecycle())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // This step sits below subscribeOn, so it runs on the thread that calls
                        // subscribe (the main thread during the click), and the button is disabled
                        // before the first tick.
                        getCodeBtn.setClickable(false);
                    }
                })
                // 在主线程更新界面
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Completion follows the final 0 tick and restores the label and
                        // clickability. onError only prints the stack trace.
                        getCodeBtn.setText("获取验证码");
                        getCodeBtn.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object remain) {
                        // observeOn delivers each value on the main thread, so the TextView can be
                        // updated here. A remaining value of 45 is shown as "45秒后重试".
                        showCountdown((Long) remain);
                    }
                });

    }

    private void showCountdown(Long remain) {
        getCodeBtn.setText(remain + "秒后重试");
    }
}
