package com.calridex.netcar.driver.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.api.DownloadListener;
import com.calridex.netcar.driver.api.RequestManager;
import com.calridex.netcar.driver.api.RetrofitClient;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.mvp.callback.BaseView;
import com.calridex.netcar.driver.mvp.callback.ItemCallback;
import com.calridex.netcar.driver.mvp.callback.ListCallback;
import com.calridex.netcar.driver.mvp.model.AppVersionInfoBean;
import com.calridex.netcar.driver.mvp.model.IntentOneBean;
import com.calridex.netcar.driver.mvp.model.LoginInfoBean;
import com.calridex.netcar.driver.mvp.model.ResponseModel;
import com.calridex.netcar.driver.mvp.model.SignOutBean;
import com.calridex.netcar.driver.service.DriverService;
import com.calridex.netcar.driver.ui.AuditActivity;
import com.calridex.netcar.driver.ui.DriverRecruitActivity;
import com.calridex.netcar.driver.ui.NetCarInfoRegisterActivity;
import com.calridex.netcar.driver.ui.TaxiInfoRegisterActivity;
import com.calridex.netcar.driver.utils.AppUtils;
import com.calridex.netcar.driver.utils.JsonUtils;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.MoneyUtils;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.TimeUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.iflytek.cloud.SynthesizerListener;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class DriverOrderPresenter {
    private RxAppCompatActivity activity;
    private ItemCallback view;
    private ListCallback driverCarView;
    private final UserInfo preferences;
    private final LocationCache cacheManager;
    private final DriverService socketService;
    private final Gson gson;
    private String message;
    //版本更新
    private LoadingView filterDialog;
    private Button confirmButton;
    private NumberProgressBar progressBar;
    private int retryCount = 0;
    private Toast toast;
    private LoadingView loadingDialog;

    public DriverOrderPresenter(BaseView view, RxAppCompatActivity activity) {
        this.activity = activity;
        this.preferences = AppContext.getInstance().getPrefs();
        this.cacheManager = AppContext.getInstance().getLocationHelper();
        this.socketService = DriverService.getInstance();
        this.gson = new Gson();
        if (view instanceof ItemCallback) {
            this.view = (ItemCallback) view;
        } else if (view instanceof ListCallback) {
            this.driverCarView = (ListCallback) view;
        }
    }

    public void showUpdateDialog(Activity activity, String verName, String filePath) {
        filterDialog = new LoadingView(activity, R.style.BaseDialog, R.layout.update_dialog_layout);
        TextView tv = (TextView) filterDialog.findViewById(R.id.tv_msg);
        progressBar = (NumberProgressBar) filterDialog.findViewById(R.id.numberbar);
        confirmButton = (Button) filterDialog.findViewById(R.id.btn_update);
        tv.setText(verName);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                downloadApk(DriverOrderPresenter.this.activity, filePath, new DownloadListener() {
                    @Override
                    public void onComplete(File file) {
                        AppUtils.installApk(activity, file);
                        filterDialog.dismiss();
                        AppContext.getInstance().resetData();
                        activity.finish();
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (progress!=retryCount) {
                            progressBar.setProgress(progress);
                        }
                        retryCount = progress;
                    }

                    @Override
                    public void onError(String e) {
                        view.onResult(e,"downloadapk");
                        filterDialog.dismiss();
                    }
                });
            }
        });
        filterDialog.setCancelable(false);
        filterDialog.show();
    }

    private AlertDialog alertDialog;

    public void downloadApk(Context context, String uri, DownloadListener listener) {

        RetrofitClient.createProgressService(listener).download(uri)
                .b(rx.g.d.b())
                .a(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {

                    }
                }).b(new Action0() {
            @Override
            public void call() {
            }
        }).a(AndroidSchedulers.mainThread()).a(new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody responseBody) {
                File file = AppUtils.saveFile(context.getResources().getString(R.string.apk_name), responseBody.byteStream());
                listener.onComplete(file);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onError("更新版本失败");
            }
        });
    }

    protected void showToast(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tost_view, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_text);
        textView.setText(text);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 检查更新
     */
    public void checkVersion(Map<String, String> filter) {

        RequestManager.getInstance().checkAppVersion(filter)
                .b(rx.g.d.b())
                .a(activity.<ResponseModel<AppVersionInfoBean>>bindUntilEvent(ActivityEvent.PAUSE))   //绑定生命周期
                .a(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .a(new Action1<ResponseModel<AppVersionInfoBean>>() {
                    @Override
                    public void call(ResponseModel<AppVersionInfoBean> model) {

                        if (model.getCode().equals("0000")) {
                            view.onResult(model.getResponse(), "checkVersionInfo");
                        }else{
                            view.onResult(model.getSub_errors().get(0).getMessage(),"checkVersionInfo_0009");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"checkVersionInfo");
                    }
                });
    }

    /**
     * 登陆
     */
    public void loginByCode(Map<String, String> filter) {

        RequestManager.getInstance().submitFeedback(filter)
                .b(rx.g.d.b())
                .a(activity.bindToLifecycle())   //绑定生命周期
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .a(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> model) {

                        if (model.getCode().equals("0000")) {
                            view.onResult(model.getResponse(), "loginCode");
                        }else if(model.getCode().equals("0030")){
                            view.onResult("请更新到最新版本", "loginCode");
                        }else if(model.getSub_errors().get(0).getCode().equals("0030")){
                            view.onResult("", "no_register");
                        }
                        else{
                            view.onResult(model.getSub_errors().get(0).getMessage(),"loginCode");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"loginCode");
                    }
                });
    }

    public void login(Map<String, String> filter) {

        RequestManager.getInstance().login(filter)
                .b(rx.g.d.b())
                .a(activity.bindToLifecycle())   //绑定生命周期
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .a(new Action1<ResponseModel<LoginInfoBean>>() {
                    @Override
                    public void call(ResponseModel<LoginInfoBean> model) {

                        if (model.getCode().equals("0000")) {
                            view.onResult(model.getResponse(), "login");
                        }else if(model.getSub_errors().get(0).getCode().equals("0030")){
                            view.onResult("", "no_register");
                        }
                        else {
                            view.onResult(model.getSub_errors().get(0).getMessage(), "login");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"login");
                    }
                });
    }

    public void postLogInfo(Map<String, String> map) {
        RequestManager.getInstance().updateDriverInfo(map)
                .b(rx.g.d.b())
                .a(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
            @Override
            public void call() {

            }
        }).a(AndroidSchedulers.mainThread()).a(new Action1<ResponseModel>() {
            @Override
            public void call(ResponseModel responseModel) {
                view.onResult("", "postLogInfo");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.onResult("", "postLogInfo");
            }
        });
    }

    /*
   缓存用户基础信息
    */
    public void handleLoginInfo(Activity activity, LoginInfoBean response) {
        if (response.getDrvId() != null) {
            preferences.setDrvId(response.getDrvId().toString());
        }
        if (response.getCasherNum() != null) {
            preferences.setCasherNum(response.getCasherNum().toString().trim());
        }
        response.setDrvType(response.getDrvType());
        preferences.setDriverType(""+response.getDrvType());
        //token
        if (response.getTokenId() != null) {
            preferences.setTokenId(response.getTokenId().toString().trim());
        }
        //公司
        if (response.getCmpyId() != null) {
            preferences.setCompanyId(response.getCmpyId());
        }
        if (response.getCarBusnInfoId() != null) {
            preferences.setCarBusnInfoId(response.getCarBusnInfoId());
        }
        if (response.getDrvInfoId() != null) {
            preferences.setDrvInfoId(response.getDrvInfoId());
        }
        if (response.getDrvBusnInfoId() != null) {
            preferences.setDrvBusnInfoId(response.getDrvBusnInfoId());
        }

        preferences.setIcu(response.getIcu());
        preferences.setCarNat(response.getCarNat());
        if (response.getCarId() != null) {
            preferences.setCarId(response.getCarId().toString());
        }
        if (response.getUserId() != null) {
            preferences.setUserId(response.getUserId().toString());
        }
        if (response.getName() != null) {
            preferences.setName(response.getName().trim().toString());
        }
        if (response.getLoginMobile() != null) {
            preferences.setLoginMobile(response.getLoginMobile());
        }
        if (response.getImgAvator() != null) {
            preferences.setAvatar(response.getImgAvator());
        }
        if (response.getDrvAuditRslt() == 2 && response.getCarAuditRslt() == 2) {
            preferences.setAudited(true);
        } else {
            preferences.setAudited(false);
        }
        if (response.getPlateNum() != null) {
            preferences.setPlateNum(response.getPlateNum());
        }
        preferences.setIcu(response.getIcu());
        preferences.setCarIsCommit(response.getCarIsCommit());
        preferences.setDrvIsCommit(response.getDrvIsCommit());
        if (response.getDrvIsCommit() == 0&&response.getCarIsCommit() == 0) {
            this.activity.startActivity(new Intent(this.activity, DriverRecruitActivity.class));
            this.activity.finish();
        } else if(response.getCarIsCommit() == 0) {
            if(preferences.getDriverType().equals("1")) {
                this.activity.startActivity(new Intent(this.activity, TaxiInfoRegisterActivity.class));
            }else{
                this.activity.startActivity(new Intent(this.activity, NetCarInfoRegisterActivity.class));
            }
            this.activity.finish();
        }else {
            if (response.getDrvAuditRslt() == 2 && response.getCarAuditRslt() == 2) {
                preferences.setAudited(true);
                view.onResult( "success","success");
            } else {
                this.activity.startActivity(new Intent(this.activity, AuditActivity.class));
                this.activity.finish();
            }
        }
    }
    public void carSignIn(Map<String, String> filter){
        RequestManager.getInstance().getSignOutList(filter)
                    .b(rx.g.d.b())
                    .a(activity.bindToLifecycle())   //绑定生命周期
                    .a(new Action0() {
                        @Override
                        public void call() {

                        }
                    })
                    .b(AndroidSchedulers.mainThread())
                    .a(AndroidSchedulers.mainThread())
                    .b(new Action0() {
                        @Override
                        public void call() {

                        }
                    })
                    .a(AndroidSchedulers.mainThread())
                    .a(new Action1<ResponseModel<List<SignOutBean>>>() {
                        @Override
                        public void call(ResponseModel<List<SignOutBean>> model) {

                            if (model.getCode().equals("0000")) {
                                view.onResult(model.getResponse(), "carSignIn");
                            }else if(model.getSub_errors().get(0).getCode().equals("ACCOUNT_ALREADY_LOGIN")){
                                view.onResult(model.getSub_errors().get(0).getMessage(), "carSignIn_0009");
                            }else if(model.getSub_errors().get(0).getCode().equals("ACCOUNT_INVALID")){
                                view.onResult(model.getSub_errors().get(0).getMessage(), "carSignIn_ACCOUNT_INVALID");
                            }else if(model.getSub_errors().get(0).getCode().equals("USER_IS_FROZEN")){
                                view.onResult(model.getSub_errors().get(0).getMessage(), "carSignIn_USER_IS_FROZEN");
                            }
                            else {
                                view.onResult(model.getSub_errors().get(0).getMessage(), "carSignIn");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onResult(activity.getResources().getString(R.string.error_message),"carSignIn");
                        }
                    });
    }

    public void reportDriverStatus() {
        Map<String, String> filter = new HashMap<>();
        cacheManager.setState("1");
        filter.put("tokenId",preferences.getTokenId());
        filter.put("appKey", "android");
        filter.put("version", "1.0");
        filter.put("userType", "1");
        filter.put("driverId",preferences.getDriverId());
        filter.put("icu","" + preferences.getIcu());
        filter.put("carId",preferences.getCarId());
        filter.put("loginMobile",preferences.getLoginMobile());
        filter.put("sign", SignUtils.sign(filter,"SIGN_KEY_PLACEHOLDER"));
        socketService.sendMessage(256, preferences.getIcu(), JsonUtils.toJson(filter));
    }
    public void carSignOut(Map<String, String> filter){
        RequestManager.getInstance().uploadDeviceToken(filter)
                .b(rx.g.d.b())
                .a(activity.bindToLifecycle())   //绑定生命周期
                .a(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .a(AndroidSchedulers.mainThread())
                .a(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> model) {

                        if (model.getCode().equals("0000")) {
                            view.onResult("", "carSignOut");
                        }else if(model.getSub_errors().get(0).getCode().equals("ACCOUNT_ALREADY_LOGIN")){
                            view.onResult(model.getSub_errors().get(0).getMessage(), "carSignOut_0009");
                        }
                        else {
                            view.onResult(model.getSub_errors().get(0).getMessage(), "carSignOut");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"carSignOut");
                    }
                });


    }

    public void showOrderDetail(final TextView content_text, LinearLayout spec_layout, final TextView time_count, TextView content_service_text, LinearLayout service_layout, TextView time_text, TextView serviceText,
                                final DriverOrderPresenter mPresenter, final double currLatitude, double currLongitude, SynthesizerListener listener, TextView startAdress, TextView endAdress, TextView littleMoney, IntentOneBean orderBean) {
        view.onResult("","startTimer");
        preferences.setCarNat(orderBean.getCarNat());
        final String sdf = TimeUtils.formatTime("" + orderBean.getOrderTime());
        orderBean.getIsAddFee();
        final LatLng nLatLng = new LatLng(currLatitude, currLongitude);
        final LatLng oLatLng = new LatLng(orderBean.getOrderStartLat(), orderBean.getOrderStartLng());
        double distance = AMapUtils.calculateLineDistance(nLatLng, oLatLng);
        if (distance < 1000) {
            content_text.setText("距离乘客出发地" + MoneyUtils.format(distance) + "米");
        } else {
            content_text.setText("距离乘客出发地" + MoneyUtils.format(distance / 1000.0) + "公里");
        }
        String spValue = orderBean.getComment();
        final String oAdress = orderBean.getOrderStartAddress();
        final String oEAdress = orderBean.getOrderEndAddress();

        startAdress.setText(oAdress);
        endAdress.setText(oEAdress);
        time_text.setText(sdf);
        //专车订单和网约订单类型区分
        if (orderBean.getCarBusn() == 0) {
            spec_layout.setVisibility(View.GONE);
            if (orderBean.getOrderPrescptType() == 0) {
                serviceText.setText("网约实时订单");
                AppContext.getSynthesizer().startSpeaking("网约实时" + "从" + oAdress + "出发到" + oEAdress + spValue, listener);
            } else if (orderBean.getOrderPrescptType() == 1) {
                serviceText.setText("网约预约订单");
                AppContext.getSynthesizer().startSpeaking("网约预约" + "从" + oAdress + "出发到" + oEAdress, listener);
            }
        } else if (orderBean.getCarBusn() == 2) {
            spec_layout.setVisibility(View.VISIBLE);
            if (orderBean.getOrderType() == 0) {
                serviceText.setText("专线包车订单");
            } else if (orderBean.getOrderType() == 1) {
                serviceText.setText("专线合乘订单" + orderBean.getCountPass() + "人");
            } else {
                serviceText.setText("专线订单");
            }
            AppContext.getSynthesizer().startSpeaking("专线出发时间" + sdf.substring(5) + "从" + oAdress + "出发到" + oEAdress, listener);

            time_count.setText(MoneyUtils.format(orderBean.getPreMoney()) + "元");
        }
        if (spValue == null || spValue.equals("")) {
            service_layout.setVisibility(View.GONE);
        } else {
            service_layout.setVisibility(View.VISIBLE);
            content_service_text.setText(spValue);
        }
        if (orderBean.getFeeMoney() == 0) {
            littleMoney.setVisibility(View.GONE);
        } else {
            littleMoney.setVisibility(View.VISIBLE);
            littleMoney.setText("小费:" + MoneyUtils.format(orderBean.getFeeMoney()) + "元");
        }

    }
}
