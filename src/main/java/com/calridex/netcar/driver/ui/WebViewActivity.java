/*
 * Loads a protocol page chosen by an intent extra. initComponent builds the presenter with this
 * activity as its callback, and initData asks it for the protocol list. onResult then picks the
 * entry keyed by the stored type and loads its URL into the WebView. The tag check makes both
 * callbacks ignore replies to other requests.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.ProtocolBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;

import java.util.Map;

import javax.inject.Inject;

/**
 * 协议页：按 type（"0" 软件协议，"1" 出租车协议）取协议地址并显示
 */
public class WebViewActivity extends BaseActivity implements ResultCallbacks.ItemCallback {

    @Inject
    public DriverOrderPresenter presenter;

    private WebView webView;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.web_view_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Sets presenter, which initData relies on being non-null.
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("协议");
        // Stored for the later callback. A missing extra leaves it null, and null is then looked
        // up like any other key.
        type = getIntent().getStringExtra("type");
        presenter.loadProtocolUrl(RequestParams.protocolParams(activity));
    }

    @Override
    public void onResult(Object data, String tag) {
        if (tag.equals("getProtocolUrl")) {
            // The result is expected to be a map from type string to protocol: for example, type
            // "1" selects the entry under "1". A null result and a missing key both lead to the
            // toast below.
            ProtocolBean protocol = data == null ? null : ((Map<String, ProtocolBean>) data).get(type);
            if (protocol != null) {
                // Replaces the generic title set in initData.
                setTitle2(protocol.getTitle());
                webView.loadUrl(protocol.getUrl());
            } else {
                showToast(activity, "暂无协议内容");
            }
        }
    }

    @Override
    public void onResult(String message, String tag) {
        // The failure text from the request is shown as it is.
        if (tag.equals("getProtocolUrl")) {
            showToast(activity, message);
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
}
