/*
 * Base for every screen. onCreate runs a fixed sequence: inflate getLayoutId, bind views, record
 * the activity, inject with the application as AppComponent, then initView and initData.
 * Subclasses can therefore rely on bound views in initView and on injected objects in both. Each
 * screen owns one toast, one loading dialog and one message dialog, which are reused or replaced
 * so they never stack, and the dialogs are dismissed in onDestroy.
 */
package com.calridex.netcar.driver;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calridex.netcar.driver.customview.LoadingView;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：布局、视图绑定、依赖注入，以及提示、加载框和标题
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * The same object as this, set in onCreate; null before that.
     */
    public RxAppCompatActivity activity;

    /**
     * Request parameter map shared by subclass calls; nothing here clears it, so entries persist
     * from one request to the next.
     */
    protected Map<String, String> params = new HashMap<>();

    /**
     * No-op synthesizer callbacks for subclasses that must pass a listener but ignore progress and
     * errors.
     */
    public SynthesizerListener speechListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private Toast toast;
    private LoadingView loadingView;
    private AlertDialog messageDialog;

    protected abstract int getLayoutId();

    protected abstract void initComponent(AppComponent appComponent);

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the bound views come from that layout, and
        // must precede initView, which uses them.
        ButterKnife.bind(this);
        activity = this;
        initComponent(AppContext.getInstance());
        initView();
        initData(savedInstanceState);
    }

    public void showToast(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tost_view, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        // Cancels the previous toast so rapid calls replace the message instead of queueing behind
        // it.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void setTitle2(String title) {
        setTitle(title);
    }

    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingView(this, R.style.BaseDialog, R.layout.loading_view);
            loadingView.setCancelable(false);
        }
        // Skips showing on a finishing activity, whose window can no longer take a dialog, and
        // skips a second show of a dialog that is already visible.
        if (!isFinishing() && !loadingView.isShowing()) {
            loadingView.show();
        }
    }

    public void hideLoadingView() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    /**
     * 定位服务未开启时提示去设置页打开
     */
    public void checkGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network location alone still gets the
        // prompt; the dialog can be left only through its settings button.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(this).setMessage("请打开GPS定位服务").setCancelable(false)
                    .setPositiveButton("去设置", (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .show();
        }
    }

    public String getResString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * type 1：正常，2：异常
     */
    public void showMessageDialog(int type, String msg) {
        // Closes any earlier message dialog so at most one is on screen; type 1 gives the notice
        // title and every other value gives the warning title.
        dismissDialog();
        messageDialog = new AlertDialog.Builder(this).setTitle(type == 1 ? "提示" : "警告").setMessage(msg)
                .setPositiveButton("确定", null).show();
    }

    public void dismissDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so none outlives the activity window.
        hideLoadingView();
        dismissDialog();
        super.onDestroy();
    }
}
