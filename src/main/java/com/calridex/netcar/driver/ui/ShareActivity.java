/*
 * Screen of three rows that share a fixed web page link to WeChat friends, WeChat Moments or QQ
 * through ShareSDK. onClick maps each row to a method that builds Platform.ShareParams from string
 * and image resources and calls share. All three platforms report to the single listener, which
 * turns completion, error and cancel into toasts on the UI thread. The ItemCallback and message
 * methods are empty, so no presenter reply affects this screen.
 */
package com.calridex.netcar.driver.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.module.PresenterModule;

import java.util.HashMap;

public class ShareActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback{
    @BindView(R.id.wx_friend)
    LinearLayout wxFriend;
    @BindView(R.id.wx_friend_circle)
    LinearLayout wxFriendCircle;
    @BindView(R.id.qq_lin)
    LinearLayout qqLin;
    /**
     * One instance serves all three platforms. It ignores its platform argument, so the toasts are
     * the same whichever platform finished.
     */
    private ShareActionListener listener=new ShareActionListener();

    @Override
    protected int getLayoutId() {
        return R.layout.share_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("分享链接");
        wxFriend.setOnClickListener(this);
        wxFriendCircle.setOnClickListener(this);
        qqLin.setOnClickListener(this);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the component from appComponent and a PresenterModule with this as callback and
        // activity as context, then injects this activity.
        DaggerMainActivityComponent.builder()//构建
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this,activity))
                .build()
                .inject(this);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onResult(Object data, String tag) {

    }

    @Override
    public void onResult(String msg, String tag) {

    }

    @Override
    public void onClick(View view) {
        // Ids not listed fall to default and do nothing; only the three rows registered in
        // initData can arrive here.
        switch(view.getId()){
            case R.id.wx_friend:
                shareToWechat();
                break;
            case R.id.wx_friend_circle:
                shareToWechatMoments();

                break;

            case R.id.qq_lin:
                shareToQq();

                break;

            default:
                break;
        }
    }

    /**
     * 分享到微信
     */
    public void shareToWechat(){
        Platform platformWechat = ShareSDK.getPlatform(Wechat.NAME);

        // Web page share: text, title and link come from string resources, and the logo bitmap is
        // decoded again on every tap as the preview image.
        Platform.ShareParams shareParamsWechat = new Platform.ShareParams();
        shareParamsWechat.setText(getResString(R.string.share_text));
        shareParamsWechat.setTitle(getResString(R.string.share_title));
        shareParamsWechat.setUrl(getResString(R.string.share_url));
        shareParamsWechat.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo));
        shareParamsWechat.setShareType(Platform.SHARE_WEBPAGE); //非常重要：一定要设置分享属性

        platformWechat.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行分享
        platformWechat.share(shareParamsWechat);
    }

    /**
     * 分享到朋友圈
     */
    public void shareToWechatMoments(){
        // Same fields as shareToWechat, sent to the Moments platform instead of the friends one.
        Platform platformWechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams shareParamsWechatMoments = new Platform.ShareParams();
        shareParamsWechatMoments.setText(getResString(R.string.share_text));
        shareParamsWechatMoments.setTitle(getResString(R.string.share_title));
        shareParamsWechatMoments.setUrl(getResString(R.string.share_url));
        shareParamsWechatMoments.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo));
        shareParamsWechatMoments.setShareType(Platform.SHARE_WEBPAGE); //非常重要：一定要设置分享属性
        platformWechatMoments.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行分享
        platformWechatMoments.share(shareParamsWechatMoments);
    }

    /**
     * 分享到QQ
     */
    public void shareToQq(){
        Platform platformQQ = ShareSDK.getPlatform(QQ.NAME);

        // Unlike the WeChat methods, QQ gets the link through setTitleUrl and receives no image
        // data.
        Platform.ShareParams shareParamsQQ = new Platform.ShareParams();
        shareParamsQQ.setText(getResString(R.string.share_text));
        shareParamsQQ.setTitle(getResString(R.string.share_title));
        shareParamsQQ.setTitleUrl(getResString(R.string.share_url));
        shareParamsQQ.setShareType(Platform.SHARE_WEBPAGE); //非常重要：一定要设置分享属性
        platformQQ.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行分享
        platformQQ.share(shareParamsQQ);
    }

    /**
     * An inner class, so it can reach activity and showToast. Each toast goes through
     * runOnUiThread, so it is shown on the main thread whichever thread the SDK calls back on.
     */
    class ShareActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i,  HashMap<String, Object> hashMap) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(activity, "分享成功");
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // The error is only printed, and the user sees a generic failure toast with no detail.
            throwable.printStackTrace();
            throwable.toString();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(activity, "分享失败");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(activity, "分享取消");
                }
            });
        }

    }
}
