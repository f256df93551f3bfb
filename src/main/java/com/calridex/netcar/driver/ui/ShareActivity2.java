/*
 * Runs an invite screen that shares a sign-up link built only from the user's phone. initData
 * stores the user and builds that link, and also asks the presenter for invite counts. These come
 * back through the two onResult methods. Button clicks then share the link through ShareSDK to a
 * WeChat chat or to Moments, open a QR-code screen, or open the invite record list. Share outcomes
 * appear as toasts through the shared ShareCallback.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.ShareBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;

import java.util.HashMap;

import javax.inject.Inject;

public class ShareActivity2 extends BaseActivity implements View.OnClickListener,ResultCallbacks.ItemCallback {
    @BindView(R.id.hdgz_tv)
    TextView hdgzTv;
    @BindView(R.id.yyq_count)
    TextView yyqCount;
    @BindView(R.id.cgyq_count)
    TextView cgyqCount;
    @BindView(R.id.wx_btn)
    TextView wxBtn;
    @BindView(R.id.pyq_btn)
    TextView pyqBtn;
    @BindView(R.id.ewm_btn)
    TextView ewmBtn;
    @BindView(R.id.yqjl_tv)
    TextView yqjlTv;
    /**
     * Shared by both ShareSDK shares, so each reports its outcome in the same way.
     */
    private ShareCallback shareCallback = new ShareCallback();
    private UserInfo user;
    /**
     * Empty until initData runs. The QR button returns early while it is still empty.
     */
    private String shareUrl = "";
    private LocationCache region;
    /**
     * Injected in initComponent, and needed before initData sends the count request.
     */
    @Inject
    public DriverOrderPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.share_activity2;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        region = AppContext.getInstance().getLocationHelper();
        hdgzTv.setOnClickListener(this);
        wxBtn.setOnClickListener(this);
        yqjlTv.setOnClickListener(this);
        pyqBtn.setOnClickListener(this);
        ewmBtn.setOnClickListener(this);

        user= AppContext.getInstance().getPrefs();
        // With phone P this gives baseUrl + "/drvSignUp/drvSignUp.shtml?inviteMobile=P". No
        // location codes are added, unlike ShareActivity1's link.
        shareUrl=ServerConfig.baseUrl+"/drvSignUp/drvSignUp.shtml?inviteMobile="+user.getPhone();

        // Same presenter method as ShareActivity1, but with invite params rather than coupon
        // params. The reply is matched by the name "getSharePersonCount".
        presenter.getSharePersonCount(RequestParams.buildInviteParams(user));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hdgz_tv://规则
                showRulesDialog();
                break;
            case R.id.wx_btn://微信
                shareToWeChat();
                break;
            case R.id.pyq_btn://朋友圈
                shareToMoments();
                break;
            case R.id.ewm_btn://二维码
                // Stops the QR screen from opening with no link.
                if(shareUrl==null||shareUrl.equals("")){

                    return;
                }
                // Opens QrCodeActivity1, not the QrCodeActivity used by ShareActivity1, with the
                // link under "url".
                startActivity(new Intent(activity,QrCodeActivity1.class).putExtra("url",shareUrl));
                break;
            case R.id.yqjl_tv://邀请记录
                // userFlag "1" is passed here, where ShareActivity1 passes "0".
                startActivity(new Intent(activity,InviteRecordActivity.class).putExtra("userFlag","1"));
                break;
        }
    }

    /**
     * 分享到微信会话
     */
    public void shareToWeChat() {
        // The chat share uses ShareSDK here, where ShareActivity1 sends a mini-program card
        // through the WeChat SDK.
        Platform wc = ShareSDK.getPlatform(Wechat.NAME);

        // 新建一个ShareParams用来保存和传递分享所需的各种必备数据
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(getResString(R.string.share_text));
        sp.setTitle(getResString(R.string.share_title));

        sp.setUrl(shareUrl);// 点击分享内容跳转URL
        // Each target uses its own image: qq_jj for the chat share and pyc_jj for Moments.
        sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.qq_jj)); // 设置shareTo图片

        // 设置微信信息
        sp.setShareType(Platform.SHARE_WEBPAGE);
        //设置监听函数
        wc.setPlatformActionListener(shareCallback);
        //执行分享！！！
        wc.share(sp);
    }

    /**
     * 分享到朋友圈
     */
    public void shareToMoments() {
        Platform wm = ShareSDK.getPlatform(WechatMoments.NAME);

        // 新建一个ShareParams用来保存和传递分享所需的各种必备数据
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(getResString(R.string.share_text));
        sp.setTitle(getResString(R.string.share_text));
        sp.setUrl(shareUrl);// 微信朋友圈点击分享内容跳转URL
        // The drawable is decoded at full size on every click.
        sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pyc_jj)); // 设置shareTo图片

        // 设置微信信息
        sp.setShareType(Platform.SHARE_WEBPAGE);
        //设置监听函数
        wm.setPlatformActionListener(shareCallback);
        //执行分享！！！
        wm.share(sp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call binds them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

        // The activity is the presenter callback, so replies arrive in both onResult methods.
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this,activity))
                .build().inject(this);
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
    public void onResult(Object object, String method) {
        // The object is cast to ShareBean. A null bean leaves the counts unchanged. For example,
        // inviteCount 3 and inviteSuccessCount 1 show as "3人" and "1人".
        if(method.equals("getSharePersonCount")){
            ShareBean share= (ShareBean) object;
            if(share!=null){
                yyqCount.setText(share.getInviteCount()+"人");
                cgyqCount.setText(share.getInviteSuccessCount()+"人");
            }
        }
    }

    @Override
    public void onResult(String msg, String method) {
        // Only messages for the count request become toasts.
        if(method.equals("getSharePersonCount")){
            showToast(activity,msg);
        }
    }

    /**
     * 活动规则对话框
     */
    private void showRulesDialog() {
        // A new dialog is built on each click from the shared hdgz_dialog layout.
        final LoadingView dialog = new LoadingView(this.activity, R.style.BaseDialog, R.layout.hdgz_dialog);
        // Assumes cancel_button is in that layout; otherwise the next call fails.
        Button qxBtn=dialog.findViewById(R.id.cancel_button);

        qxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }




    /**
     * ShareSDK may report off the main thread, so onComplete, onError and onCancel post their
     * toasts to the UI thread.
     */
    class ShareCallback implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(activity,"分享成功");
                }
            });

        }

        @Override
        public void onError(Platform platform, int i, final Throwable throwable) {
            // The failure is only printed to the log; the user sees a fixed message.
            throwable.printStackTrace();
            throwable.toString();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(activity,"分享失败");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(activity,"分享取消");
                }
            });
        }
    }


}
