/*
 * Connects the driver app's screens to its HTTP, socket and speech layers. Most public methods
 * wrap one RequestManager call in an RxJava chain: it subscribes on io, is bound to the activity
 * lifecycle, and delivers a tagged result on the main thread to the callback the constructor
 * picked. The start and end of each call are signalled through showError and showMessage. Other
 * methods fill order views, build dialogs and pickers, validate registration forms with toasts, or
 * send signed JSON through DriverService. The state that calls share is the activity, the two
 * callbacks, the dialog fields and the phone field.
 */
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
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.TimeUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.iflytek.cloud.SynthesizerListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import com.calridex.netcar.driver.config.AppPaths;
import com.calridex.netcar.driver.mvp.model.BalanceObviousBean;
import com.calridex.netcar.driver.mvp.model.IndentStatusEntity;
import com.calridex.netcar.driver.mvp.model.MainDataBean;
import com.calridex.netcar.driver.mvp.model.MyBankBean;
import com.calridex.netcar.driver.mvp.model.OperatingDataBean;
import com.calridex.netcar.driver.mvp.model.OrderInfoBean;
import com.calridex.netcar.driver.mvp.model.OrderListsBean;
import com.calridex.netcar.driver.mvp.model.OrderReceiveBean;
import com.calridex.netcar.driver.mvp.model.ReceiveSetBean;
import com.calridex.netcar.driver.mvp.model.WithdrawCashDetailBean;
import com.calridex.netcar.driver.service.GetDistanceService;
import com.calridex.netcar.driver.service.PushService;
import com.calridex.netcar.driver.service.locationservice.Utils;
import com.calridex.netcar.driver.ui.LoginActivity;
import com.calridex.netcar.driver.utils.FileUtils;
import android.util.Log;
import cn.qqtheme.framework.entity.CarNumberCity;
import cn.qqtheme.framework.entity.CarNumberProvince;
import cn.qqtheme.framework.picker.CarNumberPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calridex.netcar.driver.customview.CircleImageView;
import com.calridex.netcar.driver.mvp.model.BankBean;
import com.calridex.netcar.driver.mvp.model.FinishOrderBean;
import com.calridex.netcar.driver.mvp.model.PayBean;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import android.content.DialogInterface;
import com.calridex.netcar.driver.mvp.model.AccountCarInfoBean;
import com.calridex.netcar.driver.mvp.model.AccountDriverInfoBean;
import com.calridex.netcar.driver.mvp.model.ProtocolBean;
import com.calridex.netcar.driver.mvp.model.RegisterBean;
import com.calridex.netcar.driver.mvp.model.SQianBean;
import com.calridex.netcar.driver.ui.IntercityOrderFlowActivity;
import com.calridex.netcar.driver.ui.OrderFlowActivity;
import com.calridex.netcar.driver.ui.SpecialLineOrderFlowActivity;
import com.calridex.netcar.driver.ui.TaxiOrderFlowActivity;
import java.util.ArrayList;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import com.calridex.netcar.driver.mvp.model.ImageBean;
import com.calridex.netcar.driver.utils.IdCardUtils;
import com.calridex.netcar.driver.utils.PhoneUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.xw.repo.XEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.calridex.netcar.driver.adapter.CancleOrderDialogAdapter;
import com.calridex.netcar.driver.adapter.RecCarAdapter;
import com.calridex.netcar.driver.mvp.model.CarBean;
import com.calridex.netcar.driver.mvp.model.IntercityBean;
import com.calridex.netcar.driver.mvp.model.IntercityOrderInfo;
import com.calridex.netcar.driver.mvp.model.IntercityOrderTripStatusBean;
import com.calridex.netcar.driver.mvp.model.MyBalanceBean;
import com.calridex.netcar.driver.mvp.model.RegisterStatusBean;
import com.calridex.netcar.driver.mvp.model.XcxInfo;
import qdx.indexbarlayout.IndexBar;
import qdx.indexbarlayout.IndexLayout;
import qdx.stickyheaderdecoration.NormalDecoration;
import android.graphics.Bitmap;
import com.calridex.netcar.driver.mvp.model.ResponseModel.SubErrorsBean;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean1;
import com.calridex.netcar.driver.mvp.model.SpecialOrderInfo;
import com.calridex.netcar.driver.utils.QrCodeUtils;
import com.calridex.netcar.driver.mvp.model.AccessToken;
import com.calridex.netcar.driver.mvp.model.FaceConfigBean;
import com.calridex.netcar.driver.mvp.model.FaceImageListBean;
import com.calridex.netcar.driver.mvp.model.FaceLoginBean;
import com.calridex.netcar.driver.mvp.model.FaceRegisterBean;
import com.calridex.netcar.driver.mvp.model.InviteRecordBean;
import com.calridex.netcar.driver.mvp.model.ShareBean;
import com.calridex.netcar.driver.mvp.model.WeChatInfoBean;

/**
 * Presenter for the driver's order, income and account requests. Each result reaches the screen
 * through onResult with a tag string naming the request. The tag is how the callback tells results
 * apart, so a renamed tag must also be changed on the receiving side. Requests that use view pass
 * only the tag. Requests that use listView also pass a boolean back. Every request method
 * reads activity and its own callback, so both must be set before the first call.
 */
public class DriverOrderPresenter {
    /**
     * Lifecycle owner for every request chain. It is also the context for resources, Glide,
     * pickers and most dialogs. Only the constructor assigns it, so one presenter serves one
     * activity for its whole life.
     */
    private RxAppCompatActivity activity;
    /**
     * Filled only when the constructor receives an ItemCallback. The two-argument onResult calls,
     * the item-style showError/showMessage pairs, the countdown's "finishActivity" and the update
     * dialog's error all go here, so those methods need this field non-null.
     */
    private ItemCallback view;
    /**
     * Filled only when the BaseView is a ListCallback and not an ItemCallback. List-style requests
     * report here with a third boolean. That boolean is either the caller's refresh or query flag
     * echoed back, or a fixed true or false chosen by the method.
     */
    private ListCallback listView;
    /**
     * Persistent user store. Request builders read the token, driver id, icu, car id and phones
     * from it. handleLoginInfo writes the login reply into it, and announceOrderSent resets the
     * order and trip flags.
     */
    private final UserInfo preferences;
    /**
     * Location helper taken from AppContext. reportDriverStatus sets its state to "1" before
     * sending, and announceOrderSent switches it inactive after the bill announcement starts.
     */
    private final LocationCache cacheManager;
    /**
     * DriverService singleton captured at construction. reportDriverStatus sends through this
     * copy. reportTripStart sends through the service handed to it, and exitToLogin releases
     * whatever instance getInstance returns at that moment.
     */
    private final DriverService socketService;
    /**
     * One Gson instance, reused by startOrderFlow to write the order list and the tapped order
     * into Intent extras as JSON text.
     */
    private final Gson gson;
    private String message;
    //版本更新
    private LoadingView dialog;
    /**
     * Update-dialog button. It is held as a field because its own click listener hides it once the
     * download starts.
     */
    private Button confirmButton;
    /**
     * Update-dialog progress bar. The click handler makes it visible, and the download listener's
     * onProgress advances it.
     */
    private NumberProgressBar progressBar;
    /**
     * Last progress value seen by onProgress. It starts at 0, so a first report of 0 never touches
     * the bar. It is not reset between update dialogs, so a second dialog starts comparing against
     * the previous download's last value.
     */
    private int lastProgress = 0;
    /**
     * The custom toast last shown by showToast. Keeping the reference lets the next call cancel
     * it, so a burst of validation failures never stacks several toasts on screen.
     */
    private Toast toast;
    /**
     * Reject-reason dialog built by showRejectOrderDialog. Its close and confirm listeners read
     * this field at click time, so they act on the most recently built dialog.
     */
    private LoadingView rejectOrderDialog;
    private String cachedCode;
    private int count = 0;
    /**
     * Passenger phone chosen by the three bind methods, from either the login mobile or the other
     * phone depending on isOther. It is written only when a number is present, and each bind
     * passes it to view under "OrderFlowActivity" afterwards.
     */
    private String phone;

    /**
     * Stores the activity and takes the preference store, location helper and DriverService once
     * from their singletons. Only one callback field is filled, based on the runtime type of view.
     * A given screen can therefore use only the methods that report through its own interface.
     */
    public DriverOrderPresenter(BaseView view, RxAppCompatActivity activity) {
        this.activity = activity;
        this.preferences = AppContext.getInstance().getPrefs();
        this.cacheManager = AppContext.getInstance().getLocationHelper();
        this.socketService = DriverService.getInstance();
        this.gson = new Gson();
        // ItemCallback is tested first, so a BaseView that implements both interfaces becomes view
        // alone and listView stays null. A BaseView that implements neither leaves both fields
        // null, and the first callback call then throws NullPointerException.
        if (view instanceof ItemCallback) {
            this.view = (ItemCallback) view;
        } else if (view instanceof ListCallback) {
            this.listView = (ListCallback) view;
        }
    }

