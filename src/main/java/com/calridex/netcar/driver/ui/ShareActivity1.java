/*
 * Runs an invite screen. initData builds one invite link from the user's phone and the cached
 * province, city and district codes, and asks the presenter for invite counts. Replies come back
 * through the two onResult methods, which fill in the invited and completed counts or show a
 * message. Each button click uses the stored user, region and link. These open a WeChat
 * mini-program card, a Moments or QQ web share, a QR-code screen, or the invite record list. Share
 * outcomes reach the user as toasts through the shared ShareCallback.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.graphics.Bitmap;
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
import cn.sharesdk.tencent.qq.QQ;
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
import com.calridex.netcar.driver.utils.BitmapUtils;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Also serves as the presenter's ItemCallback, which is why it has the onResult pair below.
 */
public class ShareActivity1 extends BaseActivity implements View.OnClickListener,ResultCallbacks.ItemCallback {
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
    @BindView(R.id.qq_btn)
    TextView qqBtn;
    @BindView(R.id.ewm_btn)
    TextView ewmBtn;
    @BindView(R.id.yqjl_tv)
    TextView yqjlTv;
    /**
     * A single listener shared by the Moments and QQ shares, so both report their outcome in the
     * same way.
     */
    private ShareCallback shareCallback = new ShareCallback();
    private UserInfo user;
    /**
     * Starts out empty and is replaced in initData. The QR button does nothing while it is still
     * empty.
     */
    private String shareUrl = "";
    /**
     * Gives the province, city and district codes used both in shareUrl and in the mini-program
     * path.
     */
    private LocationCache region;
    /**
     * Filled in by initComponent, and must be in place before initData calls it.
     */
    @Inject
    public DriverOrderPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.share_activity1;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        region = AppContext.getInstance().getLocationHelper();
        hdgzTv.setOnClickListener(this);
        wxBtn.setOnClickListener(this);
        pyqBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        ewmBtn.setOnClickListener(this);
        yqjlTv.setOnClickListener(this);

        user= AppContext.getInstance().getPrefs();
        // With phone P and codes city C, province R and district D, the result is baseUrl +
        // "/getCoupon.jsp?userFlag=1&invitePhone=P&inviterCityCode=C&inviterPrvCode=R&inviterDistCode=D".
        // The values are joined as they are, without encoding.
        shareUrl= ServerConfig.baseUrl+ "/getCoupon.jsp?userFlag=1&invitePhone="+user.getPhone()+"&inviterCityCode="+region.getCityCode()+"&inviterPrvCode="+region.getPrvCode()+"&inviterDistCode="+region.getDistCode();

