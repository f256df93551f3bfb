/*
 * Collects a driver's registration details and submits them for review: name, identity number,
 * certificate number and three photos. Tapping a photo records its slot in pickRequestCode and
 * opens the picture selector. onActivityResult uploads the compressed, cropped pick, and the
 * "postImage" result stores the returned server path for that slot and previews the local file.
 * With an "update_info" extra, existing data is loaded first and prefills the fields and paths.
 * btn_next validates through the presenter and submits. A "saveTaxiDriverInfo" result sets
 * register step 1 and opens the next screen chosen by updateInfo.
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
import com.calridex.netcar.driver.customview.GlideImageTarget;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.AccountDriverInfoBean;
import com.calridex.netcar.driver.mvp.model.CompanyInfoBean;
import com.calridex.netcar.driver.mvp.model.ImageBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.DeviceUtils;
import com.calridex.netcar.driver.utils.PhoneUtils2;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.luck.picture.lib.entity.LocalMedia;
import com.xw.repo.XEditText;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 司机司机信息界面
 */

public class TaxiDriverInfoRegisterActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback {

    @BindView(R.id.driver_name)
    XEditText driverName;
    @BindView(R.id.driver_identity_card)
    XEditText driverIdentityCard;
    @BindView(R.id.id_card_zm_image)
    ImageView idCardZmImage;              //身份证正面
    @BindView(R.id.id_card_fm_image)
    ImageView idCardFmImage;              //身份证反面
    @BindView(R.id.service_certification_code)
    EditText serviceCertificationCode;
    @BindView(R.id.cyzgz_image)
    ImageView cyzgzImage;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Inject
    public DriverOrderPresenter presenter;

    private UserInfo userInfo;
    private List<CompanyInfoBean> companyList;
    /**
     * Intent extra "type", sent unchanged as drvType on submission.
     */
    private String driverType;
    /**
     * Intent extra "update_info". Null means a first registration. Otherwise it turns on edit mode
     * and picks the screen after saving: "update_info" leads to AuditActivity, and
     * "update_car_driver_info" leads to TaxiInfoRegisterActivity in update mode.
     */
    private String updateInfo;

    /**
     * Items from the latest picker return. The postImage handler previews its first entry, so it
     * must still hold the picture whose upload just finished.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Empty until a photo is uploaded or prefilled. Afterwards each path holds the server's file
     * path, and all three feed validation and the submitted parameters.
     */
    private String identityFrontPath = "";    //图片路径
    private String identityBackPath = "";    //图片路径
    private String licenseImagePath = "";    //图片路径

    /**
     * Slot of the latest picker launch: 100 is the certificate, 101 the ID front and 102 the ID
     * back. The upload result carries no slot of its own, so this value decides which path and
     * view it fills.
     */
    private int pickRequestCode = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.taxi_driver_info_register_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("注册司机信息");
        // Both extras may be absent; a null updateInfo selects the first-registration flow
        // throughout this class.
        driverType = getIntent().getStringExtra("type");
        updateInfo = getIntent().getStringExtra("update_info");