    /**
     * Shows an update dialog with versionDescribe that cannot be cancelled. A click starts
     * downloadApk, bound to the presenter's activity field. On completion, the activity argument
     * is used to install the file and is finished after the app data is reset.
     */
    public void showUpdateDialog(Activity activity, String versionDescribe, String downloadUrl) {
        // Writes the shared dialog field that the cancel-order and pay-code dialogs also use. The
        // download listeners read the field when they run, so they dismiss whatever dialog it
        // holds at that moment.
        dialog = new LoadingView(activity, R.style.BaseDialog, R.layout.update_dialog_layout);
        TextView tv = dialog.findViewById(R.id.tv_msg);
        progressBar = dialog.findViewById(R.id.numberbar);
        confirmButton = dialog.findViewById(R.id.btn_update);
        tv.setText(versionDescribe);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden before the request starts, so a second tap cannot launch a
                // second download from this dialog. The progress bar takes its place.
                confirmButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The download's lifecycle binding comes from the presenter's activity, not from
                // the activity argument. If that binding ends the stream before the file is saved,
                // neither onComplete nor onError is called.
                downloadApk(DriverOrderPresenter.this.activity, downloadUrl, new DownloadListener() {
                    @Override
                    public void onComplete(File file) {
                        // Runs on the main thread, in this order: install is requested with the
                        // saved file, the dialog closes, app data is reset, and the activity
                        // argument finishes.
                        AppUtils.installApk(activity, file);
                        dialog.dismiss();
                        AppContext.getInstance().resetData();
                        activity.finish();
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Only a changed value reaches the bar, but lastProgress is updated either
                        // way. A sequence of 10, 10, 25 produces two setProgress calls, for 10 and
                        // for 25.
                        if (progress!=lastProgress) {
                            progressBar.setProgress(progress);
                        }
                        lastProgress = progress;
                    }

                    @Override
                    public void onError(String e) {
                        // The download error text arrives under "downloadapk" through view, so
                        // this path needs the presenter to have been built with an ItemCallback.
                        // The dialog is then dismissed, leaving the driver on the current screen
                        // with no update applied.
                        view.onResult(e,"downloadapk");
                        dialog.dismiss();
                    }
                });
            }
        });
        // Back press and outside taps are ignored, so only the completion or error listener above
        // closes this dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    private AlertDialog alertDialog;

    /**
     * Downloads uri through the progress-reporting Retrofit service, saves the body under the
     * apk_name string resource, and reports to listener on the main thread. Every failure ends in
     * onError with the fixed text "更新版本失败", including a failed write inside map, and the throwable
     * itself is dropped.
     */
    public void downloadApk(Context context, String uri, DownloadListener listener) {

        // The listener goes to createProgressService as well as being used below. Progress
        // therefore comes from the service layer during the transfer, while completion and errors
        // come from this chain.
        RetrofitClient.createProgressService(listener).downloadFile(uri)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).doAfterTerminate(new Action0() {
            @Override
            public void call() {
            }
        }).map(new Func1<ResponseBody, File>() {
            @Override
            public File call(ResponseBody responseBody) {
                // map sits above observeOn(main), so the stream is saved on the io thread, off the
                // UI thread. context supplies only the file-name string, and AppUtils.saveFile
                // decides where the file goes.
                return AppUtils.saveFile(context.getResources().getString(R.string.apk_name), responseBody.byteStream());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                // Delivered after observeOn(main), so the listener may update views. The update
                // dialog's onComplete relies on that when it dismisses the dialog.
                listener.onComplete(file);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onError("更新版本失败");
            }
        });
    }

    /**
     * Inflates tost_view, writes text into toast_text and shows it centred for LENGTH_SHORT. Any
     * earlier toast from this presenter is cancelled first, so only the latest message stays on
     * screen.
     */
    protected void showToast(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tost_view, null);
        TextView textView = view.findViewById(R.id.toast_text);
        textView.setText(text);
        // Null before the first call. After that, every call cancels the previous toast before it
        // creates a new one.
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

        // Version check. bindUntilEvent(PAUSE) ends the stream when the activity pauses, so a
        // reply that arrives after onPause is never delivered. No loading hooks run, because both
        // doOnSubscribe and doAfterTerminate are empty.
        RequestManager.getInstance().checkAppVersion(filter)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<AppVersionInfoBean>>bindUntilEvent(ActivityEvent.PAUSE))   //绑定生命周期
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<AppVersionInfoBean>>() {
                    @Override
                    public void call(ResponseModel<AppVersionInfoBean> model) {

                        // Success delivers the AppVersionInfoBean under "checkVersionInfo".
                        // loadSplashMainData delivers the same bean under the same tag, so one
                        // receiver serves both paths.
                        if (model.getCode().equals("0000")) {
                            view.onResult(model.getResponse(), "checkVersionInfo");
                        }else{
                            // A non-success code goes to the separate tag "checkVersionInfo_0009"
                            // with the first sub-error's message. The plain tag stays reserved for
                            // the bean and for transport errors.
                            view.onResult(model.getSub_errors().get(0).getMessage(),"checkVersionInfo_0009");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Transport or parse failures reuse the plain tag with a String, so a
                        // receiver of "checkVersionInfo" has to check the payload type before
                        // using it.
                        view.onResult(activity.getResources().getString(R.string.error_message),"checkVersionInfo");
                    }
                });
    }

    /**
     * 登陆
     */
    public void loginByCode(Map<String, String> filter) {

        // Requests the login verification code. An empty-tag showError/showMessage pair brackets
        // the call, and the outcome is tagged "loginCode" or "no_register".
        RequestManager.getInstance().getVerifyCode(filter)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())   //绑定生命周期
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The empty tag means this loading pair cannot be told apart from the
                        // other empty-tag requests, such as loadRegisterCode, register or
                        // getRegisterStatus.
                        view.showError("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs after the result or error action returns, so the empty-tag end
                        // signal always follows the "loginCode" or "no_register" result.
                        view.showMessage("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> model) {

                        // Tests run in this order: top-level "0000" is success, top-level "0030"
                        // is an update prompt, first sub-error code "0030" is an unregistered
                        // number, and anything else is the sub-error message. "0030" means
                        // different things at the two levels. A failure without sub-errors throws
                        // at get(0), and RxJava routes that to the error action.
                        if (model.getCode().equals("0000")) {
                            view.onResult((Object) model.getResponse(), "loginCode");
                        }else if(model.getCode().equals("0030")){
                            // The update prompt is a fixed text under the same "loginCode" tag as
                            // a successful response, so the receiver separates them by content or
                            // type.
                            view.onResult("请更新到最新版本", "loginCode");
                        }else if(model.getSub_errors().get(0).getCode().equals("0030")){
                            // An empty payload under "no_register". The tag alone carries the
                            // meaning, so the receiver should not look at the text.
                            view.onResult("", "no_register");
                        }
                        else{
                            view.onResult(model.getSub_errors().get(0).getMessage(),"loginCode");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The generic error_message, under the same tag as server failures, covers
                        // both network errors and exceptions thrown inside the success action.
                        view.onResult(activity.getResources().getString(R.string.error_message),"loginCode");
                    }
                });
    }

    /**
     * Logs in with the prepared map. Success hands the LoginInfoBean to view under "login"; it is
     * the type handleLoginInfo takes.
     */
    public void login(Map<String, String> filter) {

        RequestManager.getInstance().login(filter)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())   //绑定生命周期
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<LoginInfoBean>>() {
                    @Override
                    public void call(ResponseModel<LoginInfoBean> model) {

                        // Unlike loginByCode, there is no top-level "0030" test. Any failure goes
                        // straight to the first sub-error, where "0030" again maps to
                        // "no_register" with an empty payload.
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

    /**
     * Posts log information and never reads the reply. Success and failure both send an empty
     * payload under "postLogInfo", so the caller learns only that the call has ended.
     */
    public void postLogInfo(Map<String, String> map) {
        // No showError/showMessage pair brackets this request, because both hooks are empty. The
        // screen therefore shows no loading state for it.
        RequestManager.getInstance().postLogInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
            @Override
            public void call() {

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseModel>() {
            @Override
            public void call(ResponseModel responseModel) {
                view.onResult((Object) "", "postLogInfo");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.onResult((Object) "", "postLogInfo");
            }
        });
    }

    /*
   缓存用户基础信息
    */
    public void handleLoginInfo(Activity activity, LoginInfoBean response) {
        // Each id is written only when present. A reply that lacks a field leaves the value
        // already held in preferences in place.
        if (response.getDrvId() != null) {
            preferences.setDrvId(response.getDrvId().toString());
        }
        if (response.getCasherNum() != null) {
            // The cashier number, like the token and the name below, is trimmed before storage, so
            // surrounding spaces from the server are not kept.
            preferences.setCasherNum(response.getCasherNum().toString().trim());
        }
        response.setDrvType(response.getDrvType());
        // Stored as text by concatenation, so a driver type of 1 becomes "1". The car-commit
        // branch below reads this stored value back.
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

        // icu and carNat are written with no presence check, unlike the ids above. Whatever the
        // reply holds replaces the stored value.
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
            // Mobile and avatar are stored exactly as received, without trimming.
            preferences.setLoginMobile(response.getLoginMobile());
        }
        if (response.getImgAvator() != null) {
            preferences.setAvatar(response.getImgAvator());
        }
        // Audited only when both the driver result and the car result are 2. Any other pair, such
        // as 2 and 1, clears the flag.
        if (response.getDrvAuditRslt() == 2 && response.getCarAuditRslt() == 2) {
            preferences.setAudited(true);
        } else {
            preferences.setAudited(false);
        }
        if (response.getPlateNum() != null) {
            preferences.setPlateNum(response.getPlateNum());
        }
        preferences.setIcu(response.getIcu());
        // Both commit flags are stored before the navigation decision below reads them from the
        // reply.
        preferences.setCarIsCommit(response.getCarIsCommit());
        preferences.setDrvIsCommit(response.getDrvIsCommit());
        // Navigation order: if neither part is committed, recruitment opens. If the car info is
        // not committed, a registration form opens. Otherwise the audit result decides. For
        // example, drvIsCommit 0 with carIsCommit 1 fails both first tests and reaches the audit
        // check.
        if (response.getDrvIsCommit() == 0&&response.getCarIsCommit() == 0) {
            // Screens are started from the presenter's activity field, and that field is finished,
            // not the activity argument.
            this.activity.startActivity(new Intent(this.activity, DriverRecruitActivity.class));
            this.activity.finish();
        } else if(response.getCarIsCommit() == 0) {
            // Reads the driver type stored a few lines above: "1" opens the taxi form, and any
            // other value opens the ride-hailing form.
            if(preferences.getDriverType().equals("1")) {
                this.activity.startActivity(new Intent(this.activity, TaxiInfoRegisterActivity.class));
            }else{
                this.activity.startActivity(new Intent(this.activity, NetCarInfoRegisterActivity.class));
            }
            // Finished right after the registration screen starts, so pressing back from the form
            // does not return to this screen.
            this.activity.finish();
        }else {
            // Only a fully audited account stays on the current screen. It learns the outcome
            // through view, with "success" as both payload and tag.
            if (response.getDrvAuditRslt() == 2 && response.getCarAuditRslt() == 2) {
                preferences.setAudited(true);
                view.onResult((Object) "success","success");
            } else {
                // Any other audit pair opens AuditActivity and finishes the current activity.
                this.activity.startActivity(new Intent(this.activity, AuditActivity.class));
                this.activity.finish();
            }
        }
    }
    /**
     * Signs the car in. Three sub-error codes get their own tags so the screen can react to each:
     * ACCOUNT_ALREADY_LOGIN becomes "carSignIn_0009", and ACCOUNT_INVALID and USER_IS_FROZEN get
     * tags suffixed with their code.
     */
    public void carSignIn(Map<String, String> filter){
        RequestManager.getInstance().carSignIn(filter)
                    .subscribeOn(Schedulers.io())
                    .compose(activity.bindToLifecycle())   //绑定生命周期
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {

                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {

                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseModel<List<SignOutBean>>>() {
                        @Override
                        public void call(ResponseModel<List<SignOutBean>> model) {

                            if (model.getCode().equals("0000")) {
                                // Success passes the list of SignOutBean entries as returned,
                                // including an empty list.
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
                            // Network failures come back under the plain "carSignIn" tag, never a
                            // suffixed one.
                            view.onResult(activity.getResources().getString(R.string.error_message),"carSignIn");
                        }
                    });
    }

    /**
     * Sends the driver's status frame over the socket instead of HTTP. The map carries the token,
     * fixed appKey, version and userType "1", plus the driver, icu, car and phone from
     * preferences. It is signed and goes out as JSON under command 256 with icu.
     */
    public void reportDriverStatus() {
        Map<String, String> filter = new HashMap<>();
        // The location cache state changes before the frame is built, whatever sending then does.
        cacheManager.setState("1");
        filter.put("tokenId",preferences.getTokenId());
        filter.put("appKey", "android");
        filter.put("version", "1.0");
        filter.put("userType", "1");
        filter.put("driverId",preferences.getDriverId());
        // icu becomes text by concatenation, so a value of 12 is sent as "12" inside the JSON.
        // sendText below also takes it unconverted as its second argument.
        filter.put("icu","" + preferences.getIcu());
        filter.put("carId",preferences.getCarId());
        filter.put("loginMobile",preferences.getLoginMobile());
        // Signed after the eight fields above are in place, so "sign" is not part of its own
        // input.
        filter.put("sign", SignUtils.sign(filter,RequestParams.SIGN_KEY));
        // No callback hears about this send. The screen learns nothing from reportDriverStatus
        // itself.
        socketService.sendText(256, preferences.getIcu(), JsonUtils.toJson(filter));
    }
    /**
     * Signs the car out. Success sends an empty text under "carSignOut", the same tag the failure
     * messages use, so the receiver treats an empty payload as success. Only ACCOUNT_ALREADY_LOGIN
     * gets a separate "carSignOut_0009" tag.
     */
    public void carSignOut(Map<String, String> filter){
        RequestManager.getInstance().carSignOut(filter)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())   //绑定生命周期
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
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

    /**
     * Fills the incoming-order panel from orderBean and announces the order by speech through
     * listener. The distance shown is the straight line from the given position to the pickup
     * point, not a route length.
     */
    public void showOrderDetail(final TextView content_text, LinearLayout spec_layout, final TextView time_count, TextView content_service_text, LinearLayout service_layout, TextView time_text, TextView serviceText,
                                final DriverOrderPresenter mPresenter, final double currLatitude, double currLongitude, SynthesizerListener listener, TextView startAdress, TextView endAdress, TextView littleMoney, IntentOneBean orderBean) {
        // The "startTimer" callback goes to view before any view is filled.
        view.onResult((Object) "","startTimer");
        // The order's carNat is written to preferences as a side effect of showing it.
        preferences.setCarNat(orderBean.getCarNat());
        // Formatted once and reused for the time label and, for special-line orders, for the
        // spoken departure time.
        final String orderTime = TimeUtils.formatTime("" + orderBean.getOrderTime());
        orderBean.getIsAddFee();
        final LatLng nLatLng = new LatLng(currLatitude, currLongitude);
        // Current position first and pickup second. Straight-line distance is symmetric, so
        // swapping them would not change the value.
        final LatLng oLatLng = new LatLng(orderBean.getOrderStartLat(), orderBean.getOrderStartLng());
        // Straight-line metres. Below 1000 the value is shown in metres. Otherwise it is divided
        // by 1000.0, so 2500 m becomes 2.5 before MoneyUtils.format and is shown in kilometres.
        double distance = AMapUtils.calculateLineDistance(nLatLng, oLatLng);
        if (distance < 1000) {
            content_text.setText("距离乘客出发地" + MoneyUtils.format(distance) + "米");
        } else {
            content_text.setText("距离乘客出发地" + MoneyUtils.format(distance / 1000.0) + "公里");
        }
        // May be null. The real-time speech and the remark row below both allow for that.
        String comment = orderBean.getComment();
        final String oAdress = orderBean.getOrderStartAddress();
        final String oEAdress = orderBean.getOrderEndAddress();

        // Addresses are set before the type branch, so every order type shows them whatever
        // carBusn holds.
        startAdress.setText(oAdress);
        endAdress.setText(oEAdress);
        time_text.setText(orderTime);
        //专车订单和网约订单类型区分
        if (orderBean.getCarBusn() == 0) {
            spec_layout.setVisibility(View.GONE);
            // An OrderPrescptType of 0 is labelled real-time and 1 is labelled reservation. Other
            // values set no label and speak nothing.
            if (orderBean.getOrderPrescptType() == 0) {
                serviceText.setText("网约实时订单");
                // Only the real-time text appends the passenger comment. A null comment adds
                // nothing, and the reservation text below never includes it.
                AppContext.getSynthesizer().startSpeaking("网约实时" + "从" + oAdress + "出发到" + oEAdress + (comment == null ? "" : comment), listener);
            } else if (orderBean.getOrderPrescptType() == 1) {
                serviceText.setText("网约预约订单");
                AppContext.getSynthesizer().startSpeaking("网约预约" + "从" + oAdress + "出发到" + oEAdress, listener);
            }
        } else if (orderBean.getCarBusn() == 2) {
            spec_layout.setVisibility(View.VISIBLE);
            // orderType 0 is labelled as a charter, and 1 as a shared ride with the passenger
            // count, so 3 gives "专线合乘订单3人". Any other value gets the plain label.
            if (orderBean.getOrderType() == 0) {
                serviceText.setText("专线包车订单");
            } else if (orderBean.getOrderType() == 1) {
                serviceText.setText("专线合乘订单" + orderBean.getCountPass() + "人");
            } else {
                serviceText.setText("专线订单");
            }
            // substring(5) drops the first five characters of the formatted time before it is
            // spoken, so the formatted string must be at least five characters long.
            AppContext.getSynthesizer().startSpeaking("专线出发时间" + orderTime.substring(5) + "从" + oAdress + "出发到" + oEAdress, listener);

            // For special-line orders time_count shows the pre-paid money, not a time.
            // Ride-hailing orders leave it unchanged.
            time_count.setText(MoneyUtils.format(orderBean.getPreMoney()) + "元");
        }
        // The remark row is hidden for both null and empty comments, and shown with the comment
        // text otherwise.
        if (comment == null || comment.equals("")) {
            service_layout.setVisibility(View.GONE);
        } else {
            service_layout.setVisibility(View.VISIBLE);
            content_service_text.setText(comment);
        }
        // A tip of exactly 0 hides the label. Any other amount is shown with the "小费:" prefix and
        // the "元" suffix.
        if (orderBean.getFeeMoney() == 0) {
            littleMoney.setVisibility(View.GONE);
        } else {
            littleMoney.setVisibility(View.VISIBLE);
            // MoneyUtils.format shapes the tip amount, the same helper used above for distance and
            // pre-paid money.
            littleMoney.setText("小费:" + MoneyUtils.format(orderBean.getFeeMoney()) + "元");
        }

    }

    //抢单
    public void robOrder(Map<String, String> map)
    {
        // bindToLifecycle ties the subscription to the activity, so no result or error reaches the
        // callbacks after the activity is destroyed. The other request methods below use the same
        // chain and differ only in endpoint, payload type, callback and tag.
        RequestManager.getInstance().robOrder(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<IndentStatusEntity>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("robOrder");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        // doAfterTerminate runs after the result or error action has returned, so
                        // showMessage always follows that action's onResult.
                        view.showMessage("robOrder");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<IndentStatusEntity>) o);
                    }

                    public void handleResponse(ResponseModel<IndentStatusEntity> responseModel)
                    {
                        // "0000" is the only code treated as success. Any other code reports the
                        // message of the first sub-error.
                        if (responseModel.getCode().equals("0000"))
                        {
                            // Success delivers the IndentStatusEntity under "robOrder". The
                            // robOrder(map, iRefresh) overload further down uses the same tag but
                            // reports through listView.
                            view.onResult(responseModel.getResponse(), "robOrder");
                        }
                        else
                        {
                            // DRIVER_GET_ORDERS is given its own tag, robOrder_0009, so the screen
                            // can react to it differently from other failures. The payload is
                            // still the first sub-error's message.
                            if (responseModel.getSub_errors() != null && responseModel.getSub_errors().get(0)
                                    .getCode().equals("DRIVER_GET_ORDERS"))
                            {
                                view.onResult(responseModel.getSub_errors().get(0).getMessage(), "robOrder_0009");
                            }
                            else
                                view.onResult(responseModel.getSub_errors() != null ? responseModel.getSub_errors().get(0).getMessage() : responseModel.getMsg(), "robOrder");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        // Transport or parsing failures report the localized error_message under
                        // the same tag as server-side failures. The screen therefore sees both
                        // kinds of failure as a String.
                        view.onResult(activity.getResources().getString(R.string.error_message), "robOrder");
                    }
                });
    }

    /**
     * Calls the logout endpoint. The tag "logout" is used for the loading pair and for every
     * outcome. logoutOff below is the same flow on a second endpoint.
     */
    public void logout(Map<String, String> map)
    {
        RequestManager.getInstance().logout(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("logout");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("logout");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<String>) o);
                    }

                    public void handleResponse(ResponseModel<String> responseModel)
                    {
                        // The success payload is a String too: cast to Object so it reaches the
                        // data onResult, while failures reach the message onResult.
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult((Object) responseModel.getResponse(), "logout");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "logout");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "logout");
                    }
                });
    }

    //退出登录
    public void logoutOff(Map<String, String> map)
    {
        RequestManager.getInstance().logoutOff(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("logoutOff");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("logoutOff");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<String>) o);
                    }

                    public void handleResponse(ResponseModel<String> responseModel)
                    {
                        // Same as logout but on the logoutOff endpoint, and results are tagged
                        // "logoutOff".
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult((Object) responseModel.getResponse(), "logoutOff");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "logoutOff");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "logoutOff");
                    }
                });
    }

    //获取默认订单设置信息
    public void getDefaultOrderReceiveSetInfo(Map<String, String> map)
    {
        // Fetches the default order-receiving settings for an item screen. loadSpecialDefaultInfo
        // sends the same RequestManager call to listView as part of a merged load.
        RequestManager.getInstance().getOrderReceiveSetInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<OrderReceiveBean>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("getDefaultOrderReceiveSetInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("getDefaultOrderReceiveSetInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<OrderReceiveBean>) o);
                    }

                    public void handleResponse(ResponseModel<OrderReceiveBean> responseModel)
                    {
                        // On success the screen gets an OrderReceiveBean. On failure it gets a
                        // String under the same tag, so the receiver has to check the type.
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult(responseModel.getResponse(), "getDefaultOrderReceiveSetInfo");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getDefaultOrderReceiveSetInfo");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getDefaultOrderReceiveSetInfo");
                    }
                });
    }

    //保存接单设置信息
    public void saveOrderReceiveSetInfo(Map<String, String> map)
    {
        // Saves the order-receiving settings. The screen gets the ReceiveSetBean from the reply,
        // not an echo of the request map.
        RequestManager.getInstance().saveOrderReceiveSetInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<ReceiveSetBean>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("saveOrderReceiveSetInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("saveOrderReceiveSetInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<ReceiveSetBean>) o);
                    }

                    public void handleResponse(ResponseModel<ReceiveSetBean> responseModel)
                    {
                        // On success the screen gets a ReceiveSetBean. On failure it gets the
                        // first sub-error's message.
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult(responseModel.getResponse(), "saveOrderReceiveSetInfo");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "saveOrderReceiveSetInfo");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "saveOrderReceiveSetInfo");
                    }
                });
    }

    //获取实时订单列表
    public void getRealTimeOrderInfo(Map<String, String> map, boolean isQuery)
    {
        // isQuery is captured from the argument and handed back unchanged on every path, including
        // the error path. This lets the list screen match the result to the call that made it.
        RequestManager.getInstance().getOrderInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<OrderInfoBean>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        listView.showError("getRealTimeOrderInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        listView.showMessage("getRealTimeOrderInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<OrderInfoBean>) o);
                    }

                    public void handleResponse(ResponseModel<OrderInfoBean> responseModel)
                    {
                        if (responseModel.getCode().equals("0000"))
                        {
                            // Success delivers an OrderInfoBean. getSubscribeOrderInfo returns the
                            // same type, so the tag is what tells a real-time list from a reserved
                            // one.
                            listView.onResult(responseModel.getResponse(), "getRealTimeOrderInfo", isQuery);
                        }
                        else
                        {
                            listView.onResult(responseModel.getSub_errors().get(0).getMessage(), "getRealTimeOrderInfo", isQuery);
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getRealTimeOrderInfo", isQuery);
                    }
                });
    }

    //退出并进入登录界面
    public void exitToLogin(Activity activity, Context context)
    {
        // Local files and app data are cleared before the login screen starts, so LoginActivity
        // never sees the previous user's stored state.
        FileUtils.delete(new File(AppPaths.BASE_PATH));
        AppContext.getInstance().resetData();
        // The broadcast and the service stops come after the data reset and before the login
        // screen is opened.
        context.sendBroadcast(Utils.closeServiceIntent());
        DriverService.getInstance().release();
        // The Intents are built with the activity field, not the activity parameter, so the field
        // must still be set when this runs.
        context.stopService(new Intent(this.activity, PushService.class));
        context.stopService(new Intent(this.activity, GetDistanceService.class));
        // Called directly here, so whatever cleanup it holds runs during logout.
        AppContext.getInstance().onTerminate();
        // The activity parameter is finished only after the new screen has been started from
        // context.
        context.startActivity(new Intent(this.activity, LoginActivity.class));
        activity.finish();
    }

    //获取预约订单列表
    public void getSubscribeOrderInfo(Map<String, String> map, boolean isQuery)
    {
        // Reserved orders come from getOrderDetail rather than getOrderInfo. They arrive as the
        // same OrderInfoBean, with the caller's isQuery echoed back on every path.
        RequestManager.getInstance().getOrderDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<OrderInfoBean>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        listView.showError("getSubscribeOrderInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        listView.showMessage("getSubscribeOrderInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<OrderInfoBean>) o);
                    }

                    public void handleResponse(ResponseModel<OrderInfoBean> responseModel)
                    {
                        if (responseModel.getCode().equals("0000"))
                        {
                            listView.onResult(responseModel.getResponse(), "getSubscribeOrderInfo", isQuery);
                        }
                        else
                        {
                            listView.onResult(responseModel.getSub_errors().get(0).getMessage(), "getSubscribeOrderInfo", isQuery);
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getSubscribeOrderInfo", isQuery);
                    }
                });
    }

    /**
     * 抢单后报到
     */
    public void reportTripStart(String waitTime, String waitMile, int type, IndentStatusEntity orderItem, OrderListsBean.ResponseBean homePageItem, DriverService service, double latitude, double longitude)
    {
        // When type is 0, every trip field is read from orderItem. Any other value reads from
        // homePageItem. Only the selected object is touched, so the other may be null.
        Map<String, String> params = new HashMap<>();
        params.put("passId", type == 0 ? orderItem.getPassId() : homePageItem.getPassId());
        params.put("orderId", type == 0 ? orderItem.getOrderId() : homePageItem.getOrderId());
        params.put("tripId", type == 0 ? orderItem.getTripId() : homePageItem.getTripId());
        // Appending "" turns the value into text. For example, order type 2 becomes "2", and a
        // null reference becomes "null".
        params.put("orderType", (type == 0 ? orderItem.getOrderType() : homePageItem.getOrderType()) + "");
        params.put("carBusn", (type == 0 ? orderItem.getCarBusn() : homePageItem.getCarBusn()) + "");
        // Longitude goes in tripStartLng and latitude in tripStartLag. Double's text form is used
        // as is, so 121.47 becomes "121.47". A value below 0.001, such as 0.0001, becomes
        // "1.0E-4".
        params.put("tripStartLng", longitude + "");
        params.put("tripStartLag", latitude + "");
        // waitMile and waitTime are already Strings. Appending "" only changes a null into the
        // text "null".
        params.put("waitMile", waitMile + "");
        params.put("waittime", waitTime + "");
        // optionType is fixed at "4" for this report. appKey and version are constants as well.
        params.put("optionType", "4");
        params.put("appKey", "android");
        params.put("version", "1.0");
        params.put("tokenId", preferences.getTokenId());
        // Must stay the last put. sign receives the map as it stands here, so a field added after
        // this line is not covered by the signature, and "sign" itself is not in the map when it
        // is computed.
        params.put("sign", SignUtils.sign(params, RequestParams.SIGN_KEY));
        // JsonUtils turns the signed map, sign included, into the JSON text that DriverService
        // sends.
        String json = JsonUtils.toJson(params);
        // Sent through DriverService under 1029 with the driver's phone, not through
        // RequestManager. Nothing is reported to view or listView from here.
        service.send(1029, preferences.getPhone(), json);
    }

    /**
     * 抢单后报到
     */
    public void reportTripStart(String waitTime, String waitMile, MainDataBean.OrderListBean orderItem, DriverService service, double latitude, double longitude)
    {
        // Same report as the overload above, but it always reads from a MainDataBean order and
        // also includes drvId from preferences.
        Map<String, String> params = new HashMap<>();
        params.put("passId", orderItem.getPassId());
        params.put("orderId", orderItem.getOrderId());
        params.put("tripId", orderItem.getTripId());
        // drvId is added before sign is computed, so in this overload it is covered by the
        // signature.
        params.put("drvId", preferences.getDriverId());
        params.put("orderType", orderItem.getOrderType() + "");
        params.put("carBusn", orderItem.getCarBusn() + "");
        params.put("tripStartLng", longitude + "");
        params.put("tripStartLag", latitude + "");
        params.put("waitMile", waitMile + "");
        params.put("waittime", waitTime + "");
        params.put("optionType", "4");
        params.put("appKey", "android");
        params.put("version", "1.0");
        params.put("tokenId", preferences.getTokenId());
        params.put("sign", SignUtils.sign(params, RequestParams.SIGN_KEY));
        String json = JsonUtils.toJson(params);
        service.send(1029, preferences.getPhone(), json);
    }

    /**
     * 查询是否可以提现
     */
    public void checkWhetherWithdraw(Map<String, String> map)
    {
        // The response type is the raw ResponseModel, and the tag is "whetherWithdraw", not the
        // method name. The boolean passed back is always true.
        RequestManager.getInstance().whetherWithdraw(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        // The loading pair also uses "whetherWithdraw", matching the result tag
                        // rather than the method name.
                        listView.showError("whetherWithdraw");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        listView.showMessage("whetherWithdraw");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel) o);
                    }

                    public void handleResponse(ResponseModel responseModel)
                    {
                        // A "0000" code passes the response payload through unchanged.
                        if (responseModel.getCode().equals("0000"))
                        {
                            listView.onResult(responseModel.getResponse(), "whetherWithdraw", true);
                        }
                        else
                        {
                            // Any non-success code is replaced by a fixed message: the vehicle is
                            // not affiliated, so withdrawal is not allowed. The server's
                            // sub-errors are not read on this path.
                            listView.onResult("您的车辆没有挂靠，不能提现！", "whetherWithdraw", true);
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        // Transport failures still report the generic error_message, not the fixed
                        // withdrawal text.
                        listView.onResult(activity.getResources().getString(R.string.error_message), "whetherWithdraw", true);
                    }
                });
    }

    /**
     * 获取余额明细
     */
    public void getBalanceObviousInfo(Map<String, String> map, boolean isQuery)
    {
        // Balance details use the same pattern with isQuery handed back unchanged. A
        // BalanceObviousBean arrives on success and a String on failure.
        RequestManager.getInstance().getBalanceOverview(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<BalanceObviousBean>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        listView.showError("getBalanceObviousInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        listView.showMessage("getBalanceObviousInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<BalanceObviousBean>) o);
                    }

                    public void handleResponse(ResponseModel<BalanceObviousBean> responseModel)
                    {
                        if (responseModel.getCode().equals("0000"))
                        {
                            // loadSplashBalanceData uses the same "getBalanceObviousInfo" tag, but
                            // there the flag is always true instead of the caller's isQuery.
                            listView.onResult(responseModel.getResponse(), "getBalanceObviousInfo", isQuery);
                        }
                        else
                        {
                            listView.onResult(responseModel.getSub_errors().get(0).getMessage(), "getBalanceObviousInfo", isQuery);
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getBalanceObviousInfo", isQuery);
                    }
                });
    }

    /**
     * 获取提现明细
     */
    public void getWithdrawCashDetail(Map<String, String> map, boolean isQuery)
    {
        // Withdrawal details use the same pattern. A WithdrawCashDetailBean arrives on success and
        // a String on failure, always with the caller's isQuery.
        RequestManager.getInstance().getWithdrawDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<WithdrawCashDetailBean>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        listView.showError("getWithdrawCashDetail");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        listView.showMessage("getWithdrawCashDetail");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<WithdrawCashDetailBean>) o);
                    }

                    public void handleResponse(ResponseModel<WithdrawCashDetailBean> responseModel)
                    {
                        if (responseModel.getCode().equals("0000"))
                        {
                            listView.onResult(responseModel.getResponse(), "getWithdrawCashDetail", isQuery);
                        }
                        else
                        {
                            listView.onResult(responseModel.getSub_errors().get(0).getMessage(), "getWithdrawCashDetail", isQuery);
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getWithdrawCashDetail", isQuery);
                    }
                });
    }

    /**
     * 获取运营数据信息
     */
    public void getOperatingDataInfo(Map<String, String> map)
    {
        // Operating data is reported through view, not listView, so no boolean comes back
        // with it.
        RequestManager.getInstance().getOperatingData(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<OperatingDataBean>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("getOperatingDataInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("getOperatingDataInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<OperatingDataBean>) o);
                    }

                    public void handleResponse(ResponseModel<OperatingDataBean> responseModel)
                    {
                        // On success the payload is an OperatingDataBean. Every other outcome is a
                        // String under "getOperatingDataInfo".
                        if (responseModel.getCode().equals("0000"))
                        {
                            // loadSplashMainData also delivers an OperatingDataBean under
                            // "getOperatingDataInfo", so one receiver of this tag serves both
                            // paths.
                            view.onResult(responseModel.getResponse(), "getOperatingDataInfo");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getOperatingDataInfo");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getOperatingDataInfo");
                    }
                });
    }

    //我的相关-我的银行卡信息查询
    public void getMyBankInfo(Map<String, String> map)
    {
        // The payload is a list of bank entries. A successful reply can carry an empty list, which
        // reaches the screen as is.
        RequestManager.getInstance().getBankCards(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<MyBankBean>>>bindToLifecycle())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("getMyBankInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("getMyBankInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<List<MyBankBean>>) o);
                    }

                    public void handleResponse(ResponseModel<List<MyBankBean>> responseModel)
                    {
                        // On success the screen receives the List itself. Failures arrive as a
                        // String under the same tag.
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult(responseModel.getResponse(), "getMyBankInfo");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getMyBankInfo");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getMyBankInfo");
                    }
                });
    }

    /**
     * Reports to view under the tag "finishBindBankCard". A success sends an empty payload. Any
     * other code sends a fixed failure text, and request errors send the generic error_message
     * string.
     */
    public void bindBankCard(Map<String,String> map){
        // Sends RequestManager.unbindBankCard, and the failure text "解绑失败" matches that call.
        // bindBank further down sends bindBankCard.
        RequestManager.getInstance().unbindBankCard(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("finishBindBankCard");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("finishBindBankCard");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel data) {
                        // Only the code "0000" counts as success; a null code throws here.
                        if(data.getCode().equals("0000")){
                            view.onResult((Object) "","finishBindBankCard");
                        }else{
                            // The server's sub-errors are not read on this path. Every non-success
                            // code shows the same text.
                            view.onResult("解绑失败","finishBindBankCard");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"finishBindBankCard");
                    }
                });
    }

    /**
     * On success, the server message is passed as the payload under "withdrawDeposit". Any other
     * code always gets the same fixed failure text, whatever the server said.
     */
    public void withdrawDeposit(Map<String,String> map){
        // Submits a withdrawal through RequestManager.withdrawDeposit. The loading pair and every
        // result use "withdrawDeposit".
        RequestManager.getInstance().withdrawDeposit(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("withdrawDeposit");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("withdrawDeposit");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel data) {
                        if(data.getCode().equals("0000")){
                            // Success passes the reply's top-level msg, cast to Object, instead of
                            // the response body.
                            view.onResult((Object) data.getMsg(),"withdrawDeposit");
                        }else{
                            view.onResult("今天已申请提现过","withdrawDeposit");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"withdrawDeposit");
                    }
                });
    }

    /**
     * On success, the BankBean response is the payload under "getBank". On failure, the first
     * sub-error's message is shown.
     */
    public void getBankList(Map<String,String> map){
        // Fetches bank information. The tag is "getBank", not the method name, for both the
        // loading pair and every result.
        RequestManager.getInstance().getBankInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getBank");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getBank");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<BankBean>>() {
                    @Override
                    public void call(ResponseModel<BankBean> data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel<BankBean> data) {
                        if(data.getCode().equals("0000")){
                            view.onResult(data.getResponse(),"getBank");
                        }else{
                            // Assumes at least one sub-error on failure; an empty list throws
                            // inside the result handler.
                            view.onResult(data.getSub_errors().get(0).getMessage(),"getBank");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"getBank");
                    }
                });
    }

    /**
     * Reports under "bindBank": an empty payload on success, a fixed failure text otherwise.
     */
    public void bindBank(Map<String,String> map){
        // Sends RequestManager.bindBankCard with the map unchanged. The reply body is never
        // forwarded.
        RequestManager.getInstance().bindBankCard(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("bindBank");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("bindBank");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel data) {
                        if(data.getCode().equals("0000")){
                            // Success sends an empty Object payload. Every failure shows "绑卡失败"
                            // without reading the server's sub-errors.
                            view.onResult((Object) "","bindBank");
                        }else{
                            view.onResult("绑卡失败","bindBank");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"bindBank");
                    }
                });
    }

    /**
     * Speaks the cancellation notice with the last four characters of phone, then schedules the
     * end of the screen through startCountdown(3).
     */
    public void announceCancelOrder(String phone,SynthesizerListener mTtsListener){
        if(phone != null){
            // Assumes phone has at least 11 characters; a shorter string throws
            // StringIndexOutOfBoundsException. Characters 7, 8 and 9 and the rest from index 10
            // are joined with spaces, so "12345678901" is spoken as "8 9 0 1".
            AppContext.getSynthesizer().startSpeaking("尾号"+phone.substring(7,8)+" "+phone.substring(8,9)+" "+phone.substring(9,10)+" "+phone.substring(10)+"的乘客已取消订单",mTtsListener);
        }
        // Runs whether or not phone is null, and does not wait for the speech to end. The
        // countdown finishes by reporting "finishActivity" to the view.
        startCountdown(3);
    }

    /**
     * 播报账单已发送，然后开始倒计时
     * @param phone 电话
     * @param mTtsListener 回调
     */
    public void announceOrderSent(int type, String phone, SynthesizerListener mTtsListener, Context context, IndentStatusEntity indentStatusEntity, OrderListsBean.ResponseBean responseBean){
        // Same 11-character rule and digit spacing as announceCancelOrder.
        if(phone != null){
            AppContext.getSynthesizer().startSpeaking("已发送账单给尾号"+phone.substring(7,8)+" "+phone.substring(8,9)+" "+
                    phone.substring(9,10)+" "+phone.substring(10)+"的乘客",mTtsListener);
        }
        // The flags are reset and the cache deactivated even when phone is null, and before the
        // countdown starts.
        preferences.setOrderFlag("0");
        preferences.setTripFlag("0");
        cacheManager.setActive(false);
        startCountdown(3);
    }

    /**
     * 开启倒计时
     * @param time 倒计时时间
     */
    public void startCountdown(final int time){
        // Only completion matters: it sends "finishActivity" to the view. Ticks are ignored, and
        // an error only prints its trace, so after an error "finishActivity" is never sent.
        Subscriber<Long> subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                view.onResult((Object) "" ,"finishActivity");
            }

            @Override
            public void onError(Throwable e) {
                //错误处理
                e.printStackTrace();
            }

            @Override
            public void onNext(Long aLong) {
            }
        };

        // interval(0, 1 s) emits 0 at once, then one value per second, and take(time + 1) stops
        // after time + 1 values. For time 3 that gives 0, 1, 2, 3, so onCompleted fires about 3
        // seconds after subscribing. No lifecycle binding is applied to this chain.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(time + 1)
                .map(new Func1<Long, Long>() {
                    // 将已发出的计数转换为剩余秒数
                    @Override
                    public Long call(Long aLong) {
                        // For time 3, the counts 0, 1, 2, 3 become 3, 2, 1, 0.
                        return time - aLong;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fills the order header on the flow screen from whichever source is non-null, loads the
     * avatar, and reports the chosen phone.
     */
    public void bindOrderHeader(OrderListsBean.ResponseBean responseBean, IndentStatusEntity indentStatusEntity,
                                TextView tv_lastPhone, CircleImageView img_avatar, TextView tv_start, TextView tv_end) {
        // indentStatusEntity takes precedence. responseBean is read only when indentStatusEntity
        // is null. An isOther of 0 selects the login mobile; any other value selects the other
        // phone.
        if(indentStatusEntity != null){
            if(indentStatusEntity.getIsOther() == 0){
                if(indentStatusEntity.getLoginMobile() != null){
                    phone = indentStatusEntity.getLoginMobile();
                    int phoneLenght = phone.length();
                    // Needs at least 4 characters, otherwise substring throws. It shows the last
                    // four, so "12345678901" gives "8901".
                    tv_lastPhone.setText(phone.substring(phoneLenght-4,phoneLenght));
                }
            }else{
                if(indentStatusEntity.getOtherPhone() != null){
                    phone = indentStatusEntity.getOtherPhone();
                    int phoneLenght = phone.length();
                    tv_lastPhone.setText(phone.substring(phoneLenght-4,phoneLenght));
                }
            }

            if(indentStatusEntity.getImgAvator() != null){
                // Both avatar loads skip the memory and disk caches, so every bind fetches the
                // image from its source again.
                Glide.with(activity)
                        .load(indentStatusEntity.getImgAvator())
                        .apply(new RequestOptions().centerCrop()
                                .placeholder(R.drawable.default_head)
                                .error(R.drawable.default_head)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                        ).into(img_avatar);
            }else{
                // Loading "" with the same options, instead of skipping the call, still routes
                // img_avatar through Glide. The view therefore ends up with default_head rather
                // than whatever it showed before.
                Glide.with(activity)
                        .load("")
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_head).error(R.drawable.default_head).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        ).into(img_avatar);
            }
            tv_start.setText(indentStatusEntity.getOrderStartAddress());
            tv_end.setText(indentStatusEntity.getOrderEndAddress());
        }else if(responseBean != null){
            if(responseBean.getIsOther() == 0){
                if(responseBean.getLoginMobile() != null){
                    phone = responseBean.getLoginMobile();
                    int phoneLenght = phone.length();
                    tv_lastPhone.setText(phone.substring(phoneLenght-4,phoneLenght));
                }
            }else{
                if(responseBean.getOtherPhone() != null){
                    phone = responseBean.getOtherPhone();
                    int phoneLenght = phone.length();
                    tv_lastPhone.setText(phone.substring(phoneLenght-4,phoneLenght));
                }
            }

            if(responseBean.getImgAvator() != null){
                Glide.with(activity)
                        .load(responseBean.getImgAvator())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_head)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.default_head)

                        ).into(img_avatar);
            }else{
                // Same empty-model load as the indentStatusEntity branch, so a missing avatar
                // still resets img_avatar.
                Glide.with(activity)
                        .load("")
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_head)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.default_head)

                        ).into(img_avatar);
            }
            tv_start.setText(responseBean.getOrderStartAddress());
            tv_end.setText(responseBean.getOrderEndAddress());
        }
        // phone is a field shared by all three bind methods. When neither source gives a number,
        // it keeps the value from the previous call, and that value is what gets passed on (null
        // if nothing was ever set).
        view.onResult((Object) phone,"OrderFlowActivity");
    }

    /**
     * Fills the trip card from responseBean and updates the shared phone field. It reports the
     * phone under "OrderFlowActivity" like the other bind methods.
     */
    public void bindOrderCard(OrderListsBean.ResponseBean responseBean,TextView tv_lastPhone, TextView tv_start,
                              TextView tv_end, TextView tv_cityName, TextView tv_endCityName, int size){
        // With null responseBean, the text views keep their old content, but onResult still
        // reports the current phone field.
        if(responseBean != null){
            if(responseBean.getIsOther() == 0){
                if(responseBean.getLoginMobile() != null){
                    phone = responseBean.getLoginMobile();
                    Log.i("123",phone);
                }
            }else{
                if(responseBean.getOtherPhone() != null){
                    phone = responseBean.getOtherPhone();
                    Log.i("12345",phone);
                }
            }

            tv_start.setText(responseBean.getOrderStartAddress());
            tv_end.setText(responseBean.getOrderEndAddress());
            // City names are set as returned. Only the end city gets the "(n人)" suffix.
            tv_cityName.setText(responseBean.getCityName());
            // The passenger count is appended to the end city, so size 3 gives "...(3人)".
            tv_endCityName.setText(responseBean.getOrderEndCityName()+"("+size+"人)");
        }
        view.onResult((Object) phone,"OrderFlowActivity");
    }

    /**
     * Fills one order row from a MainDataBean order and updates and reports the phone field, like
     * the other bind methods.
     */
    public void bindOrderListItem(MainDataBean.OrderListBean itemData,TextView tv_lineName,TextView tv_price,TextView tv_price1,
                                  TextView tv_num,TextView passengers,TextView tv_start,TextView tv_end,int count){

        // With null itemData, no view is touched, but onResult still fires with the current phone
        // field.
        if(itemData != null){
            if(itemData.getIsOther() == 0){
                if(itemData.getLoginMobile() != null){
                    phone = itemData.getLoginMobile();
                }
            }else{
                if(itemData.getOtherPhone() != null){
                    phone = itemData.getOtherPhone();
                }
            }
            // When the line name is null, tv_lineName keeps its previous text.
            if(itemData.getLineName()!= null){
                tv_lineName.setText(itemData.getLineName());
            }
            // The extra price view shows only when payStatus is 0; any other status hides it.
            if(itemData.getPayStatus() == 0){
                tv_price1.setVisibility(View.VISIBLE);
            }else{
                tv_price1.setVisibility(View.GONE);
            }
            // The price is prefixed with "¥" after MoneyUtils.format, and getCountPass is followed
            // by "人".
            tv_price.setText("¥"+ MoneyUtils.format(itemData.getPreMoney()));
            tv_start.setText(itemData.getOrderStartAddress());
            tv_end.setText(itemData.getOrderEndAddress());
            // tv_num shows getCountPass followed by "人", so 2 gives "2人".
            tv_num.setText(itemData.getCountPass()+"人");
        }
        view.onResult((Object) phone,"OrderFlowActivity");
    }

    /**
     * A success reports an empty payload under "finishOrder". Network or parsing errors always use
     * the generic error_message text under "finishOrder", never "finishOrder_0009".
     */
    public void finishOrder(Map<String,String> map){
        RequestManager.getInstance().finishOrder(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("finishOrder");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("finishOrder");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<FinishOrderBean>>() {
                    @Override
                    public void call(ResponseModel<FinishOrderBean> data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel<FinishOrderBean> data) {
                        if(data.getCode().equals("0000")){
                            view.onResult((Object) "","finishOrder");
                        }else{
                            // Assumes the failed response carries at least one sub-error; an empty
                            // list throws here. "TRIP_IS_OVER" gets its own tag "finishOrder_0009"
                            // so the view can treat an already-ended trip apart from other
                            // failures.
                            if(data.getSub_errors().get(0).getCode().equals("TRIP_IS_OVER")){
                                view.onResult(data.getSub_errors().get(0).getMessage(),"finishOrder_0009");
                            }else{
                                view.onResult(data.getSub_errors().get(0).getMessage(),"finishOrder");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"finishOrder");
                    }
                });
    }

    /**
     *  选择日期
     */

    public void showDatePicker(final TextView dateView) {
        // Built on the presenter's activity field, so the picker belongs to that activity
        // whichever screen asked for it.
        final DatePicker picker = new DatePicker(activity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(activity, 10));
        // The selectable range runs from 1900-01-01 to 2111-01-11, and the wheels start on today's
        // date from TimeUtils.
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(1900, 1, 1);
        picker.setSelectedItem(TimeUtils.getYear(), TimeUtils.getMonth(), TimeUtils.getDay());
        picker.setResetWhileWheel(false);
        // Only a confirmed pick writes dateView. Turning the wheels changes only the picker's
        // title.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The parts are joined exactly as the picker passes them, as year-month-day with
                // "-".
                dateView.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While a wheel turns, the title shows a preview date that combines the turned
                // wheel's value with the other wheels' current picks.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * 显示车牌选择器
     *
     * @param activity
     * @param carNumber
     */
    public void showCarNumberPicker(final Activity activity, final Button carNumber) {
        // Shows a province-and-city picker for the plate prefix and writes the pick into
        // carNumber.
        final CarNumberPicker picker = new CarNumberPicker(activity);
        picker.setOffset(3);
        // setSelectedIndex(11, 0) preselects index 11 of the first column, which is the twelfth
        // entry, and the first entry of the second column.
        picker.setSelectedIndex(11, 0);
        picker.setOnPickListener(new LinkagePicker.OnPickListener<CarNumberProvince, CarNumberCity, Void>() {
            @Override
            public void onPicked(CarNumberProvince province, CarNumberCity cityOrArea, Void none) {
                // Locale.PRC only fixes the formatting locale. "%s%s" joins the two selected
                // items' string forms with nothing between them.
                String selected = String.format(Locale.PRC, "%s%s",
                        picker.getSelectedFirstItem(), picker.getSelectedSecondItem());
                // The items' string form can contain "name=", which is stripped so the button
                // shows only the two picked values run together.
                carNumber.setText(selected.replace("name=", ""));
            }
        });
        picker.show();
    }

    /**
     * 显示单项选择器
     *
     * @param activity
     * @param orderCancelReason
     */
    public void showSinglePicker(Activity activity, final TextView orderCancelReason,String[] items) {
        // Shows items in a wheel and writes the picked string into orderCancelReason. Nothing is
        // sent to a callback.
        SinglePicker<String> picker = new SinglePicker<String>(activity,  items);
        // Touching outside does not close this picker, so the user has to confirm or cancel
        // explicitly. The first entry of items is preselected.
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        // Cycling is off, so the list stops at both ends instead of wrapping.
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                orderCancelReason.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Sends the same payOrder request as getQrCodeUrl, but reports to listView with the extra
     * true argument. Pick the method by which callback the screen implements.
     */
    public void getQrCodeUrlForQrView(Map<String, String> map) {
        RequestManager.getInstance().getQrCodeUrl(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("getQRCodeUrl");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("getQRCodeUrl");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<PayBean>>() {
                    @Override
                    public void call(ResponseModel<PayBean> data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel<PayBean> data) {
                        if(data.getCode().equals("0000")){
                            // The flag is always true, whatever the caller wants.
                            listView.onResult(data.getResponse(),"getQRCodeUrl",true);
                        }else{
                            // Assumes at least one sub-error on failure, as in the other payOrder
                            // handler.
                            listView.onResult(data.getSub_errors().get(0).getMessage(),"getQRCodeUrl",true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        listView.onResult(activity.getResources().getString(R.string.error_message),"getQRCodeUrl",true);
                    }
                });
    }

    /**
     * Reports to view under "getQRCodeUrl". The tag is shared with getQrCodeUrlForQrView but sent
     * to a different callback.
     */
    public void getQrCodeUrl(Map<String, String> map) {
        RequestManager.getInstance().getQrCodeUrl(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getQRCodeUrl");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getQRCodeUrl");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<PayBean>>() {
                    @Override
                    public void call(ResponseModel<PayBean> data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel<PayBean> data) {
                        if(data.getCode().equals("0000")){
                            view.onResult(data.getResponse(),"getQRCodeUrl");
                        }else{
                            view.onResult(data.getSub_errors().get(0).getMessage(),"getQRCodeUrl");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"getQRCodeUrl");
                    }
                });
    }

    /**
     * Only carBusn 0, 1 and 2 start a screen. Any other value returns without starting anything.
     * The tapped order decides the branch, while the list argument is used only for types 1 and 2.
     */
    public void startOrderFlow(Context context, MainDataBean.OrderListBean orderListBean, List<MainDataBean.OrderListBean> orders) {
        // A fresh list is built on each call and filled according to carBusn before it is written
        // as JSON.
        List<MainDataBean.OrderListBean> orderListBeans = new ArrayList<>();
        if (orderListBean.getCarBusn() == 0){
            orderListBeans.clear();
            // Ride-hailing sends just the tapped order. It is still wrapped in a list, so the
            // OrderBean extra is always a JSON array whatever the branch.
            orderListBeans.add(orderListBean);
            //网约车
            Intent intent = new Intent();
            // The stored car type picks the flow screen: "0" opens the standard flow and "1" opens
            // the taxi flow.
            if (preferences.getCarType().equals("0")){
                intent.setClass(activity, OrderFlowActivity.class);
            }else if (preferences.getCarType().equals("1")){
                intent.setClass(activity, TaxiOrderFlowActivity.class);
            }
            intent.putExtra("type","order_list");
            // Serialised by Gson, so the receiving screen has to read OrderBean as a JSON array of
            // the same bean type.
            intent.putExtra("OrderBean",gson.toJson(orderListBeans));
            // Started from the presenter's activity field, not from the context argument.
            activity.startActivity(intent);
        }else if (orderListBean.getCarBusn() == 1){
            orderListBeans.clear();
            // Intercity and special line send the whole list passed in, not only the tapped order.
            orderListBeans.addAll(orders);
            //城际
            Intent intent = new Intent();
            intent.setClass(activity, IntercityOrderFlowActivity.class);
            intent.putExtra("type","order_list");
            intent.putExtra("OrderBean",gson.toJson(orderListBeans));
            activity.startActivity(intent);
        }else if (orderListBean.getCarBusn() == 2){
            orderListBeans.clear();
            orderListBeans.addAll(orders);
            //专线
            Intent intent = new Intent();
            intent.setClass(activity, SpecialLineOrderFlowActivity.class);
            intent.putExtra("type","order_list");
            intent.putExtra("OrderBean",gson.toJson(orderListBeans));
            // from_activity is fixed to "MainActivity" and is sent for special-line orders only.
            intent.putExtra("from_activity","MainActivity");
            // Special line also sends the tapped order on its own and marks the caller. The screen
            // then gets both the full list and the selected item.
            intent.putExtra("orderListCallBean",gson.toJson(orderListBean));
            activity.startActivity(intent);
        }
    }

    /**
     * Speaks the notice and shows the dialog at the same time. The listener passed in receives the
     * speech events.
     */
    public void showLoginElsewhereDialog(SynthesizerListener synthesizerListener) {
        // Speech starts before the dialog is built, so the notice is heard as the dialog appears.
        // Events go to the listener passed in.
        AppContext.getSynthesizer().startSpeaking("您的账号已在其他设备登录，请重新登录", synthesizerListener);
        // show() runs before setCancelable(false), so the dialog is visible first and then ignores
        // back press and outside taps.
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("您的账号已在其他设备登录，想要继续接单请重新登录。")
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // AlertDialog closes itself after a button click. The view is then told
                        // through "showExitDialog" with an empty payload.
                        view.onResult((Object) "", "showExitDialog");
                    }
                })
                .show().setCancelable(false);
    }

    /**
     * Tells the driver that a passenger paid. The message shows the last four characters of the
     * passenger's login mobile and the formatted fare.
     */
    public void showPaymentDialog(SynthesizerListener synthesizerListener, SQianBean sQianBean) {

        String phoneNum = sQianBean.getLoginMobile();
        // These take indexes 7 through 10. For an 11-character number such as "ABCDEFG1234" they
        // give "1234". A missing or shorter number leaves them empty, as the main screens speak no tail.
        String NumOne = "", NumTwo = "", NumThree = "", NumFour = "";
        if (phoneNum != null && phoneNum.length() >= 11) {
            NumOne = phoneNum.substring(7, 8);
            NumTwo = phoneNum.substring(8, 9);
            NumThree = phoneNum.substring(9, 10);
            NumFour = phoneNum.substring(10, 11);
        }

        // The total is formatted by MoneyUtils.formatMoney for the message text.
        double totalMoney = sQianBean.getTotalMoney();

        // Kept in a field so the button handler can dismiss this same dialog.
        alertDialog = new AlertDialog.Builder(activity)
                .setTitle("收款提示")
                .setMessage("收到来自尾号" + NumOne + NumTwo + NumThree + NumFour + "乘客支付的车费" + MoneyUtils.formatMoney(totalMoney) + "元")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The button reports "splash_money". Separately, startCountdown(5) below
                        // sends "finishActivity" about 5 seconds after the dialog appears, whether
                        // or not the driver taps.
                        view.onResult((Object) "", "splash_money");
                        // Reads the alertDialog field at click time, so if a newer payment dialog
                        // was opened before the click, that one is dismissed.
                        alertDialog.dismiss();
                    }
                })
                .show();

        // Called after show(), so the countdown starts only once the dialog is on screen.
        startCountdown(5);
    }

    /**
     * Loads the cancel reasons and reports them under the tag getCancleOrderTypeInfo. The request
     * runs on the io scheduler and the result arrives on the main thread. bindToLifecycle ties the
     * subscription to the activity.
     */
    public void loadCancelOrderTypes(Map<String, String> params) {
        RequestManager.getInstance().getCancelReasons(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<String>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    // The view's showError is called with the tag when the request starts. Its
                    // showMessage is called with the same tag after the stream terminates, whether
                    // it succeeded or failed.
                    @Override
                    public void call() {
                        view.showError("getCancleOrderTypeInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getCancleOrderTypeInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<List<String>>>() {
                    @Override
                    public void call(ResponseModel<List<String>> listResponseModel) {
                        // "0000" means success and the response body is passed on. Any other code
                        // passes the first sub-error message under the same tag. The receiver has
                        // to tell a result from an error message by the payload itself.
                        if (listResponseModel.getCode().equals("0000")) {
                            view.onResult(listResponseModel.getResponse(), "getCancleOrderTypeInfo");
                        } else {
                            // If sub_errors is empty or null, get(0) throws inside this action.
                            // RxJava routes that exception to the error action below, so the view
                            // gets the generic error string instead.
                            view.onResult(listResponseModel.getSub_errors().get(0).getMessage(), "getCancleOrderTypeInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures, and exceptions thrown in the success
                        // action, all end here with the generic error message.
                        view.onResult(activity.getResources().getString(R.string.error_message), "getCancleOrderTypeInfo");
                    }
                });
    }

    /**
     * Same request and flow as loadCancelOrderTypes. Results go to listView instead, and each
     * onResult call carries the extra true argument.
     */
    public void loadCancelOrderTypesForSecondView(Map<String, String> params) {
        RequestManager.getInstance().getCancelReasons(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<String>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("getCancleOrderTypeInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("getCancleOrderTypeInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<List<String>>>() {
                    @Override
                    public void call(ResponseModel<List<String>> listResponseModel) {
                        if (listResponseModel.getCode().equals("0000")) {
                            // Same payload rules as loadCancelOrderTypes, with the third argument
                            // fixed at true.
                            listView.onResult(listResponseModel.getResponse(), "getCancleOrderTypeInfo",true);
                        } else {
                            listView.onResult(listResponseModel.getSub_errors().get(0).getMessage(), "getCancleOrderTypeInfo",true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getCancleOrderTypeInfo",true);
                    }
                });
    }

    /**
     * Loads the car info and reports it under getCarInfo. On success the payload is an
     * AccountCarInfoBean, and otherwise it is a message string.
     */
    public void loadCarInfo(Map<String, String> params) {

        RequestManager.getInstance().getCarInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<AccountCarInfoBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getCarInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getCarInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<AccountCarInfoBean>>() {
                    @Override
                    public void call(ResponseModel<AccountCarInfoBean> responseModel) {
                        if (responseModel.getCode().equals("0000")) {
                            // Success sends the AccountCarInfoBean. A failure reply without
                            // sub-errors throws at get(0) and ends in the error action's generic
                            // text.
                            view.onResult(responseModel.getResponse(), "getCarInfo");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getCarInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getCarInfo");
                    }
                });
    }

    /**
     * Loads the driver info under getDriverInfo. On success the payload is an
     * AccountDriverInfoBean, and otherwise it is a message string.
     */
    public void loadDriverInfo(Map<String, String> params) {
        RequestManager.getInstance().getDriverInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<AccountDriverInfoBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getDriverInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getDriverInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<AccountDriverInfoBean>>() {
                    @Override
                    public void call(ResponseModel<AccountDriverInfoBean> responseModel) {
                        if (responseModel.getCode().equals("0000")) {
                            // Success sends the AccountDriverInfoBean as received. The request map
                            // goes to RequestManager unchanged.
                            view.onResult(responseModel.getResponse(), "getDriverInfo");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getDriverInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getDriverInfo");
                    }
                });
    }

    /**
     * Cancels the order under cancleOrder. Success sends a placeholder payload rather than the
     * response body.
     */
    public void cancelOrder(Map<String, String> params) {

        RequestManager.getInstance().cancelOrder(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("cancleOrder");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("cancleOrder");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> responseModel) {
                        if (responseModel.getCode().equals("0000")) {
                            // The response string is not forwarded. The screen gets an empty
                            // Object payload.
                            view.onResult((Object) "", "cancleOrder");
                        } else {
                            // Both branches currently send the first sub-error's message. The
                            // CANCE_UPPER_LIMIT code gives the view no different payload.
                            if (responseModel.getSub_errors().get(0).getCode().equals("CANCE_UPPER_LIMIT")) {
                                view.onResult(responseModel.getSub_errors().get(0).getMessage(), "cancleOrder");
                            } else {
                                view.onResult(responseModel.getSub_errors().get(0).getMessage(), "cancleOrder");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "cancleOrder");
                    }
                });
    }

    /**
     * Loads the protocol entries as a map of ProtocolBean values under getProtocolUrl.
     */
    public void loadProtocolUrl(Map<String, String> params) {
        RequestManager.getInstance().getProtocols(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<HashMap<String, ProtocolBean>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getProtocolUrl");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getProtocolUrl");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<HashMap<String, ProtocolBean>>>() {
                    @Override
                    public void call(ResponseModel<HashMap<String, ProtocolBean>> responseModel) {
                        if (responseModel.getCode().equals("0000")) {
                            // The whole HashMap is forwarded; no entry is read or checked here.
                            view.onResult(responseModel.getResponse(), "getProtocolUrl");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getProtocolUrl");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getProtocolUrl");
                    }
                });
    }

    /**************************************** register ****************************************/

    public void loadRegisterCode(Map<String, String> params) {
        // The start and end callbacks get an empty tag here. Only the result is tagged, as
        // getRegisterCode. A view that filters its loading state by tag must also handle the empty
        // one.
        RequestManager.getInstance().getVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> responseModel) {
                        // Same getVerifyCode call as loginByCode, but without its "0030" branches.
                        // Every failure is the first sub-error's message under "getRegisterCode".
                        if (responseModel.getCode().equals("0000")) {
                            // On success the response string itself is passed to the view.
                            view.onResult((Object) responseModel.getResponse(), "getRegisterCode");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getRegisterCode");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getRegisterCode");
                    }
                });
    }

    /**
     * Registers the driver. Like the code request, it uses an empty tag for start and end and the
     * tag register for the result. The success payload is a RegisterBean.
     */
    public void register(Map<String, String> params) {
        RequestManager.getInstance().registerDriver(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<RegisterBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<RegisterBean>>() {
                    @Override
                    public void call(ResponseModel<RegisterBean> responseModel) {
                        if (responseModel.getCode().equals("0000")) {
                            // Success sends the RegisterBean as received.
                            view.onResult(responseModel.getResponse(), "register");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "register");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "register");
                    }
                });
    }

    /**
     * Saves the ride-hailing driver info. Success sends a placeholder payload, so the view learns
     * only that the call succeeded.
     */
    public void saveNetCarDriverInfo(Map<String, String> params) {
        RequestManager.getInstance().saveNetCarDriverInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This method uses its own name as the loading tag. saveTaxiDriverInfo and
                        // register use the empty tag instead.
                        view.showError("saveNetCarDriverInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("saveNetCarDriverInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> result) {
                        if (result.getCode().equals("0000")) {
                            view.onResult((Object) "", "saveNetCarDriverInfo");
                        } else {
                            view.onResult(result.getSub_errors().get(0).getMessage(), "saveNetCarDriverInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "saveNetCarDriverInfo");
                    }
                });
    }

    /**
     * Saves the ride-hailing car info under saveNetCarInfo. Like the driver info save, it reports
     * only success or a message.
     */
    public void saveNetCarInfo(Map<String, String> params) {
        RequestManager.getInstance().saveNetCarInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("saveNetCarInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("saveNetCarInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> result) {
                        if (result.getCode().equals("0000")) {
                            view.onResult((Object) "", "saveNetCarInfo");
                        } else {
                            view.onResult(result.getSub_errors().get(0).getMessage(), "saveNetCarInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "saveNetCarInfo");
                    }
                });
    }

    /**
     * Saves the taxi driver info. Start and end use an empty tag, and only the result carries
     * saveTaxiDriverInfo.
     */
    public void saveTaxiDriverInfo(Map<String, String> params) {
        RequestManager.getInstance().saveTaxiDriverInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Empty loading tag, as in register and submitTaxiInfo. Only onResult
                        // carries "saveTaxiDriverInfo".
                        view.showError("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> result) {
                        if (result.getCode().equals("0000")) {
                            view.onResult((Object) "", "saveTaxiDriverInfo");
                        } else {
                            view.onResult(result.getSub_errors().get(0).getMessage(), "saveTaxiDriverInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "saveTaxiDriverInfo");
                    }
                });
    }

    public void submitTaxiInfo(Map<String, String> map) {
        // bindToLifecycle ties the request to the activity, so results are not delivered after it
        // is gone. This means activity must be non-null before this method runs.
        RequestManager.getInstance().saveTaxiInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // An empty tag is sent here, while uploadImage sends "postImage" through
                        // the same callbacks.
                        view.showError("");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> model) {
                        //处理正常的数据
                        handleResponse(model);
                    }

                    public void handleResponse(ResponseModel<String> model) {
                        // "0000" is the only code treated as success. Any other code is reported
                        // with the message of the first entry in sub_errors.
                        if (model.getCode().equals("0000")) {
                            // The response string is dropped. Success sends an empty Object
                            // payload.
                            view.onResult((Object) "", "saveTaxiInfo");
                        } else {
                            // Both outcomes carry the tag "saveTaxiInfo", so a view shared by
                            // several requests can tell which one finished.
                            view.onResult(model.getSub_errors().get(0).getMessage(), "saveTaxiInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //处理异常
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // The throwable is not passed on. The view always receives the generic
                        // error_message string for transport failures.
                        view.onResult(activity.getResources().getString(R.string.error_message), "saveTaxiInfo");
                    }
                });
    }

    /***
     * 显示隐藏具体证件信息，同一时间只展开一项
     */
    public void toggleCertSections(String openViewTag, LinearLayout xszxxLin, LinearLayout cldjzLin,
                                   LinearLayout wycyyzmLin, LinearLayout bxdLin, ImageView xszxxImg,
                                   ImageView cldjzImg, ImageView wycyyzmImg, ImageView bxdImg) {
        // Accordion rule: tapping the open section closes every section, and tapping a closed one
        // opens it and closes the rest. Each branch sets all four sections and icons, so the
        // result does not depend on the previous state. downarrow marks the open section and
        // up_icon marks a closed one. A tag that matches no branch leaves everything untouched.
        if (openViewTag.equals("xszxxLin")) {
            // Only this section's own visibility is read. The other three sections and all four
            // icons are overwritten whichever way the branch goes.
            if (xszxxLin.getVisibility() == View.VISIBLE) {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);

            } else {
                xszxxLin.setVisibility(View.VISIBLE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.downarrow);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);
            }
        }
        // Example: with xszxxLin open and tag "cldjzLin", cldjzLin is not visible, so the else
        // branch opens it, closes xszxxLin and swaps the two icons.
        if (openViewTag.equals("cldjzLin")) {
            if (cldjzLin.getVisibility() == View.VISIBLE) {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);

            } else {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.VISIBLE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.downarrow);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);
            }
        }
        // The third section answers to the tag "wycyyzLin", not to the field name wycyyzmLin, so
        // callers must pass that exact string or nothing changes.
        if (openViewTag.equals("wycyyzLin")) {
            if (wycyyzmLin.getVisibility() == View.VISIBLE) {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);

            } else {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.VISIBLE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.downarrow);
                bxdImg.setImageResource(R.drawable.up_icon);
            }
        }
        // Tapping "bxdLin" while it is open closes it, leaving all four sections closed and every
        // icon on up_icon.
        if (openViewTag.equals("bxdLin")) {
            if (bxdLin.getVisibility() == View.VISIBLE) {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);

            } else {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.VISIBLE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.downarrow);
            }
        }
    }

    /**
     * 显示隐藏具体证件信息 身份证 驾驶证 网约车驾照
     */
    public void toggleIdSections(String openViewTag, LinearLayout sfzxxLin, LinearLayout jszxxLin, LinearLayout wyczxxLin, ImageView sfzxxImg, ImageView jszxxImg, ImageView wyczxxImg) {

        // This is the same accordion rule over three sections. Tapping the open one closes all of
        // them, tapping another opens only that one, and an unknown tag changes nothing.
        if (openViewTag.equals("sfzxxLin")) {
            if (sfzxxLin.getVisibility() == View.VISIBLE) {

                sfzxxLin.setVisibility(View.GONE);
                jszxxLin.setVisibility(View.GONE);
                wyczxxLin.setVisibility(View.GONE);

                sfzxxImg.setImageResource(R.drawable.up_icon);
                jszxxImg.setImageResource(R.drawable.up_icon);
                wyczxxImg.setImageResource(R.drawable.up_icon);

            } else {
                sfzxxLin.setVisibility(View.VISIBLE);
                jszxxLin.setVisibility(View.GONE);
                wyczxxLin.setVisibility(View.GONE);

                sfzxxImg.setImageResource(R.drawable.downarrow);
                jszxxImg.setImageResource(R.drawable.up_icon);
                wyczxxImg.setImageResource(R.drawable.up_icon);
            }
        }

        // Example: with sfzxxLin open and tag "jszxxLin", jszxxLin opens, sfzxxLin closes, and
        // only jszxxImg shows downarrow.
        if (openViewTag.equals("jszxxLin")) {
            if (jszxxLin.getVisibility() == View.VISIBLE) {
                sfzxxLin.setVisibility(View.GONE);
                jszxxLin.setVisibility(View.GONE);
                wyczxxLin.setVisibility(View.GONE);

                sfzxxImg.setImageResource(R.drawable.up_icon);
                jszxxImg.setImageResource(R.drawable.up_icon);
                wyczxxImg.setImageResource(R.drawable.up_icon);

            } else {
                sfzxxLin.setVisibility(View.GONE);
                jszxxLin.setVisibility(View.VISIBLE);
                wyczxxLin.setVisibility(View.GONE);

                sfzxxImg.setImageResource(R.drawable.up_icon);
                jszxxImg.setImageResource(R.drawable.downarrow);
                wyczxxImg.setImageResource(R.drawable.up_icon);
            }
        }

        if (openViewTag.equals("wyczxxLin")) {
            if (wyczxxLin.getVisibility() == View.VISIBLE) {
                sfzxxLin.setVisibility(View.GONE);
                jszxxLin.setVisibility(View.GONE);
                wyczxxLin.setVisibility(View.GONE);

                sfzxxImg.setImageResource(R.drawable.up_icon);
                jszxxImg.setImageResource(R.drawable.up_icon);
                wyczxxImg.setImageResource(R.drawable.up_icon);

            } else {
                sfzxxLin.setVisibility(View.GONE);
                jszxxLin.setVisibility(View.GONE);
                wyczxxLin.setVisibility(View.VISIBLE);

                sfzxxImg.setImageResource(R.drawable.up_icon);
                jszxxImg.setImageResource(R.drawable.up_icon);
                wyczxxImg.setImageResource(R.drawable.downarrow);
            }
        }

    }

    /**
     * The activity parameter is used here, not the presenter's field, so the selector opens from
     * whichever activity the caller passes. Only the circle dimmed layer, crop frame, crop,
     * compress and request code values come from the arguments. showCropFrame feeds two settings
     * (frame and grid), and every other setting is fixed.
     */
    public void openPictureSelector(Activity activity, boolean circleDimmedLayer, boolean showCropFrame, int requestCode, boolean enableCrop, boolean compress) {
        // 打开相册选择图片
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style).imageSpanCount(4).selectionMode(1).previewImage(false).isCamera(true).imageFormat(".png").isZoomAnim(true)
                .sizeMultiplier(0.5F).setOutputCameraPath("/CustomPath").enableCrop(enableCrop).compress(compress).withAspectRatio(1, 1).freeStyleCropEnabled(true)
                .circleDimmedLayer(circleDimmedLayer).showCropFrame(showCropFrame).showCropGrid(showCropFrame).previewEggs(true).cropCompressQuality(90).minimumCompressSize(100).synOrAsy(true)
                .rotateEnabled(true).scaleEnabled(true).forResult(requestCode);
    }

    /**
     * 验证登录时的手机号码
     */
    public boolean validatePhoneLogin(EditText phoneNumEdit, EditText verifyCodeEdit, CheckBox agreementBox) {
        // Checks run in a fixed order and stop at the first failure, so only one toast is shown.
        // The empty verification code is reported before a badly formatted phone number, and the
        // agreement box is checked last.
        if (phoneNumEdit.getText().toString().equals("")) {
            // The checks read the raw text, so an entry of spaces counts as filled here and moves
            // on to the PhoneUtils format check.
            showToast(activity, "请输入手机号！");
            return false;
        }

        if (verifyCodeEdit.getText().toString().equals("")) {
            showToast(activity, "请输入验证码！");
            return false;
        }

        if (!PhoneUtils.isValidPhone(phoneNumEdit.getText().toString())) {
            showToast(activity, "手机号码格式不正确！");
            return false;
        }

        // The agreement box is checked only after both fields pass, so it never hides a field
        // error.
        if (!agreementBox.isChecked()) {
            showToast(activity, "请选择用户协议！");
            return false;
        }

        return true;
    }

    /**
     * This applies the same two phone checks as validatePhoneLogin, without the code or agreement
     * checks. It returns true only when the number is non-empty and PhoneUtils accepts it.
     */
    public boolean validatePhone(EditText phoneNumEdit) {
        // Emptiness is tested on the raw text, as in validatePhoneLogin, so the empty-field toast
        // shows only for a field that is truly empty.
        if (phoneNumEdit.getText().toString().equals("")) {
            showToast(activity, "请输入手机号！");
            return false;
        }

        if (!PhoneUtils.isValidPhone(phoneNumEdit.getText().toString())) {
            showToast(activity, "手机号码格式不正确！");
            return false;
        }

        return true;
    }

    /**
     * The text fields are checked before the photos. Among the photos, the qualification
     * certificate comes first, then the ID front, then the ID back.
     */
    public boolean validateDriverIdentity(EditText realNameEdit, EditText identityCardNumEdit, EditText licenseCardNumEdit,
                                          String frontUrl, String backUrl, String licenseUrl) {
        // Each check returns at once with its own toast, so the order of these blocks is the order
        // in which problems are reported.
        if (realNameEdit.getText().toString().equals("")) {
            showToast(activity, "请填写姓名");
            return false;
        }

        if (identityCardNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写身份证号");
            return false;
        }

        // The number is trimmed only for the format check. The empty check above uses the raw
        // text, so a spaces-only entry passes it and reaches IdCardUtils as an empty string.
        if (!IdCardUtils.isValidIdCard(identityCardNumEdit.getText().toString().trim())) {
            showToast(activity, "身份证号码格式不对");
            return false;
        }

        // The qualification number is tested only for emptiness. No format check is applied to it.
        if (licenseCardNumEdit.getText().toString().equals("")) {
            showToast(activity, "请输入从业资格证号");
            return false;
        }

        // The photo URLs are compared with equals, so callers must pass "" for a missing upload. A
        // null here throws NullPointerException instead of showing a toast.
        if (licenseUrl.equals("")) {
            showToast(activity, "请上传从业资格证照片");
            return false;
        }

        if (frontUrl.equals("")) {
            showToast(activity, "请上传身份证正面照片");
            return false;
        }

        if (backUrl.equals("")) {
            showToast(activity, "请上传身份证反面照片");
            return false;
        }

        return true;
    }

    /**
     * Fields are checked in screen order, and the first empty one decides the toast. The online
     * car driver number is checked before the driving licence number, although it comes later in
     * the parameter list.
     */
    public boolean validateDriverDetails(XEditText realNameEdit, TextView adressEdit, TextView firstDrivingTimeEdit,
                                         XEditText idCardEdit, XEditText driveCardEdit, XEditText carDriveCertNoEdit,
                                         String idCardFrontPath, String idCardBackPath, String driveCardPath,
                                         String carDriveCertPath) {
        if (realNameEdit.getText().toString().equals("")) {
            showToast(activity, "请填写姓名");
            return false;
        }

        // Plain TextViews are checked like the edit fields: empty text fails.
        if (adressEdit.getText().toString().equals("")) {
            showToast(activity, "请填写地址信息");
            return false;
        }

        if (firstDrivingTimeEdit.getText().toString().equals("")) {
            showToast(activity, "请选择首次领取驾照日期");
            return false;
        }

        if (idCardEdit.getText().toString().equals("")) {
            showToast(activity, "请填写身份证号");
            return false;
        }

        // Unlike validateDriverIdentity, the number is not trimmed here, so surrounding spaces go
        // to IdCardUtils as typed.
        if (!IdCardUtils.isValidIdCard(idCardEdit.getText().toString())) {
            showToast(activity, "身份证号码格式不对");
            return false;
        }

        if (carDriveCertNoEdit.getText().toString().equals("")) {
            showToast(activity, "请填写网约车驾驶员证号");
            return false;
        }

        if (driveCardEdit.getText().toString().equals("")) {
            showToast(activity, "请填写驾驶证号");
            return false;
        }

        // The path arguments must be "" rather than null when nothing was uploaded, because equals
        // on a null path throws.
        if (idCardFrontPath.equals("")) {
            showToast(activity, "请上传身份证正面照");
            return false;
        }

        if (idCardBackPath.equals("")) {
            showToast(activity, "请上传身份证反面照");
            return false;
        }

        if (driveCardPath.equals("")) {
            showToast(activity, "请上传驾驶证照片");
            return false;
        }

        if (carDriveCertPath.equals("")) {
            showToast(activity, "请上传网约车证照片");
            return false;
        }
        return true;
    }

    /**
     * It returns true only when every text field is non-empty and both photo paths are non-empty.
     * The first failure shows its toast and stops.
     */
    public boolean validateVehicleRegistration(EditText platformCarNumEdit, TextView carPlantTv,
                                               EditText carModelNumEdit, EditText carPlateNumEdit,
                                               EditText drivingCardNum, String carVehicleCard, String carTranspCardPath) {
        if (platformCarNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写出租车营运证号");
            return false;
        }

        // carPlantTv is a TextView, read the same way as the edit fields around it.
        if (carPlantTv.getText().toString().equals("")) {
            showToast(activity, "请选择车辆品牌");
            return false;
        }

        if (carModelNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写车型");
            return false;
        }

        if (carPlateNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写车牌号");
            return false;
        }

        if (drivingCardNum.getText().toString().equals("")) {
            showToast(activity, "请填写行驶证号");
            return false;
        }

        // Photo paths are compared with equals, so a missing upload must be passed as "" rather
        // than null.
        if (carVehicleCard.equals("")) {
            showToast(activity, "请上传行驶证照");
            return false;
        }

        if (carTranspCardPath.equals("")) {
            showToast(activity, "请上传出租车营运证照");
            return false;
        }
        return true;
    }

    /**
     * This is the longest form. Text and date fields are checked before any photo, and the photos
     * are checked in the order policy, vehicle licence, registration, operating certificate.
     */
    public boolean validateVehicleInsurance(EditText platformCarNumEdit, TextView carPlantTv, EditText carModelNumEdit,
                                            TextView carColorTv, EditText carNumberPlateEdit, TextView carNumberPlateTimeTv,
                                            EditText carFrameNumEdit, EditText engineNumEdit, EditText drivingCardNum,
                                            EditText platformCarNumEdit2, TextView carPlatformRegisterTimeTv, EditText insurancePolicyNumEdit,
                                            TextView insurancePolicyExpiryDateTv, String insurancePolicyPath, String carVehicleCard,
                                            String carVehicePath, String carDriveCertPath) {
        // The toast text for this first field is fixed as written, independent of the parameter
        // name.
        if (platformCarNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写姓名");
            return false;
        }

        if (carPlantTv.getText().toString().equals("")) {
            showToast(activity, "请填车辆品牌");
            return false;
        }

        if (carModelNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写车型");
            return false;
        }

        // Colour, dates and brand are TextViews, and an empty label counts as not chosen.
        if (carColorTv.getText().toString().equals("")) {
            showToast(activity, "请选择车辆颜色");
            return false;
        }

        if (carNumberPlateEdit.getText().toString().equals("")) {
            showToast(activity, "请填写车牌号");
            return false;
        }

        if (carNumberPlateTimeTv.getText().toString().equals("")) {
            showToast(activity, "请选择初次上牌日期");
            return false;
        }

        if (carFrameNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写车架号");
            return false;
        }

        if (engineNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写发动机号");
            return false;
        }

        if (drivingCardNum.getText().toString().equals("")) {
            showToast(activity, "请填写行驶证号");
            return false;
        }

        if (platformCarNumEdit2.getText().toString().equals("")) {
            showToast(activity, "请填写网约车运营证号");
            return false;
        }

        if (carPlatformRegisterTimeTv.getText().toString().equals("")) {
            showToast(activity, "请选择网约车注册日期");
            return false;
        }

        if (insurancePolicyNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写保险单号");
            return false;
        }

        if (insurancePolicyExpiryDateTv.getText().toString().equals("")) {
            showToast(activity, "请选择车辆保险截止日期");
            return false;
        }

        // All four photo paths are tested with equals, so each must be "" rather than null when
        // nothing was uploaded.
        if (insurancePolicyPath.equals("")) {
            showToast(activity, "请上传保险单照");
            return false;
        }

        if (carVehicleCard.equals("")) {
            showToast(activity, "请上传行驶证照");
            return false;
        }

        if (carVehicePath.equals("")) {
            showToast(activity, "请上传车辆登记证照");
            return false;
        }

        if (carDriveCertPath.equals("")) {
            showToast(activity, "请上传网约车运营证照");
            return false;
        }
        return true;
    }

    /**
     * The type, the map and imageMap are passed straight to RequestManager. The result and error
     * handling follow the same pattern as submitTaxiInfo.
     */
    public void uploadImage(String type, Map<String, String> map, Map<String, okhttp3.RequestBody> imageMap) {
        // The loading pair and every result share the tag "postImage".
        RequestManager.getInstance().uploadImage(type, map, imageMap)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<ImageBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("postImage");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("postImage");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<ImageBean>>() {
                    @Override
                    public void call(ResponseModel<ImageBean> model) {
                        //处理正常的数据
                        handleResponse(model);
                    }

                    public void handleResponse(ResponseModel<ImageBean> model) {
                        if (model.getCode().equals("0000")) {
                            // On success the view receives the ImageBean from the response under
                            // the tag "postImage". Callers tell image results apart from
                            // "saveTaxiInfo" by this tag.
                            view.onResult(model.getResponse(), "postImage");
                        } else {
                            // A non-"0000" code reports the first sub-error under the same
                            // "postImage" tag used for success.
                            view.onResult(model.getSub_errors().get(0).getMessage(), "postImage");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //处理异常
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // Network or parsing failures collapse into the generic error_message,
                        // still tagged "postImage".
                        view.onResult(activity.getResources().getString(R.string.error_message), "postImage");
                    }
                });
    }

    /**
     * On success the callback gets the response string. Otherwise it gets the first sub-error's
     * message. Both use the tag "postImagePath".
     */
    public void postImagePath(Map<String, String> bodyMap){
        // The loading pair also uses "postImagePath", so the screen can match start, end and
        // result to this request.
        RequestManager.getInstance().postImagePath(bodyMap).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("postImagePath");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("postImagePath");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<String> responseModel) {
                        // "0000" is the success code. For any other code the message comes from
                        // the first sub-error, so a failed reply must carry at least one, or
                        // get(0) throws inside the handler. getCode() must not return null.
                        if (responseModel.getCode().equals("0000")){
                            view.onResult((Object) responseModel.getResponse(), "postImagePath");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(),"postImagePath");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        // The Throwable is not inspected. Every failed request reports the same
                        // localized error_message string.
                        view.onResult(activity.getResources().getString(R.string.error_message),"postImagePath");
                    }
                });
    }

    /**
     * isRegisterRx is final so the anonymous handlers below can read it.
     */
    public void getIntercityRoutes(Map<String, String> bodyMap, final boolean isRegisterRx){
        // Loads intercity routes for listView. The loading pair and results use
        // "getIntercityOrder", and two sub-error codes get suffixed tags.
        RequestManager.getInstance().getIntercityRoutes(bodyMap).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<IntercityBean>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("getIntercityOrder");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("getIntercityOrder");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<List<IntercityBean>>>() {
                    @Override
                    public void call(ResponseModel<List<IntercityBean>> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<List<IntercityBean>> responseModel) {
                        if (responseModel.getCode().equals("0000")){
                            // The tag is "getIntercityOrder", not the method name, and callers
                            // must match on that string. isRegisterRx is returned unchanged with
                            // every result.
                            listView.onResult(responseModel.getResponse(), "getIntercityOrder",isRegisterRx);
                        } else if (responseModel.getSub_errors().get(0).getCode().equals("INTERCITY_TYPE_NOT_SET")) {
                            //司机未设置城际类型
                            listView.onResult(responseModel.getSub_errors().get(0).getMessage(),"getIntercityOrder_no_set_cj",isRegisterRx);
                        } else if (responseModel.getSub_errors().get(0).getCode().equals("GET_DRV_ROUTE_FAIL")) {
                            //司机未设置常驻路线
                            listView.onResult(responseModel.getSub_errors().get(0).getMessage(),"getIntercityOrder_no_set_cjlx",isRegisterRx);
                        } else {
                            // Every other failure keeps the plain tag with the server's message.
                            listView.onResult(responseModel.getSub_errors().get(0).getMessage(),"getIntercityOrder",isRegisterRx);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        // isRegisterRx is returned with the generic error text as well.
                        listView.onResult(activity.getResources().getString(R.string.error_message),"getIntercityOrder",isRegisterRx);
                    }
                });
    }

    /**
     * This sends the order-info request. Every result is reported under "affirmOrderPeer" or that
     * tag with a suffix.
     */
    public void affirmIntercityOrder(Map<String, String> bodyMap){
        // Sends the intercity order-info request and reports to listView, always with true.
        RequestManager.getInstance().getIntercityOrderInfo(bodyMap).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<IntercityOrderInfo>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("affirmOrderPeer");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("affirmOrderPeer");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<IntercityOrderInfo>>() {
                    @Override
                    public void call(ResponseModel<IntercityOrderInfo> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<IntercityOrderInfo> responseModel) {
                        if (responseModel.getCode().equals("0000")){
                            listView.onResult(responseModel.getResponse(), "affirmOrderPeer",true);
                        } else if (responseModel.getSub_errors().get(0).getCode().equals("DRIVER_GET_ORDERS")) {
                            // DRIVER_GET_ORDERS maps to "affirmOrderPeer_0009", the same suffix
                            // that robOrder and affirmSpecialLineOrder give that code.
                            listView.onResult(responseModel.getSub_errors().get(0).getMessage(),"affirmOrderPeer_0009",true);
                        } else {
                            listView.onResult(responseModel.getSub_errors().get(0).getMessage(),"affirmOrderPeer",true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        listView.onResult(activity.getResources().getString(R.string.error_message),"affirmOrderPeer",true);
                    }
                });
    }

    /**
     * Fetches trip statuses and reports the list to view under "getTripStatusByOrder", which is
     * the tag rather than the method name.
     */
    public void getTripStatus(Map<String, String> bodyMap){
        RequestManager.getInstance().getIntercityTripStatus(bodyMap).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<IntercityOrderTripStatusBean>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getTripStatusByOrder");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getTripStatusByOrder");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<List<IntercityOrderTripStatusBean>>>() {
                    @Override
                    public void call(ResponseModel<List<IntercityOrderTripStatusBean>> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<List<IntercityOrderTripStatusBean>> responseModel) {
                        if (responseModel.getCode().equals("0000")){
                            view.onResult(responseModel.getResponse(), "getTripStatusByOrder");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(),"getTripStatusByOrder");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"getTripStatusByOrder");
                    }
                });
    }

    /**
     * Fetches the registration status. The loading pair uses the empty tag, and only the result
     * carries "getRegisterStatus".
     */
    public void getRegisterStatus(Map<String, String> bodyMap){
        RequestManager.getInstance().getRegisterStatus(bodyMap).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<RegisterStatusBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<RegisterStatusBean>>() {
                    @Override
                    public void call(ResponseModel<RegisterStatusBean> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<RegisterStatusBean> responseModel) {
                        if (responseModel.getCode().equals("0000")){
                            // Success sends the RegisterStatusBean as received.
                            view.onResult(responseModel.getResponse(), "getRegisterStatus");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(),"getRegisterStatus");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"getRegisterStatus");
                    }
                });
    }

    /**
     * Fetches an access token from oauthTokenUrl, puts it into qrCodeTemplateUrl, then downloads
     * the raw QR image with headers. The ResponseBody reaches view unread, so reading and closing
     * it is left to the receiver.
     */
    public void loadXcxQrCode(
            final String oauthTokenUrl,
            final String qrCodeTemplateUrl,
            Map<String, String> mapTokenGet,
            final Map<String, String> headers) {

        // The two requests run in sequence. The token request must finish first, because its token
        // goes into the QR code URL.
        RetrofitClient.createUploadService()
                .getAccessToken(oauthTokenUrl, mapTokenGet)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This doOnSubscribe sits below subscribeOn(io) and no subscribeOn follows
                        // it, so showError runs on the thread that called loadXcxQrCode.
                        view.showError("getXcxQrCodeImage");
                    }
                })
                .flatMap(new Func1<AccessToken, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(AccessToken token) {
                        // String.replace swaps every "ACCESS_TOKEN" in the template for the token
                        // just fetched. For example, "...?access_token=ACCESS_TOKEN" with token
                        // "t1" becomes "...?access_token=t1". A template without the placeholder
                        // is used unchanged.
                        String finalUrl = qrCodeTemplateUrl.replace("ACCESS_TOKEN", token.getAccess_token());

                        // The second request starts only inside flatMap, after the token reply
                        // arrives. If the token request fails, this step is skipped and the chain
                        // goes straight to the error action.
                        return RetrofitClient.createUploadService()
                                .requestRaw(finalUrl, headers);
                    }
                })
                .map(new Func1<ResponseBody, ResponseBody >() {
                    @Override
                    public ResponseBody  call(ResponseBody response) {
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doAfterTerminate sits after observeOn(main), so showMessage runs on the
                        // main thread after the result or error action.
                        view.showMessage("getXcxQrCodeImage");
                    }
                })
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody response) {
                        handleQrImage(response);
                    }
                    private void handleQrImage(ResponseBody response) {
                        // A null body and a failed request both report the same failure text, so
                        // the callback cannot tell them apart.
                        if (response != null) {
                            view.onResult(response, "getXcxQrCodeImage");
                        } else {
                            view.onResult("获取二维码失败","getXcxQrCodeImage");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        // Every failure, from either request, shows the same fixed text rather
                        // than error_message.
                        view.onResult("获取二维码失败","getXcxQrCodeImage");
                    }
                });

    }

    /**
     * Fetches the XcxInfo bean and reports it under "getXcxInfo". Failures use the first
     * sub-error's message.
     */
    public void getXcxInfo(Map<String, String> bodyMap){
        RequestManager.getInstance().getXcxInfo(bodyMap).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<XcxInfo>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getXcxInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getXcxInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<XcxInfo>>() {
                    @Override
                    public void call(ResponseModel<XcxInfo> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<XcxInfo> responseModel) {
                        if (responseModel.getCode().equals("0000")){
                            view.onResult( responseModel.getResponse(), "getXcxInfo");
                        } else {
                            view.onResult( responseModel.getSub_errors().get(0).getMessage(),"getXcxInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"getXcxInfo");
                    }
                });
    }

    /**
     * Sends RequestManager.checkListening with bodyMap and reports under "detection".
     */
    public void detectStatus(Map<String, String> bodyMap){
        // The body goes through reportLocation. The tag "detection" is used for the progress calls
        // and for the result.
        RequestManager.getInstance().checkListening(bodyMap).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("detection");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("detection");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel responseModel) {
                        // On success no payload is passed on. The caller acts on the "detection"
                        // tag alone.
                        if (responseModel.getCode().equals("0000")){
                            view.onResult((Object) "", "detection");
                        } else {
                            // The response type is raw here, so the sub-error must be cast before
                            // its message can be read.
                            ResponseModel.SubErrorsBean subErrorsBean = (ResponseModel.SubErrorsBean) responseModel.getSub_errors().get(0);
                            view.onResult(subErrorsBean.getMessage(),"detection");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"detection");
                    }
                });
    }

    /**
     * Runs the operating-data, main-data and version requests together with merge, and routes each
     * successful reply by payload type in whatever order replies arrive. One failure ends the
     * merged stream: onError fires once, and any reply not yet delivered is lost.
     */
    public void loadSplashMainData(final Map<String, String> operatingDataParams, Map<String, String> mainDataParams, Map<String, String> versionParams){

        // Raw Observables, so the merged stream emits Object and onNext casts each item back to
        // ResponseModel.
        Observable operatingDataObservable = RequestManager.getInstance().getOperatingData(operatingDataParams).subscribeOn(Schedulers.io());
        Observable mainDataObservable = RequestManager.getInstance().getMainData(mainDataParams).subscribeOn(Schedulers.io());
        Observable versionObservable = RequestManager.getInstance().checkAppVersion(versionParams).subscribeOn(Schedulers.io());

        // This is called once before the request starts. onCompleted and onError both call
        // showMessage with the same tag, so the pair is closed whichever way the request ends.
        view.showError("detection");

        // merge subscribes to all three sources at once. Each already subscribes on io, so they
        // run in parallel.
        Observable.merge
                (operatingDataObservable, mainDataObservable, versionObservable)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showMessage("detection");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // showMessage runs first, so the pair opened by showError is closed before
                        // the network error text goes out.
                        view.showMessage("detection");
                        // The network text goes under "splashMainData", a tag used only by this
                        // failure path.
                        view.onResult("请检查网络连接", "splashMainData");
                    }

                    @Override
                    public void onNext(Object netBaseBean) {
                        ResponseModel responseModel = (ResponseModel) netBaseBean;
                        // & evaluates both operands, so getResponse() runs even when the code is
                        // not "0000". A reply that fails either test is dropped with no callback.
                        if (responseModel.getCode().equals("0000") & responseModel.getResponse() != null) {
                            // instanceof picks the tag. A successful payload of any other type
                            // reaches no callback.
                            if (responseModel.getResponse() instanceof OperatingDataBean) {
                                view.onResult( responseModel.getResponse(), "getOperatingDataInfo");
                            } else if (responseModel.getResponse() instanceof MainDataBean) {
                                view.onResult( responseModel.getResponse(), "getMainData");
                            } else if (responseModel.getResponse() instanceof AppVersionInfoBean){
                                view.onResult( responseModel.getResponse(), "checkVersionInfo");
                            }
                        }
                    }
                });
    }

    /**
     * Loads main data alone. loadSplashMainData delivers the same bean under the same
     * "getMainData" tag as part of the start-up load.
     */
    public void getMainData(Map<String, String> bodyMap){
        RequestManager.getInstance().getMainData(bodyMap).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<MainDataBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getMainData");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getMainData");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<MainDataBean>>() {
                    @Override
                    public void call(ResponseModel<MainDataBean> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<MainDataBean> responseModel) {
                        // A reply with a code other than "0000" produces no callback at all. Only
                        // a failed request reaches onResult, with the error text.
                        if (responseModel.getCode().equals("0000")){
                            view.onResult( responseModel.getResponse(), "getMainData");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"getMainData");
                    }
                });
    }

    /**
     * Loads balance and balance details together and routes each reply by payload type, with true
     * as the flag. A failure in either request ends both, and the network text goes under
     * "splashBalanceData".
     */
    public void loadSplashBalanceData(final Map<String, String> balanceParams, Map<String, String> balanceObviousParams){

        // Both are raw Observables that subscribe on io, so the merged stream emits Object.
        Observable balanceObservable = RequestManager.getInstance().getMyBalance(balanceParams).subscribeOn(Schedulers.io());
        Observable balanceOverviewObservable = RequestManager.getInstance().getBalanceOverview(balanceObviousParams).subscribeOn(Schedulers.io());

        // Paired with the showMessage calls in onCompleted and onError below, under the same tag.
        listView.showError("splashBalanceData");

        Observable.merge
                (balanceObservable, balanceOverviewObservable)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        listView.showMessage("splashBalanceData");
                    }

                    @Override
                    public void onError(Throwable e) {
                        listView.showMessage("splashBalanceData");
                        // showMessage runs first, so the loading pair is closed before the failure
                        // text arrives.
                        listView.onResult("请检查网络连接", "splashBalanceData",true);
                    }

                    @Override
                    public void onNext(Object netBaseBean) {
                        // There is no "0000" check here, unlike the main-data splash. Any non-null
                        // payload of a known type is passed on, whatever its code.
                        ResponseModel responseModel = (ResponseModel) netBaseBean;
                        // A null payload is dropped with no callback, whichever request it came
                        // from.
                        if (responseModel.getResponse() != null) {
                            if (responseModel.getResponse() instanceof MyBalanceBean) {
                                listView.onResult(responseModel.getResponse(), "getMyBalance",true);
                            } else if (responseModel.getResponse() instanceof BalanceObviousBean) {
                                listView.onResult(responseModel.getResponse(), "getBalanceObviousInfo",true);
                            }
                        }
                    }
                });
    }

    //取消订单 显示重新选择，list，view都有此项
    public void showCancelOrderDialog(Context context, List<String> stringList, final String typeFlag){
        // Each call builds a new dialog and overwrites this field.
        dialog = new LoadingView(context, R.style.BaseDialog, R.layout.cancle_order_dialog_layout);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);
        final Button cancelOrderButton = dialog.findViewById(R.id.order_cancel_button);
        // 初始化RecyclerView布局
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 初始化RecyclerView动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置分隔线
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        // The adapter and the layout manager use the activity field, while the dialog itself uses
        // the context argument.
        final CancleOrderDialogAdapter cancleOrderDialogAdapter = new CancleOrderDialogAdapter(activity);
        recyclerView.setAdapter(cancleOrderDialogAdapter);
        // The adapter receives stringList as passed. The cancel button later reads the adapter's
        // selection, not this list.
        cancleOrderDialogAdapter.setData(stringList);

        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null reason means nothing was picked. The dialog stays open and only a toast
                // is shown.
                String selectedReason = cancleOrderDialogAdapter.getSelectedReason();
                if (selectedReason!=null){
                    // This reads the field when the click happens, so if the method ran again
                    // before the click, the newest dialog is the one dismissed.
                    dialog.dismiss();
                    // Only the exact string "view" goes to the item callback. Every other value
                    // goes to the list callback. typeFlag must not be null, or equals throws on
                    // click.
                    if(typeFlag.equals("view")){
                        view.onResult((Object) selectedReason, "cancle_order_");
                    } else {
                        listView.onResult((Object) selectedReason, "cancle_order_",true);
                    }
                } else {
                    showToast(activity, "请选择取消订单的原因");
                }
            }
        });

        dialog.show();
    }

    /**
     * The activity parameter hides the field of the same name inside this method. Only the layout
     * manager uses it.
     */
    public void showCarIndex(Activity activity, final IndexLayout indexLayout, RecyclerView recyclerView,
                            RecCarAdapter adapter,final List<CarBean.CarInfo> carList){
        // Fixed sizes: index text 25 here, and header height 70 and header text 25 below, passed
        // straight to the library.
        indexLayout.getIndexBar().setIndexTextSize(25);
        final NormalDecoration decoration = new NormalDecoration() {
            @Override
            public String getHeaderName(int pos) {
                return carList.get(pos).getInitial();
            }
        };
        decoration.setHeaderHeight(70);
        decoration.setTextSize(25);
        // The layout manager is kept in a local so the index listener can scroll it later.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        //获取所有首字母indexs
        List<String> indexsList = new ArrayList<>();
        // Keeps each initial once, in order of first appearance, without sorting. Initials A, A,
        // B, A give [A, B]. The bar is in sorted order only if carList is already sorted by
        // initial.
        for (CarBean.CarInfo carBean : carList) {
            if (!indexsList.contains(carBean.getInitial())) {
                indexsList.add(carBean.getInitial());
            }
        }
        //设置index高度参
        indexLayout.setIndexBarHeightRatio((float) 0.9);
        //设置indexbar的indexs集合
        indexLayout.getIndexBar().setIndexsList(indexsList);
        // Tapping an index jumps to the first car in carList whose initial matches the tapped
        // letter.
        indexLayout.getIndexBar().setIndexChangeListener(new IndexBar.IndexChangeListener() {
            @Override
            public void indexChanged(String index) {//selected characters
                // carList indexes are used directly as adapter positions, so carList must hold the
                // same items in the same order as the adapter.
                for (int i = 0; i < carList.size(); i++) {
                    //遍历所有数据找到item中第一次出现该标签的位置
                    if (index.equals(carList.get(i).getInitial())) {
                        // Offset 0 puts the first car with this initial at the top. If no car
                        // matches, nothing scrolls.
                        linearLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Builds the cancel-reason dialog and stores it in rejectOrderDialog, replacing any earlier
     * reference. The dialog is inflated with the context passed in, but the list's layout manager,
     * divider and adapter use the activity field.
     */
    public void showRejectOrderDialog(Context context, List<String> titles) {
        rejectOrderDialog = new LoadingView(context, R.style.BaseDialog, R.layout.reject_order_dialog_layout);
        RecyclerView mCfrecyclerview = rejectOrderDialog.findViewById(R.id.recyclerview);
        Button order_cancel = rejectOrderDialog.findViewById(R.id.order_cancel_button);
        LinearLayout closeDialogButton = rejectOrderDialog.findViewById(R.id.ll_close);
        mCfrecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mCfrecyclerview.setItemAnimator(new DefaultItemAnimator());
        mCfrecyclerview.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        CancleOrderDialogAdapter cancleOrderDialogAdapter = new CancleOrderDialogAdapter(activity);
        mCfrecyclerview.setAdapter(cancleOrderDialogAdapter);
        cancleOrderDialogAdapter.setData(titles);
        // Closing this way sends no result, so the callback only hears about a cancel when a
        // reason was confirmed.
        closeDialogButton.setOnClickListener(new View.OnClickListener() {//关闭dialog按钮
            @Override
            public void onClick(View v) {
                rejectOrderDialog.dismiss();
            }
        });
        order_cancel.setOnClickListener(new View.OnClickListener() {//确认取消订单
            @Override
            public void onClick(View v) {
                // A null reason means nothing is selected yet. The dialog then stays open and a
                // toast asks for a reason.
                String selectedReason = cancleOrderDialogAdapter.getSelectedReason();
                if (selectedReason != null) {
                    // Dismissed before the callback, so the result arrives with the dialog already
                    // closing.
                    rejectOrderDialog.dismiss();
                    // The callback gets the chosen reason text under the tag "reject_order_", with
                    // the flag always true.
                    listView.onResult((Object) selectedReason, "reject_order_", true);
                } else {
                    showToast(activity, "请选择取消订单的原因");
                }
            }
        });
        rejectOrderDialog.show();
    }

    /**
     * Shows a payment QR code for data and stores it in the dialog field. scan_payway "0"
     * shows the Alipay icon and title, and any other value shows WeChat. A null scan_payway throws
     * at the equals call.
     */
    public void showPayCodeDialog(Context context, String data, String scan_payway) {
        // Writes the shared dialog field. The close listener reads it at click time.
        dialog = new LoadingView(context, R.style.BaseDialog, R.layout.xyc_qr_code_image_layout1);
        ImageView imageView = dialog.findViewById(R.id.qrcode_image);
        ImageView pay_iamge = dialog.findViewById(R.id.pay_iamge);
        LinearLayout closeDialogButton = dialog.findViewById(R.id.ll_close);
        TextView title = dialog.findViewById(R.id.title);
        // The QR bitmap is 480 by 480 pixels and encodes data exactly as given.
        Bitmap qrCodeBitmap=QrCodeUtils.createQrCode(data,480,480);
        imageView.setImageBitmap(qrCodeBitmap);
        if (scan_payway.equals("0")) {
            pay_iamge.setImageResource(R.mipmap.zfb_pay_icon);
            title.setText("支付宝");
        } else {
            pay_iamge.setImageResource(R.mipmap.weixin_pay_icon);
            title.setText("微信");
        }
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing reports "splash_pay_type" with an empty payload. This is the only
                // difference from showPayCodeDialogSilent.
                listView.onResult((Object) "","splash_pay_type",true);
            }
        });
        dialog.show();
        // Back presses and outside taps will not dismiss the dialog, so the close button is the
        // only way out. That guarantees "splash_pay_type" follows every close.
        dialog.setCancelable(false);
    }

    /**
     * Same dialog as showPayCodeDialog, but closing it notifies no callback. It shares the
     * dialog field, so opening either one replaces the other's reference.
     */
    public void showPayCodeDialogSilent(Context context, String data, String scan_payway) {
        dialog = new LoadingView(context, R.style.BaseDialog, R.layout.xyc_qr_code_image_layout1);
        ImageView imageView = dialog.findViewById(R.id.qrcode_image);
        ImageView pay_iamge = dialog.findViewById(R.id.pay_iamge);
        LinearLayout closeDialogButton = dialog.findViewById(R.id.ll_close);
        TextView title = dialog.findViewById(R.id.title);
        Bitmap qrCodeBitmap=QrCodeUtils.createQrCode(data,480,480);
        imageView.setImageBitmap(qrCodeBitmap);
        if (scan_payway.equals("0")) {
            pay_iamge.setImageResource(R.mipmap.zfb_pay_icon);
            title.setText("支付宝");
        } else {
            pay_iamge.setImageResource(R.mipmap.weixin_pay_icon);
            title.setText("微信");
        }
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Not cancelable, so only the close button dismisses it.
        dialog.setCancelable(false);


    }

    //获取专线司机订单
    public void getSpecialLineOrder(Map<String, String> parmas, boolean isRefresh) {
        // bindToLifecycle unsubscribes the chain when the activity's lifecycle ends, so no
        // callbacks arrive after that point. Every request method below follows the same chain
        // shape.
        RequestManager.getInstance().getSpecialLineOrder(parmas)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<SpecialLineOrderBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe sits before subscribeOn(AndroidSchedulers.mainThread()),
                        // so this view call runs on the main thread. The request still subscribes
                        // on io, because the subscribeOn nearest the source decides where the
                        // source runs. Dropping the second subscribeOn would move this view call
                        // onto an io thread.
                        listView.showError("getSpecialLineOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate sits after observeOn(main), so it runs on the main thread.
                        // For a single reply, onNext reaches handleResponse first and this runs on
                        // completion, after onResult. On an error it runs before handleError. It
                        // does not run if bindToLifecycle unsubscribes first.
                        listView.showMessage("getSpecialLineOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<SpecialLineOrderBean>>() {
                    @Override
                    public void call(ResponseModel<SpecialLineOrderBean> specialLineOrderBeanResponseModel) {
                        handleResponse(specialLineOrderBeanResponseModel);
                    }

                    public void handleResponse(final ResponseModel<SpecialLineOrderBean> response) {
                        // Only code "0000" counts as success. Any other code reads the first
                        // sub-error, so a failure reply is expected to carry at least one.
                        if (response.getCode().equals("0000")) {
                            // The same "getSpecialLineOrder" tag carries either a
                            // SpecialLineOrderBean on success or a String message on failure and
                            // error. The callback must check the payload type, not just the tag.
                            listView.onResult(response.getResponse(), "getSpecialLineOrder", isRefresh);
                        } else {
                            // Two sub-error codes get their own tags: LIST_IS_NULL maps to
                            // "getSpecialLineOrder_0008" and DEDICATEDLINE_TYPE_NOT_SET to
                            // "getSpecialLineOrder_0009". Both pass the server's message through.
                            if (response.getSub_errors().get(0).getCode().equals("LIST_IS_NULL")) {
                                listView.onResult(response.getSub_errors().get(0).getMessage(), "getSpecialLineOrder_0008", isRefresh);
                            } else if (response.getSub_errors().get(0).getCode().equals("DEDICATEDLINE_TYPE_NOT_SET")) {
                                //司机未设置专线类型
                                listView.onResult(response.getSub_errors().get(0).getMessage(), "getSpecialLineOrder_0009", isRefresh);
                            } else {
                                // Any other sub-error code shows the generic error_message string
                                // instead of the server text. This differs from
                                // affirmSpecialLineOrder, which passes the server message on.
                                listView.onResult(activity.getResources().getString(R.string.error_message), "getSpecialLineOrder", isRefresh);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        // Any throwable, whether from the network or from parsing, ends up here
                        // and is reported with the generic string under the success tag. isRefresh
                        // is forwarded unchanged.
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getSpecialLineOrder", isRefresh);
                    }
                });
    }

    //司机端确认专线订单
    public void affirmSpecialLineOrder(Map<String, String> parmas) {
        // Confirms a dedicated-line order. Results go to listView under
        // "affirmSpecialLineOrder" or "affirmSpecialLineOrder_0009", always with true.
        RequestManager.getInstance().getSpecialOrderInfo(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<SpecialOrderInfo>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("affirmSpecialLineOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("affirmSpecialLineOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<SpecialOrderInfo>>() {
                    @Override
                    public void call(ResponseModel<SpecialOrderInfo> specialOrderInfoResponseModel) {
                        handleResponse(specialOrderInfoResponseModel);
                    }

                    public void handleResponse(ResponseModel<SpecialOrderInfo> response) {
                        if (response.getCode().equals("0000")) {
                            // Success sends the SpecialOrderInfo with a fixed true flag.
                            listView.onResult(response.getResponse(), "affirmSpecialLineOrder", true);
                        } else {
                            // DRIVER_GET_ORDERS gets the "_0009" suffix. robOrder uses the same
                            // code and the same suffix, so the callback can treat both the same
                            // way.
                            if (response.getSub_errors().get(0).getCode().equals("DRIVER_GET_ORDERS")) {
                                //此时司机无法接单
                                listView.onResult(response.getSub_errors().get(0).getMessage(), "affirmSpecialLineOrder_0009", true);
                            } else {
                                // Every other failure passes the server's first sub-error message
                                // under the plain tag.
                                listView.onResult(response.getSub_errors().get(0).getMessage(), "affirmSpecialLineOrder", true);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "affirmSpecialLineOrder", true);
                    }
                });
    }

    //司机取消专线司机接单
    public void rejectSpecialLineOrder(Map<String, String> parmas) {
        // The tag is "rejectSpecialLineOrder" for success, failure and error alike. The payload on
        // success is whatever getResponse() holds.
        RequestManager.getInstance().rejectSpecialLineOrder(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("rejectSpecialLineOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("rejectSpecialLineOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel response) {
                        if (response.getCode().equals("0000")) {
                            listView.onResult(response.getResponse(), "rejectSpecialLineOrder", true);
                        } else {
                            // ResponseModel is used raw here, so the elements of getSub_errors()
                            // come back as Object and need the cast. Only the first sub-error is
                            // shown to the driver.
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            listView.onResult(subErrorsBean.getMessage(), "rejectSpecialLineOrder", true);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "rejectSpecialLineOrder", true);
                    }
                });
    }

    //提交意见
    public void putIdea(Map<String, String> parmas) {
        // Unlike the other requests, this one reports to the ItemCallback field view, through its
        // two-argument onResult, under "putIdea".
        RequestManager.getInstance().submitFeedback(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("putIdea");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("putIdea");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel response) {
                        if (response.getCode().equals("0000")) {
                            // Success passes getResponse() as is, and failure passes the first
                            // sub-error's message. Both use the same tag.
                            view.onResult(response.getResponse(), "putIdea");
                        } else {
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            view.onResult(subErrorsBean.getMessage(), "putIdea");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "putIdea");
                    }
                });
    }

    //获取信息
    public void getMessageInfo(Map<String, String> parmas, boolean iRefresh) {
        // iRefresh is forwarded unchanged on success, failure and error, so the callback sees the
        // same flag whichever way the request ends.
        RequestManager.getInstance().getMessageInfo(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("getMessageInfo");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("getMessageInfo");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel response) {
                        if (response.getCode().equals("0000")) {
                            // Success sends getResponse() untyped, because the raw model leaves
                            // the type to the receiver.
                            listView.onResult(response.getResponse(), "getMessageInfo", iRefresh);
                        } else {
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            listView.onResult(subErrorsBean.getMessage(), "getMessageInfo", iRefresh);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getMessageInfo", iRefresh);
                    }
                });
    }

    //删除某条信息
    public void deleteMessage(Map<String, String> parmas) {
        // The request goes through readMessage, but every result is tagged "deleteMessage", always
        // with true.
        RequestManager.getInstance().deleteMessage(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("deleteMessage");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("deleteMessage");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel response) {
                        if (response.getCode().equals("0000")) {
                            listView.onResult(response.getResponse(), "deleteMessage", true);
                        } else {
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            listView.onResult(subErrorsBean.getMessage(), "deleteMessage", true);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "deleteMessage", true);
                    }
                });
    }

    //获取已接订单
    public void getAcceptOrder(Map<String, String> parmas, boolean iRefresh) {
        // Accepted orders arrive as a List of SpecialLineOrderBean1. getWaitOrder returns the same
        // type, so only the tag tells the two lists apart.
        RequestManager.getInstance().getSpecialLineOrders(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<SpecialLineOrderBean1>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("getAcceptOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("getAcceptOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<List<SpecialLineOrderBean1>>>() {
                    @Override
                    public void call(ResponseModel<List<SpecialLineOrderBean1>> acceptOrderBeanResponseModel) {
                        handleResponse(acceptOrderBeanResponseModel);
                    }

                    public void handleResponse(ResponseModel<List<SpecialLineOrderBean1>> response) {
                        if (response.getCode().equals("0000")) {
                            // Success sends the list, empty or not, with the caller's iRefresh.
                            listView.onResult(response.getResponse(), "getAcceptOrder", iRefresh);
                        } else {
                            // The model is generic here, so get(0) is already a SubErrorsBean and
                            // needs no cast, unlike the raw-typed requests.
                            SubErrorsBean subErrorsBean = response.getSub_errors().get(0);
                            listView.onResult(subErrorsBean.getMessage(), "getAcceptOrder", iRefresh);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getAcceptOrder", iRefresh);
                    }
                });
    }

    //获取待确认订单
    public void getWaitOrder(Map<String, String> parmas, boolean iRefresh) {
        // Pending orders share the SpecialLineOrderBean1 list type with getAcceptOrder and are
        // told apart by the "getWaitOrder" tag.
        RequestManager.getInstance().getPendingSpecialOrders(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<SpecialLineOrderBean1>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("getWaitOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("getWaitOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<List<SpecialLineOrderBean1>>>() {
                    @Override
                    public void call(ResponseModel<List<SpecialLineOrderBean1>> listResponseModel) {
                        handleResponse(listResponseModel);
                    }

                    public void handleResponse(ResponseModel<List<SpecialLineOrderBean1>> response) {
                        if (response.getCode().equals("0000")) {
                            listView.onResult(response.getResponse(), "getWaitOrder", iRefresh);
                        } else {
                            SubErrorsBean subErrorsBean = response.getSub_errors().get(0);
                            listView.onResult(subErrorsBean.getMessage(), "getWaitOrder", iRefresh);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getWaitOrder", iRefresh);
                    }
                });
    }

    //司机抢单
    public void robOrder(Map<String, String> parmas, boolean iRefresh) {
        // Results are tagged "robOrder", or "robOrder_0009" when the driver cannot take orders,
        // always with true.
        RequestManager.getInstance().robSpecialLineOrder(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<IndentStatusEntity>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("robOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("robOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<IndentStatusEntity>>() {
                    @Override
                    public void call(ResponseModel<IndentStatusEntity> responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel<IndentStatusEntity> response) {
                        if (response.getCode().equals("0000")) {
                            // On success the payload is an IndentStatusEntity. The third argument
                            // is always true here, whatever iRefresh holds.
                            listView.onResult(response.getResponse(), "robOrder", true);
                        } else {
                            // In this branch the sub-error list is checked for null before its
                            // first entry is read.
                            if (response.getSub_errors() != null) {
                                if (response.getSub_errors().get(0).getCode().equals("DRIVER_GET_ORDERS")) {
                                    //此时司机无法接单
                                    listView.onResult(response.getSub_errors().get(0).getMessage(), "robOrder_0009", true);
                                } else {
                                    listView.onResult(response.getSub_errors().get(0).getMessage(), "robOrder", true);
                                }
                            } else {
                                // With no sub-errors, the top-level msg is shown, so a failure
                                // with no details still yields a String.
                                listView.onResult(response.getMsg(), "robOrder", true);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "robOrder", true);
                    }
                });
    }

    //追加流水
    public void addFlow(Map<String, String> parmas, boolean iRefresh) {
        // Results are tagged "addFlow", always with true. On success the payload is getResponse().
        RequestManager.getInstance().addToTrip(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("addFlow");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("addFlow");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel response) {
                        if (response.getCode().equals("0000")) {
                            listView.onResult(response.getResponse(), "addFlow", true);
                        } else {
                            if (response.getSub_errors() != null) {
                                SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                                listView.onResult(subErrorsBean.getMessage(), "addFlow", true);
                            } else {
                                listView.onResult(response.getMsg(), "addFlow", true);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "addFlow", true);
                    }
                });
    }

    /**
     * Callbacks arrive on the main thread. A response code of "0000" is success and delivers the
     * payload. Any other code delivers the first sub-error's message.
     */
    public void deleteFlow(Map<String, String> entity) {
        RequestManager.getInstance()
                .removeOrderFromTrip(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // showError and showMessage get the same tag as onResult, so the view can
                        // match them to this request.
                        view.showError("deleteFlow");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("deleteFlow");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel) entity);
                    }

                    public void handleResponse(ResponseModel aResult) {
                        if (aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "deleteFlow");
                        } else {
                            // When sub_errors is null, a failed response produces no onResult at
                            // all. The view then gets only its showError/showMessage pair.
                            if (aResult.getSub_errors() != null) {
                                ResponseModel.SubErrorsBean errorsBean = (ResponseModel.SubErrorsBean) aResult.getSub_errors().get(0);
                                view.onResult(errorsBean.getMessage(), "deleteFlow");
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        // Any thrown failure is reported with the shared error_message string,
                        // never the throwable's own text.
                        view.onResult(activity.getResources().getString(R.string.error_message), "deleteFlow");
                    }
                });
    }

    /**
     * Requests getAllSpecialFlowOrders and reports under "getAllSpecialFlowOrder". The success
     * payload is read as a MainDataBean.
     */
    public void getAllSpecialFlowOrder(Map<String, String> entity) {
        RequestManager.getInstance()
                .getAllSpecialFlowOrders(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getAllSpecialFlowOrder");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getAllSpecialFlowOrder");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        // This generic cast is unchecked at runtime. A payload of the wrong type
                        // only fails where the view casts it.
                        handleResponse((ResponseModel<MainDataBean>) entity);
                    }

                    public void handleResponse(ResponseModel<MainDataBean> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "getAllSpecialFlowOrder");
                        } else {
                            // get(0) expects at least one sub-error on failure. An empty or null
                            // list throws, and the error action then reports error_message.
                            ResponseModel.SubErrorsBean errorsBean = aResult.getSub_errors().get(0);
                            view.onResult(errorsBean.getMessage(), "getAllSpecialFlowOrder");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getAllSpecialFlowOrder");
                    }
                });
    }

    /**
     * Loads the order list and the default order-receive settings together and reports each to
     * listView as it arrives. When data is "re_zx" the list comes from the pending special
     * orders and is tagged "getWaitOrder". Any other value, including null, uses the special-line
     * orders tagged "getAcceptOrder".
     */
    public void loadSpecialDefaultInfo(Map<String, String> map, Map<String, String> defaultMap, String data) {
        Observable orderListObservable;
        if (data != null && data.equals("re_zx")) {
            orderListObservable = RequestManager.getInstance().getPendingSpecialOrders(map).subscribeOn(Schedulers.io());
        } else {
            orderListObservable = RequestManager.getInstance().getSpecialLineOrders(map).subscribeOn(Schedulers.io());
        }

        // Both responses reach the same onNext. This one is told apart from the list response only
        // by its payload type, not by arrival order.
        Observable receiveSetObservable = RequestManager.getInstance().getOrderReceiveSetInfo(defaultMap).subscribeOn(Schedulers.io());

        // Called once before subscribing. It is paired with exactly one showMessage under the same
        // tag, from either onCompleted or onError.
        listView.showError("getSpecialDefaultInfo");
        // Both sources already subscribe on io, and the merged stream is delivered on the main
        // thread. One failure ends the whole merge.
        Observable.merge(orderListObservable, receiveSetObservable).subscribeOn(Schedulers.io()).compose(activity.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                listView.showMessage("getSpecialDefaultInfo");
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the tag is released first. The message then goes out under
                // "getAcceptOrder" even in "re_zx" mode, so the view must handle it under that tag
                // in both modes.
                listView.showMessage("getSpecialDefaultInfo");
                listView.onResult("请检查网络连接", "getAcceptOrder", true);
            }

            @Override
            public void onNext(Object entity) {
                // The response code is not checked here; only whether a payload is present decides
                // the path. A null payload becomes a message only in "re_zx" mode. Otherwise it is
                // dropped without any onResult.
                if (((ResponseModel) entity).getResponse() != null) {
                    // Only the settings request yields an OrderReceiveBean, so any other non-null
                    // payload is taken as the order list.
                    if (((ResponseModel) entity).getResponse() instanceof OrderReceiveBean) {
                        // Settings go under "getDefaultOrderReceiveSetInfo", the same tag
                        // getDefaultOrderReceiveSetInfo uses on the item callback, here with true.
                        listView.onResult(((ResponseModel) entity).getResponse(), "getDefaultOrderReceiveSetInfo", true);
                    } else {
                        if (data != null && data.equals("re_zx")) {
                            listView.onResult(((ResponseModel) entity).getResponse(), "getWaitOrder", true);
                        } else {
                            listView.onResult(((ResponseModel) entity).getResponse(), "getAcceptOrder", true);
                        }
                    }
                } else {
                    if (data != null && data.equals("re_zx")) {
                        // Only the first sub-error's message is shown; any later entries are
                        // ignored.
                        ResponseModel.SubErrorsBean errorsBean = (ResponseModel.SubErrorsBean) ((ResponseModel) entity).getSub_errors().get(0);
                        listView.onResult(errorsBean.getMessage(), "getWaitOrder", true);
                    }
                }
            }
        });
    }

    /**
     * A failed response here always reports the fixed "拒接订单失败" text. The server's sub-errors are
     * never read.
     */
    public void rejectOrder(Map<String, String> entity) {
        RequestManager.getInstance()
                .rejectOrder(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("rejectOrder");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("rejectOrder");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel) entity);
                    }

                    public void handleResponse(ResponseModel aResult) {
                        if (aResult.getCode().equals("0000")) {
                            // Success sends getResponse() as is. With a raw model, the receiver
                            // decides its type.
                            view.onResult(aResult.getResponse(), "rejectOrder");
                        } else {
                            view.onResult("拒接订单失败", "rejectOrder");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "rejectOrder");
                    }
                });
    }

    /**
     * Fetches share statistics and reports the ShareBean under "getSharePersonCount". Failures
     * carry the first sub-error's message.
     */
    public void getSharePersonCount(Map<String, String> entity) {
        RequestManager.getInstance()
                .getShareInfo(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getSharePersonCount");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getSharePersonCount");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<ShareBean>) entity);
                    }

                    public void handleResponse(ResponseModel<ShareBean> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "getSharePersonCount");
                        } else {
                            ResponseModel.SubErrorsBean errorsBean = aResult.getSub_errors().get(0);
                            view.onResult(errorsBean.getMessage(), "getSharePersonCount");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getSharePersonCount");
                    }
                });
    }

    /**
     * Failure is reported as the string "0", both for a non-success code and for a thrown error,
     * so the view cannot tell the two apart. Both hooks are empty, so this request shows no
     * loading state.
     */
    public void getFaceRecognition(Map<String, String> entity) {
        RequestManager.getInstance()
                .getFaceConfig(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<FaceConfigBean>) entity);
                    }

                    public void handleResponse(ResponseModel<FaceConfigBean> aResult) {
                        // The null check runs before getCode, so a null response maps to "0" like
                        // any other failure.
                        if (aResult != null && aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "getFaceRecognition");
                        } else {
                            view.onResult("0", "getFaceRecognition");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult("0", "getFaceRecognition");
                    }
                });
    }

    /**
     * No loading hooks here either. A present token is delivered as an Object and a missing one as
     * an empty string. A thrown error delivers error_message instead, so the view must check for
     * "" to detect a missing token.
     */
    public void getFaceToken(Map<String, String> entity) {
        RequestManager.getInstance()
                .requestAccessToken(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((AccessToken) entity);
                    }

                    public void handleResponse(AccessToken aResult) {
                        // The token is read once for the check and again for delivery. Both reads
                        // go to the same response object.
                        String receviveToken = aResult.getAccess_token();
                        if (receviveToken != null) {
                            // Object cast selects the success overload rather than the message one
                            view.onResult((Object) aResult.getAccess_token(), "getFaceToken");
                        } else {
                            view.onResult("", "getFaceToken");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getFaceToken");
                    }
                });
    }

    /**
     * Takes a prepared request body rather than a field map. Success is error_code 0 and delivers
     * the whole bean. Otherwise the server's error_msg text is passed on as the message.
     */
    public void faceLogin(okhttp3.RequestBody entity) {
        RequestManager.getInstance()
                .verifyFace(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("faceLogin");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("faceLogin");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((FaceLoginBean) entity);
                    }

                    public void handleResponse(FaceLoginBean aResult) {
                        if (aResult != null && aResult.getError_code() == 0) {
                            view.onResult(aResult, "faceLogin");
                        } else {
                            view.onResult(aResult.getError_msg(), "faceLogin");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "faceLogin");
                    }
                });
    }

    /**
     * Uses the same success rule as faceLogin. Failures always show a fixed retry message instead
     * of the server's text.
     */
    public void faceRegister(okhttp3.RequestBody entity) {
        RequestManager.getInstance()
                .registerFace(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("faceRegister");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("faceRegister");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((FaceRegisterBean) entity);
                    }

                    public void handleResponse(FaceRegisterBean aResult) {
                        if (aResult != null && aResult.getError_code() == 0) {
                            view.onResult(aResult, "faceRegister");
                        } else {
                            view.onResult("认证失败，请重试", "faceRegister");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "faceRegister");
                    }
                });
    }

    /**
     * A null response delivers nothing, not even a message. A non-zero error_code delivers an
     * empty string, which the view has to recognise as a failed lookup.
     */
    public void getFaceImageList(okhttp3.RequestBody entity) {
        RequestManager.getInstance()
                .getFaceList(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getFaceImageList");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getFaceImageList");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((FaceImageListBean) entity);
                    }

                    public void handleResponse(FaceImageListBean aResult) {
                        if (aResult != null) {
                            if (aResult.getError_code() == 0) {
                                view.onResult(aResult, "getFaceImageList");
                            } else {
                                view.onResult("", "getFaceImageList");
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getFaceImageList");
                    }
                });
    }

    /**
     * Success delivers the ImageBean payload. Any other code reports the fixed upload-failed text
     * without reading the server's sub-errors.
     */
    public void submitImage(Map<String, String> entity) {
        // Sends RequestManager.uploadFaceImage. submitFaceImage below sends saveFaceImage, so the
        // two steps are separate requests, each with its own tag.
        RequestManager.getInstance()
                .uploadFaceImage(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("submitImage");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("submitImage");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<ImageBean>) entity);
                    }

                    public void handleResponse(ResponseModel<ImageBean> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "submitImage");
                        } else {
                            view.onResult("照片上传失败，请重试", "submitImage");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "submitImage");
                    }
                });
    }

    /**
     * Success carries only a fixed confirmation string, not the server's payload. Failure reports
     * the same fixed upload-failed text as submitImage.
     */
    public void submitFaceImage(Map<String, String> entity) {
        RequestManager.getInstance()
                .saveFaceImage(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("submitFaceImage");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("submitFaceImage");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<String>) entity);
                    }

                    public void handleResponse(ResponseModel<String> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            // Object cast selects the success overload rather than the message one
                            view.onResult((Object) "照片上传成功", "submitFaceImage");
                        } else {
                            view.onResult("照片上传失败，请重试", "submitFaceImage");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "submitFaceImage");
                    }
                });
    }

    /**
     * Reports through view with the two-argument onResult. fetchWeChatInfo sends the same request
     * to listView.
     */
    public void getWeChatInfo(Map<String, String> map) {
        RequestManager.getInstance().getWeChatInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getWeChatInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getWeChatInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<WeChatInfoBean>) entity);
                    }

                    public void handleResponse(ResponseModel<WeChatInfoBean> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "getWeChatInfo");
                        } else {
                            ResponseModel.SubErrorsBean errorsBean = aResult.getSub_errors().get(0);
                            view.onResult(errorsBean.getMessage(), "getWeChatInfo");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getWeChatInfo");
                    }
                });
    }

    /**
     * Uses the same request and the same "getWeChatInfo" tag as getWeChatInfo, but reports through
     * listView. Every outcome passes false as the third argument.
     */
    public void fetchWeChatInfo(Map<String, String> map) {
        RequestManager.getInstance().getWeChatInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("getWeChatInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("getWeChatInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<WeChatInfoBean>) entity);
                    }

                    public void handleResponse(ResponseModel<WeChatInfoBean> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            listView.onResult(aResult.getResponse(), "getWeChatInfo", false);
                        } else {
                            ResponseModel.SubErrorsBean errorsBean = aResult.getSub_errors().get(0);
                            listView.onResult(errorsBean.getMessage(), "getWeChatInfo", false);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getWeChatInfo", false);
                    }
                });
    }

    /**
     * isCarIn is returned unchanged on success, failure and error alike, so the caller always gets
     * back the value it passed in.
     */
    public void getInviteRecord(Map<String, String> entity, boolean isCarIn) {
        RequestManager.getInstance()
                .getInviteRecords(entity)
                .subscribeOn(Schedulers.io()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listView.showError("getInviteRecord");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())      // 在主线程执行
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.showMessage("getInviteRecord");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程执行
                .subscribe(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<InviteRecordBean>) entity);
                    }

                    public void handleResponse(ResponseModel<InviteRecordBean> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            // The payload is delivered as is. An empty record list still counts as
                            // success here.
                            listView.onResult(aResult.getResponse(), "getInviteRecord", isCarIn);
                        } else {
                            ResponseModel.SubErrorsBean errorsBean = aResult.getSub_errors().get(0);
                            listView.onResult(errorsBean.getMessage(), "getInviteRecord", isCarIn);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        listView.onResult(activity.getResources().getString(R.string.error_message), "getInviteRecord", isCarIn);
                    }
                });
    }
}