        // The reply is matched by the method name "getSharePersonCount" in both
        // onResult methods.
        presenter.getSharePersonCount(RequestParams.buildCouponParams(user));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hdgz_tv://规则
                showRulesDialog();
                break;
            case R.id.wx_btn://微信
                shareMiniProgram();
                break;
            case R.id.pyq_btn://朋友圈
                shareToMoments();
                break;
            case R.id.qq_btn://qq
                shareToQq();
                break;
            case R.id.ewm_btn://二维码
                // Keeps the QR screen from opening with no link, for example if initData has not
                // set shareUrl.
                if(shareUrl==null||shareUrl.equals("")){

                    return;
                }
                // The QR screen gets the same invite link under the key "url".
                startActivity(new Intent(activity,QrCodeActivity.class).putExtra("url",shareUrl));
                break;
            case R.id.yqjl_tv://邀请记录
                // The record list is opened with userFlag "0". ShareActivity2 opens the same list
                // with "1".
                startActivity(new Intent(activity,InviteRecordActivity.class).putExtra("userFlag","0"));
                break;
        }
    }
    /*
   微信分享小程序
    */
    public void shareMiniProgram() {
        // A new WeChat API handle is created on each click. It is used only for the single sendReq
        // below.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this,  "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl=shareUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";     // 小程序原始id
        // Carries the same four invite values as shareUrl, in a different order, with userFlag=1
        // last.
        miniProgramObj.path = "pages/index/receiveCoupon/receiveCoupon?invitePhone="+user.getPhone()+"&inviterPrvCode="+region.getPrvCode()+"&inviterCityCode="+region.getCityCode() +"&inviterDistCode="+region.getDistCode()+"&userFlag=1";            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title =getResString(R.string.share_title);                    // 小程序消息title
        msg.description =getResString(R.string.share_text);               // 小程序消息desc
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fx);

        /*
         * 这个bmp位图会回收
         */
        Bitmap thumbIcon = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        // Only the scaled copy is used after this point, so the full-size decode is freed right
        // away.
        bmp.recycle();
        msg.thumbData = BitmapUtils.compressThumb(thumbIcon, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        // WXSceneSession sends the card to a chat. Moments goes through ShareSDK in shareToMoments
        // instead.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        // The result of sendReq is not checked, and this path does not report through
        // shareCallback.
        msgApi.sendReq(req);

    }



    /**
     * 分享到朋友圈
     */
    public void shareToMoments() {
        // Unlike the mini-program card, this share goes through ShareSDK, so its result reaches
        // shareCallback.
        Platform wm = ShareSDK.getPlatform(WechatMoments.NAME);

        // 新建一个ShareParams用来保存和传递分享所需的各种必备数据
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(getResString(R.string.share_text));
        sp.setTitle(getResString(R.string.share_text));
        sp.setUrl(shareUrl);// 微信朋友圈点击分享内容跳转URL
        // The full-size drawable is decoded again on every click and handed to ShareSDK as the
        // image.
        sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fx)); // 设置shareTo图片

        // 设置微信信息
        sp.setShareType(Platform.SHARE_WEBPAGE);
        //设置监听函数
        wm.setPlatformActionListener(shareCallback);
        //执行分享！！！
        wm.share(sp);
    }


    /**
     * 分享到Qq
     */
    public void shareToQq() {
        // The QQ share takes its link through setTitleUrl, while the Moments share uses setUrl.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);

        // 新建一个ShareParams用来保存和传递分享所需的各种必备数据
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setText(getResString(R.string.share_text));
        sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fx));
        sp.setTitle(getResString(R.string.share_title));
        sp.setTitleUrl(shareUrl);
        //设置QQ特有的东西
        sp.setShareType(Platform.SHARE_WEBPAGE);

        //设置监听函数
        qq.setPlatformActionListener(shareCallback);
        //执行分享！！！
        qq.share(sp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills in the @BindView fields. They are null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

        // The activity is handed to PresenterModule as the result callback, so presenter replies
        // arrive in both onResult methods.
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
        // On a match, the object is cast to ShareBean. A null bean leaves both counts as they
        // were. For example, invited 5 and completed 2 show as "5人" and "2人".
        if(method.equals("getSharePersonCount")){
            ShareBean share= (ShareBean) object;
            if(share!=null){
                yyqCount.setText(share.getInvitedNum()+"人");
                cgyqCount.setText(share.getCompletedNum()+"人");
            }
        }
    }

    @Override
    public void onResult(String msg, String method) {
        // Only the message for the count request is shown as a toast. Messages for other method
        // names are ignored.
        if(method.equals("getSharePersonCount")){
            showToast(activity,msg);
        }
    }

    /**
     * 活动规则对话框
     */
    private void showRulesDialog() {
        // Each click builds a fresh dialog from hdgz_dialog, so nothing is kept between openings.
        final LoadingView dialog = new LoadingView(this.activity, R.style.BaseDialog, R.layout.hdgz_dialog);
        // The layout must contain cancel_button; otherwise the setOnClickListener call below
        // fails.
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
     * ShareSDK may report results off the main thread, which is why onComplete, onError and
     * onCancel post their toasts with runOnUiThread.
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
            // The error is printed to the log, but the user sees only a fixed failure toast.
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
