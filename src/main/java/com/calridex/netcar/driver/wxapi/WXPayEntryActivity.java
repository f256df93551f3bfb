/*
 * Works in two modes chosen by whether the starting intent carries payment data: with data it
 * fills a PayReq and hands it to WeChat, without it treats the intent as WeChat's reply. Replies
 * reach onResp through api.handleIntent, either from initData or from onNewIntent when this page
 * is already open, and every pay reply ends in closePay.
 */
package com.calridex.netcar.driver.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.mvp.model.CloseWxPayBean;
import com.calridex.netcar.driver.mvp.model.WeChatInfoBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：带 WeChatInfoBean 打开时向微信发起支付；微信带回结果时（onNewIntent 或新开本页）处理结果。
 * 支付成功发出 update_order1，结束时都发出 CloseWxPayBean，然后关闭本页
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Built in initData and reused by onNewIntent, which relies on initData having run.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.wx_pay_entry_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // 本页不用 presenter，无需注入
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("微信支付");
        WeChatInfoBean info = (WeChatInfoBean) getIntent().getSerializableExtra("WeChatInfoBean");
        // A reply launch has no payment data, so the API is created without an app id.
        api = WXAPIFactory.createWXAPI(this, info != null ? info.getAppid() : null);
        if (info == null) {
            // 微信回调新开本页
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
            return;
        }
        ((TextView) findViewById(R.id.order_price_tv)).setText("¥" + getIntent().getStringExtra("orderPrice"));
        // registerApp runs before sendReq so WeChat takes the request under this app id.
        api.registerApp(info.getAppid());
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        req.extData = getIntent().getStringExtra("orderId");
        // false means the request was not handed to WeChat; the user is told and closePay posts
        // the close event.
        if (!api.sendReq(req)) {
            showToast(activity, "无法打开微信支付");
            closePay();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the reply, so later reads see it and not the payment
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any other type are ignored and leave the page open.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showToast(activity, "支付成功");
            Event event = new Event();
            event.tag = "update_order1";
            RxBus.getInstance().post(event);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            showToast(activity, "支付已取消");
        } else {
            showToast(activity, "支付失败");
        }
        closePay();
    }

    private void closePay() {
        // Posted before finish so listeners hear of the close however the payment ended.
        RxBus.getInstance().post(new CloseWxPayBean());
        finish();
    }
}
