/*
 * Lets a driver type feedback, attach one picture and submit both through the injected presenter.
 * Tapping the image opens the picture selector with request code 100, and the chosen file is
 * uploaded as soon as it comes back. The upload reply arrives in onResult with tag "postImage":
 * the server-side path is kept in filePath and the local file is shown as a preview. Tapping
 * commit checks that the text is not empty, then sends the text with filePath. The "putIdea" reply
 * closes the screen. Dagger fills the presenter in initComponent, and ButterKnife fills the views
 * in onCreate.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.ImageBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.DeviceUtils;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈
 */

public class IdeaFeedBackActivity extends BaseActivity implements View.OnClickListener  , ResultCallbacks.ItemCallback {

    @Inject
    public DriverOrderPresenter presenter;
    @BindView(R.id.ider_tv)
    EditText iderTv;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private UserInfo userSession;
    /**
     * Holds the picker result from onActivityResult. onResult reads its first entry again for the
     * preview, so it must still be set when the upload reply arrives.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Server-side path taken from the upload reply and sent with the feedback. It stays null until
     * an upload succeeds, so feedback without a picture carries null here.
     */
    private String filePath;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitle2("意见反馈");
        userSession = AppContext.getInstance().getPrefs();
        btnCommit.setOnClickListener(this);
        image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // 提交按钮
            case R.id.btn_commit:
                if (isInputValid()) {
                    // The request uses whatever filePath holds right now, so submitting before the
                    // upload reply arrives sends the earlier value or null.
                    presenter.putIdea(RequestParams.createFeedbackParams(userSession, iderTv.getText().toString(), filePath));
                }
                break;
            case R.id.image:
                // The 100 passed here is the request code that onActivityResult matches. Any other
                // code would make the picked image be ignored.
                presenter.openPictureSelector(this, false, true, 100, false, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick (any resultCode other than RESULT_OK) changes nothing, so the earlier
        // picture and filePath stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and an empty result list would throw
                    // at get(0).
                    File file = new File(selectedMedia.get(0).getPath());
                    uploadImage(file);
                    break;
            }
        }
    }

    private void uploadImage(File file) {

        // params is a shared map reused across requests. Clearing it first keeps keys from earlier
        // calls out of the signature and the upload.
        params.clear();
        params.put("appKey", "android");
        params.put("v", "1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("method", "common.appUploadNew");

        // The signature is computed over the four entries before "sign" itself is added, so the
        // signature never covers its own value. Keep this order.
        String sign = SignUtils.sign(params, RequestParams.SIGN_KEY);

        params.put("sign", sign);

        // num fixes the part count at one, so the loop yields a single key that starts with
        // "image0".
        int num = 1;
        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 0; i <num; i++) {

            RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
            // For a file named a.png the key becomes image0"; filename="a.png. If the key is
            // placed inside a quoted part name, it also supplies a filename attribute.
            parts.put("image"+i+"\"; filename=\"" + file.getName(), imageBody);
        }

        presenter.uploadImage(ServerConfig.UPLOAD_URL,params,parts);
    }

    // 校验条件是否满足
    private boolean isInputValid() {
        // Only an exactly empty string is rejected; text made only of spaces still passes.
        if (iderTv.getText().toString().equals("")) {
            showLongToast("请输入您的宝贵意见");
            return false;
        }
        return true;
    }

    @Override
    public void showError(String msg) {
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        // Here the message text is not shown; only the loading view is hidden.
        hideLoadingView();
    }

    @Override
    public void onResult(Object result, String tag) {
        // The tags are checked independently and must match the strings the presenter sends.
        if (tag.equals("postImage")) {
            ImageBean imageBean = (ImageBean) result;
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options.centerCrop()
                    .placeholder(R.mipmap.__picker_ic_photo_black_48dp).error(R.mipmap.__picker_ic_photo_black_48dp);

            // Assumes the reply lists at least one file. The preview below loads the local picked
            // path, not this server path.
            filePath = imageBean.getFiles().get(0).getFilePath();
            Glide.with(activity)
                    .asBitmap()
                    .load(selectedMedia.get(0).getPath())
                    .apply(options)
                    .into(image);

            showToast(activity, "上传图片成功");
        }
        if (tag.equals("putIdea")) {
            showToast(activity, "感谢您的宝贵意见！");
            finish();
        }
    }

    @Override
    public void onResult(String msg, String tag) {
        // Every string-result callback, whatever its tag, just shows the presenter's message as a
        // toast.
        showToast(activity, msg);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this,activity))
                .build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; they stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.idea_feed_back_activity;
    }

}