        userInfo = AppContext.getInstance().getPrefs();
        cyzgzImage.setOnClickListener(this);
        idCardZmImage.setOnClickListener(this);
        idCardFmImage.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Only edit mode prefills from the server; a fresh registration starts with empty fields
        // and empty image paths.
        if (updateInfo != null) {
            presenter.loadDriverInfo(RequestParams.build(activity, userInfo));
        }
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cyzgz_image:      //从业资格证
                // The same number is passed as the picker's request code so that onActivityResult
                // can route the result; the field and the argument must stay equal.
                pickRequestCode = 100;
                presenter.openPictureSelector(this, false, true,
                        100, true,
                        true);
                break;
            case R.id.id_card_zm_image: //身份证正面
                pickRequestCode = 101;
                presenter.openPictureSelector(this, false, true,
                        101, true,
                        true);
                break;
            case R.id.id_card_fm_image: //身份证反面
                pickRequestCode = 102;
                presenter.openPictureSelector(this, false, true,
                        102, true,
                        true);
                break;
            case R.id.btn_next:
                // Submits only when the presenter's check of the three text fields and the three
                // image paths returns true.
                if(presenter.validateDriverIdentity(driverName,driverIdentityCard,serviceCertificationCode,identityFrontPath,identityBackPath,licenseImagePath)){
                    // 提交信息
                    submitDriverInfo();
                }
                break;
        }
    }

    /**
     * 向后服上传司机图片
     */
    private void uploadImage(File file) {
        // params is not declared here and is reused across requests. Clearing it first keeps keys
        // from an earlier request out of this one and out of its signature.
        params.clear();

        params.put("appKey", "android");
        params.put("v", "1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("method", "common.appUploadNew");
        // The signature covers every key present at this point, so it must be computed after the
        // last parameter and before "sign" itself is added.
        String sign = SignUtils.sign(params, RequestParams.SIGN_KEY);
        params.put("sign", sign);

        Map<String, okhttp3.RequestBody> files = new HashMap<>();
        // Runs exactly once, so the single part key always starts with "image0".
        for (int i = 0; i < 1; i++) {
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), file);
            // The key carries the file name into the part header. For a.png the key is image0";
            // filename="a.png, so a header written as name="key" reads name="image0";
            // filename="a.png". The media type is always image/png, whatever the file is.
            files.put("image"+i+"\"; filename=\"" + file.getName(), requestBody);
        }
        presenter.uploadImage(ServerConfig.UPLOAD_URL, params, files);
    }

    /**
     * 提交司机信息
     */
    private void submitDriverInfo() {
        // Cleared for the same reason as in uploadImage, so no upload keys leak into the
        // submission or its signature.
        params.clear();

        params.put("appKey", "android");
        params.put("v", "1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("name", driverName.getText().toString());
        params.put("cmpyId", "");
        params.put("numIdentity", driverIdentityCard.getText().toString());
        params.put("licenseNum", serviceCertificationCode.getText().toString());
        // These send the server paths from upload or prefill, not local file paths.
        params.put("licenseImg", licenseImagePath);
        params.put("imgIdentityPros", identityFrontPath);
        params.put("imgIdentityCons", identityBackPath);
        params.put("drvId",userInfo.getDrvId());
        params.put("drvType",driverType);
        params.put("registerPort", "");
        params.put("registerMac", PhoneUtils2.getMacAddress());
        params.put("registerImei",  PhoneUtils2.getImei(activity));
        params.put("registerImsi", PhoneUtils2.getImsi(activity));
        params.put("registerCity", userInfo.getRegisterCity());
        params.put("cooperativeAccountType", "");

        //修改资料
        if (updateInfo != null) {
            params.put("userId", userInfo.getUserId());
            params.put("drvInfoId", userInfo.getDrvInfoId());
            params.put("drvBusnInfoId", userInfo.getDrvBusnInfoId());
            params.put("method", "driver.reCommitDrvInfo");
        } else {
            params.put("method", "driver.driverInfoCommit");
        }

        // Signed after "method" is chosen, because the method name is one of the signed
        // parameters.
        String sign = SignUtils.sign(params, RequestParams.SIGN_KEY);
        params.put("sign", sign);

        presenter.saveTaxiDriverInfo(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the slot keeps its previous path and preview.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:   //从业资格证
                    // Only the first picked item is used. It is uploaded only when it was both
                    // compressed and cropped; otherwise nothing is sent and the slot stays
                    // unchanged.
                    selectedMedia = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    if(selectedMedia.get(0).isCompressed() && selectedMedia.get(0).isCut()){
                        uploadImage(new File(selectedMedia.get(0).getCompressPath()));
                    }
                    break;
                case 101:   //身份证正面
                    selectedMedia = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    if(selectedMedia.get(0).isCompressed() && selectedMedia.get(0).isCut()){
                        uploadImage(new File(selectedMedia.get(0).getCompressPath()));
                    }
                    break;
                case 102:   //身份证反面
                    selectedMedia = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    if(selectedMedia.get(0).isCompressed() && selectedMedia.get(0).isCut()){
                        uploadImage(new File(selectedMedia.get(0).getCompressPath()));
                    }
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public void showError(String msg) {
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        hideLoadingView();
    }

    @Override
    public void onResult(Object data, String tag) {
        if (tag.equals("getCompanyListInfo")) {
            // Stored when a company list arrives for this tag; no other method here reads it.
            companyList = (List<CompanyInfoBean>) data;
        }
        if (tag.equals("postImage")) {
            // The server's path is kept for submission, while the preview loads the local
            // compressed file that was just uploaded.
            ImageBean imageBean = (ImageBean) data;

            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            // Uses the app logo as placeholder and error image, unlike the picker icon used when
            // prefilling.
            options.centerCrop().placeholder(R.mipmap.logo).error(R.mipmap.logo);

            // For example, tapping the ID front sets pickRequestCode to 101, so the returned path
            // goes to identityFrontPath and the preview into idCardZmImage. A code of 0 matches no
            // branch, yet the toast still shows.
            if(pickRequestCode==100){       //从业资格证
                licenseImagePath = imageBean.getFiles().get(0).getFilePath();
                Glide.with(activity).asBitmap()
                        .load(selectedMedia.get(0).getCompressPath())
                        .apply(options)
                        .into(new GlideImageTarget(activity, cyzgzImage));

            }else if(pickRequestCode==101){             //身份证正面
                identityFrontPath = imageBean.getFiles().get(0).getFilePath();
                Glide.with(activity).asBitmap()
                        .load(selectedMedia.get(0).getCompressPath())
                        .apply(options)
                        .into(new GlideImageTarget(activity, idCardZmImage));
            }else if(pickRequestCode==102){             //身份证反面
                identityBackPath = imageBean.getFiles().get(0).getFilePath();
                Glide.with(activity).asBitmap()
                        .load(selectedMedia.get(0).getCompressPath())
                        .apply(options)
                        .into(new GlideImageTarget(activity, idCardFmImage));
            }

            showToast(activity,"上传图片成功");
        }

        if (tag.equals("saveTaxiDriverInfo")) {
            showToast(activity,"已将司机信息提交审核");

            // Marks the driver-info step as done in the stored user info before leaving this
            // screen.
            userInfo.setRegisterStep(1);

            // A first registration continues to vehicle registration. In edit mode, updateInfo
            // picks the audit screen or the vehicle screen in update mode; any other value starts
            // nothing but still finishes.
            if (updateInfo == null) {
                startActivity(new Intent(activity, TaxiInfoRegisterActivity.class));
            } else {
                if (updateInfo.equals("update_info")) {
                    startActivity(new Intent(activity, AuditActivity.class));
                } else if (updateInfo.equals("update_car_driver_info")) {
                    startActivity(new Intent(activity, TaxiInfoRegisterActivity.class).putExtra("update_info", "update_info"));
                }
            }

            // Removes this screen from the back stack so the submitted form is not shown again.
            finish();
        }

        // Prefill for edit mode. Besides filling the views, it copies the existing image paths so
        // validation can pass without picking the photos again.
        if (tag.equals("getDriverInfo")) {
            AccountDriverInfoBean accountDriverInfoBean = (AccountDriverInfoBean) data;

            if (accountDriverInfoBean.getName() != null) {
                driverName.setText(accountDriverInfoBean.getName());
            }

            if (accountDriverInfoBean.getNumIdentity() != null) {
                driverIdentityCard.setText(accountDriverInfoBean.getNumIdentity());
            }

            if (accountDriverInfoBean.getLicenseNum() != null) {
                serviceCertificationCode.setText(accountDriverInfoBean.getLicenseNum());
            }

            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options.centerCrop().placeholder(R.mipmap.__picker_ic_photo_black_48dp).error(R.mipmap.__picker_ic_photo_black_48dp);

            if (accountDriverInfoBean.getLicenseImg() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .load(accountDriverInfoBean.getLicenseImg())
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(new GlideImageTarget(activity, cyzgzImage));
                // Keeping the existing server path lets the driver resubmit without replacing this
                // photo.
                licenseImagePath = accountDriverInfoBean.getLicenseImg();
            }

            if (accountDriverInfoBean.getImgIdentityPros() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .load(accountDriverInfoBean.getImgIdentityPros())
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(new GlideImageTarget(activity, idCardZmImage));
                identityFrontPath = accountDriverInfoBean.getImgIdentityPros();
            }

            if (accountDriverInfoBean.getImgIdentityCons() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .load(accountDriverInfoBean.getImgIdentityCons())
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(new GlideImageTarget(activity, idCardFmImage));
                identityBackPath = accountDriverInfoBean.getImgIdentityCons();
            }
        }

    }

    /**
     * Message results for any of the four tags are shown as a toast; messages for other tags are
     * dropped.
     */
    @Override
    public void onResult(String msg, String tag) {
        if (tag.equals("getCompanyListInfo")) {
            showToast(activity, msg);
        }

        if (tag.equals("postImage")) {
            showToast(activity, msg);
        }

        if (tag.equals("saveTaxiDriverInfo")) {
            showToast(activity, msg);
        }

        if (tag.equals("getDriverInfo")) {
            showToast(activity, msg);
        }
    }

}
