/*
 * Screen whose rows open other activities, check for a newer app version, download and install it,
 * and end the session through presenter. Taps land in onClick, which either starts an activity or
 * asks presenter for a network call; replies come back through the two onResult overloads, keyed
 * by tag. An update prompt travels from onResult to the UI through UpdateHandler, which the
 * background download thread also uses to report failure, and onDestroy empties its queue.
 * userInfo must be loaded in initData before any tap that reads it.
 */
package com.calridex.netcar.driver.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.AppVersionInfoBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.AppUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import java.io.File;
import java.lang.ref.WeakReference;

public class SetActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback{
    @BindView(R.id.receive_order_set)
    RelativeLayout receiveOrderSet;
    @BindView(R.id.personal_info_re)
    RelativeLayout personalInfoRe;
    @BindView(R.id.car_info_re)
    RelativeLayout carInfoRe;
    @BindView(R.id.tv_banben)
    TextView tvBanben;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.rl_message_detai2)
    RelativeLayout rlMessageDetai2;
    @BindView(R.id.agreement)
    RelativeLayout agreement;
    @BindView(R.id.about)
    RelativeLayout about;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.btn_exit_off)
    Button btnExitOff;
    /**
     * Loaded once in initData. Its user type chooses between the taxi and net car screens, and it
     * is passed to both logout requests.
     */
    private UserInfo userInfo;
    /**
     * Used by clicks and dialogs but never assigned in this class; initComponent's inject call is
     * where this activity receives its dependencies.
     */
    public DriverOrderPresenter presenter;
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receive_order_set:
                startActivity(new Intent(activity, OrderReceivingSetActivity1.class));
                break;
            case R.id.personal_info_re:
                // User type "1" opens the taxi screen; any other value opens the net car screen.
                if (userInfo.getUserType().equals("1")) {
                    startActivity(new Intent(activity, TaxiDriverInfoActivity.class));
                } else {
                    startActivity(new Intent(activity, NetCarDriverInfoActivity.class));
                }
                break;
            case R.id.car_info_re:
                if (userInfo.getUserType().equals("1")) {
                    startActivity(new Intent(activity, TaxiInfoActivity.class));
                } else {
                    startActivity(new Intent(activity, NetCarInfoActivity.class));
                }
                break;
            case R.id.rl_message_detai2:
                // Only starts the request. The answer arrives later in onResult under the tag
                // checkVersionInfo.
                presenter.checkVersion(RequestParams.versionCheckParams(activity));
                break;
            case R.id.agreement:
                startActivity(new Intent(activity, AccountProrocolActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(activity, AboutWeActivity.class));
                break;
            case R.id.btn_exit:
                // Logs out at once with no confirmation, unlike btn_exit_off, which first asks
                // through showLogoutDialog.
                presenter.logout(RequestParams.logoutParams(activity,userInfo));
                break;
            case R.id.btn_exit_off:
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("设置");
        userInfo = AppContext.getInstance().getPrefs();
        try {
            // getVersionName may throw, so the label is set inside the try. On failure the
            // exception is printed and tvVersion keeps its layout text. Example: version name
            // 2.1.0 is shown as V2.1.0.
            String versionName = AppUtils.getVersionName(activity);
            tvVersion.setText("V"+versionName);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Registers this activity for the eight clickable views. A view added to onClick also
        // needs a line here, or its taps never arrive.
        rlMessageDetai2.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        receiveOrderSet.setOnClickListener(this);
        about.setOnClickListener(this);
        agreement.setOnClickListener(this);
        personalInfoRe.setOnClickListener(this);
        carInfoRe.setOnClickListener(this);
        btnExitOff.setOnClickListener(this);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the component from the shared appComponent plus a PresenterModule that holds this
        // as callback and activity as context, then injects this activity.
        DaggerMainActivityComponent.builder()//构建
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this,activity))
                .build()
                .inject(this);
    }

    @Override
    public void onResult(Object data, String tag) {
        if (tag.equals("checkVersionInfo")){
            final AppVersionInfoBean versionInfoBean = (AppVersionInfoBean)data;
            try {
                int versionCode = AppUtils.getVersionCode(activity);
                // Only a strictly greater server code prompts an update. For example, server 12
                // against installed 10 posts message 0 with the description and download url,
                // while an equal or lower code only shows a toast. Posting through handler runs
                // the dialog on the thread that created handler.
                if (versionInfoBean.getVersionCode() > versionCode){
                    Message msg = new Message();
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("content",versionInfoBean.getVersionDescribe());
                    bundle.putString("url",versionInfoBean.getDownloadUrl());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }else {
                    showToast(activity,"已是最新版本");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (tag.equals("logout") || tag.equals("logoutOff")) {
            // Either logout tag posts an Event tagged exit on RxBus for any subscriber, then
            // closes this screen.
            Event<Object> event = new Event<>();
            event.tag = "exit";
            RxBus.getInstance().post(event);
            finish();
        }
    }

    @Override
    public void onResult(String msg, String tag) {
        showToast(activity, msg);
    }

    /**
     * Static and holding only a WeakReference, so a queued message never keeps a finished activity
     * alive. If the activity has already been collected, the message is dropped.
     */
    private static class UpdateHandler extends Handler{
        private final WeakReference<SetActivity> activityRef;

        public UpdateHandler (SetActivity activity) {
            this.activityRef = new WeakReference<SetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            // what 0 carries the update description and url from onResult; what 1 is the download
            // failure sent by downloadApk's thread.
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    String content = bundle.getString("content");
                    String url = bundle.getString("url");
                    activityRef.get().showUpdateDialog(content,url);
                    break;
                case 1:
                    activityRef.get().showToast(activityRef.get(),"下载新版本失败!");
                    break;
            }
        }
    }
    /**
     * Created while the activity is being constructed, so it uses that thread's Looper. Its
     * messages are handled there even when they are sent from the download thread.
     */
    private UpdateHandler handler = new UpdateHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    protected void showUpdateDialog(String content,final String url){
        AlertDialog.Builder builder = null;
        // Above API level 10 the dialog gets the Holo light theme; older devices use the default
        // constructor.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
            builder = new AlertDialog.Builder(this.activity,AlertDialog.THEME_HOLO_LIGHT);
        }else{
            builder = new AlertDialog.Builder(this.activity);
        }
        builder.setTitle("发现新版本");
        builder.setMessage(content);
        builder.setNegativeButton("以后再说",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("立即下载",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadApk(url);
            }
        });
        AlertDialog dialog = builder.create();
        // Not cancelable, so back or a tap outside cannot close it; only the two buttons can.
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Confirmation step before logoutOff. Nothing is sent unless the positive button is pressed.
     */
    protected void showLogoutDialog() {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle("是否注销账号");
        builder.setMessage("注销账号后将不能再次登录！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.logoutOff(RequestParams.logoutOffParams(activity, userInfo));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void downloadApk(final String url){
        // Max 100 sets the horizontal bar's range to 0 through 100. The dialog object itself is
        // passed to AppUtils.downloadFile.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(R.mipmap.logo);
        progressDialog.setTitle("正在下载最新版本");
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Keeps the blocking download and install off the main thread. The thread is not tied to
        // the activity and keeps running after onDestroy.
        new Thread(){
            @Override
            public void run() {
                try {
                    File downloadFile = AppUtils.downloadFile(url,progressDialog,getResources().getString(R.string.apk_name));

                    //安装APk
                    AppUtils.installApk(activity,downloadFile);
                    progressDialog.dismiss();
                }catch (Exception e){
                    progressDialog.dismiss();
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so a queued update prompt or
        // failure toast is not delivered after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
