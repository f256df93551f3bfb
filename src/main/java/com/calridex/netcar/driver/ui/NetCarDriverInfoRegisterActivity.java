/*
 * Runs a form where a driver enters identity, driving-licence and permit details plus four photos.
 * Each photo is uploaded as soon as it is picked, and the whole form is then sent as one signed
 * request. Clicks go through onClick to the injected presenter, which toggles sections, shows the
 * date picker, validates fields and opens the photo picker; picker results return in
 * onActivityResult, which starts the upload. Server replies arrive in onResult, keyed by a tag
 * string: an upload reply stores the returned path, a save reply moves to the next screen, and a
 * driver-info reply fills the form. The params map is cleared and refilled by every request, while
 * imageType, selectedMedia and the four path fields carry state from the picker to the upload
 * reply and on to the final submit.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.customview.GlideImageTarget;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.AccountDriverInfoBean;
import com.calridex.netcar.driver.mvp.model.CompanyInfoBean;
import com.calridex.netcar.driver.mvp.model.ImageBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.mvp.callback.ItemCallback;
import com.calridex.netcar.driver.utils.DeviceUtils;
import com.calridex.netcar.driver.utils.PhoneUtils2;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xw.repo.XEditText;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The activity is both the click listener for every control it wires up and the callback that
 * receives the presenter's results in the two onResult overloads.
 */
public class NetCarDriverInfoRegisterActivity extends BaseActivity implements View.OnClickListener, ItemCallback {
    @BindView(R.id.sfzxx_up_down)
    ImageView sfzxxUpDown;
    @BindView(R.id.driver_name)
    XEditText driverName;
    @BindView(R.id.driver_identity_card)
    XEditText driverIdentityCard;
    @BindView(R.id.driver_address)
    XEditText driverAddress;
    @BindView(R.id.id_card_zm_image)
    ImageView idCardZmImage;
    @BindView(R.id.id_card_fm_image)
    ImageView idCardFmImage;
    @BindView(R.id.sfzxx_lin)
    LinearLayout sfzxxLin;
    @BindView(R.id.jszxx_up_down)
    ImageView jszxxUpDown;
    @BindView(R.id.jsz_code)
    XEditText jszCode;
    @BindView(R.id.jsz_date)
    TextView jszDate;
    @BindView(R.id.jsz_date_lin)
    LinearLayout jszDateLin;
    @BindView(R.id.jsz_image)
    ImageView jszImage;
    @BindView(R.id.jszxx_lin)
    LinearLayout jszxxLin;
    @BindView(R.id.wyczxx_up_down)
    ImageView wyczxxUpDown;
    @BindView(R.id.wycz_code)
    XEditText wyczCode;
    @BindView(R.id.wycz_image)
    ImageView wyczImage;
    @BindView(R.id.wyczxx_lin)
    LinearLayout wyczxxLin;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.sfzxx_title_lin)
    LinearLayout sfzxxTitleLin;
    @BindView(R.id.jszxx_title_lin)
    LinearLayout jszxxTitleLin;
    @BindView(R.id.wyczxx_title_lin)
    LinearLayout wyczxxTitleLin;
    private List<CompanyInfoBean> companyInfoList;
    /**
     * companyId starts empty and is sent as cmpyId and copied into userInfo after a successful
     * save.
     */
    private String companyId = "";
    private String sign;
    private UserInfo userInfo;
    private String driverType;
    /**
     * The four image paths start empty and are filled either by an upload reply or by loaded
     * driver info. They are passed to validation and sent on submit, so previously saved photos
     * are kept when the user does not pick new ones.
     */
    private String identityProsImagePath = "";
    private String identityConsImagePath = "";
    private String drvLicenseImagePath = "";
    private String licenseImagePath = "";
    // 当前选择的图片：100 身份证正面，101 身份证反面，102 驾驶证，103 网约车运输证
    private int imageType = 0;
    /**
     * A non-null value means edit mode: existing info is fetched, the submit uses the re-commit
     * method, and the value chooses the next screen.
     */
    private String updateInfo;
    /**
     * Holds the latest picker result; the upload reply reads its first item for the preview, so it
     * must still be the picked image when that reply arrives.
     */
    private List<LocalMedia> selectedMedia;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated fields stay null until this call returns.
        ButterKnife.bind(this);
    }

    /**
     * Set by inject in initComponent; every click, upload and submit goes through it.
     */
    public DriverOrderPresenter presenter;

    @Override
    protected void initComponent(AppComponent appComponent) {
        DaggerMainActivityComponent.builder().appComponent(appComponent).presenterModule(new PresenterModule(this, activity)).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.net_car_driver_info_register_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("网约车司机信息");
        // The type extra is sent unchanged as drvType on submit, and is null when the caller did
        // not supply it.
        driverType = getIntent().getStringExtra("type");
        updateInfo = getIntent().getStringExtra("update_info");
        userInfo = AppContext.getInstance().getPrefs();
        sfzxxTitleLin.setOnClickListener(this);
        jszxxTitleLin.setOnClickListener(this);
        wyczxxTitleLin.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        idCardZmImage.setOnClickListener(this);
        idCardFmImage.setOnClickListener(this);
        jszImage.setOnClickListener(this);
        wyczImage.setOnClickListener(this);
        jszDateLin.setOnClickListener(this);

        // Only edit mode fetches stored info; the reply is handled in onResult under the
        // getDriverInfo tag.
        if (updateInfo != null) {
            //发获取司机信息请求
            presenter.loadDriverInfo(RequestParams.getDriverInfoParams(activity, userInfo));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sfzxx_title_lin:
                // All three title clicks pass the same six views, and only the first argument
                // names the tapped section.
                presenter.toggleIdSections("sfzxxLin", sfzxxLin, jszxxLin, wyczxxLin, sfzxxUpDown, jszxxUpDown, wyczxxUpDown);
                break;
            case R.id.jszxx_title_lin:
                presenter.toggleIdSections("jszxxLin", sfzxxLin, jszxxLin, wyczxxLin, sfzxxUpDown, jszxxUpDown, wyczxxUpDown);
                break;
            case R.id.wyczxx_title_lin:
                presenter.toggleIdSections("wyczxxLin", sfzxxLin, jszxxLin, wyczxxLin, sfzxxUpDown, jszxxUpDown, wyczxxUpDown);
                break;
            case R.id.jsz_date_lin:
                presenter.showDatePicker(jszDate);
                break;
            case R.id.btn_next:
                // Nothing is sent unless the presenter accepts the text fields and all four image
                // paths.
                if (presenter.validateDriverDetails(driverName, driverAddress, jszDate, driverIdentityCard, jszCode, wyczCode,
                        identityProsImagePath, identityConsImagePath, drvLicenseImagePath, licenseImagePath)) {
                    submitDriverInfo();
                }
                break;
            case R.id.id_card_zm_image:
                // The chosen type is kept in imageType for the upload reply and passed to the
                // picker; onActivityResult matches it in its 100 to 103 cases.
                imageType = 100;
                presenter.openPictureSelector(this, false, true, imageType, true, true);
                break;
            case R.id.id_card_fm_image:
                imageType = 101;
                presenter.openPictureSelector(this, false, true, imageType, true, true);
                break;
            case R.id.jsz_image:
                imageType = 102;
                presenter.openPictureSelector(this, false, true, imageType, true, true);
                break;
            case R.id.wycz_image:
                imageType = 103;
                presenter.openPictureSelector(this, false, true, imageType, true, true);
                break;

        }

    }


    /**
     * 提交司机信息
     */
    private void submitDriverInfo() {
        // The map is shared with uploadImage, so it is cleared first to drop the upload's method
        // and sign.
        params.clear();
        params.put("appKey", "android");
        params.put("v", "1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("name", driverName.getText().toString());
        // Only the address is trimmed; the other text fields are sent exactly as typed.
        params.put("addrCommt", driverAddress.getText().toString().trim());
        params.put("numIdentity", driverIdentityCard.getText().toString());
        params.put("drvLicenseFstDate", jszDate.getText().toString());
        params.put("drvLicenseNum", jszCode.getText().toString());
        params.put("licenseNum", wyczCode.getText().toString());
        params.put("cmpyId", companyId);
        params.put("drvId", userInfo.getDrvId());
        params.put("licenseImg", licenseImagePath);
        params.put("imgIdentityPros", identityProsImagePath);
        params.put("imgIdentityCons", identityConsImagePath);
        params.put("drvLicenseImg", drvLicenseImagePath);
        params.put("drvType", driverType);
        // The fixed empty values are still part of the signed set.
        params.put("registerPort", "");
        params.put("registerMac", PhoneUtils2.getMacAddress());
        params.put("registerImei", PhoneUtils2.getImei(activity));
        params.put("registerImsi", PhoneUtils2.getImsi(activity));
        params.put("registerCity", userInfo.getCity());
        params.put("cooperativeAccountType", "");

        // Edit mode adds the stored user and driver ids and switches to the re-commit method; a
        // new registration uses the first-commit method without those ids.
        if (updateInfo != null) {
            params.put("userId", userInfo.getUserId());
            params.put("drvInfoId", userInfo.getDrvInfoId());
            params.put("drvBusnInfoId", userInfo.getDrvBusnInfoId());
            params.put("method", "driver.reCommitDrvInfo");
        } else {
            params.put("method", "driver.driverInfoCommit");
        }

        // The signature is computed over every entry added so far and then added itself, so any
        // parameter put after this line would not be covered by it.
        sign = SignUtils.getSign(params, RequestParams.SIGN_KEY);
        params.put("sign", sign);

        presenter.saveNetCarDriverInfo(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, so the earlier path and preview stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The four cases run the same code; which image slot is filled is decided later
                // from imageType, not from requestCode.
                case 100:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // An upload starts only when the first item is both compressed and cropped;
                    // otherwise nothing is sent and no preview changes.
                    if(selectedMedia.get(0).isCompressed()&&selectedMedia.get(0).isCut()){
                        uploadImage(new File(selectedMedia.get(0).getCompressPath()));
                    }
                    break;
                case 101:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if(selectedMedia.get(0).isCompressed()&&selectedMedia.get(0).isCut()){
                        uploadImage(new File(selectedMedia.get(0).getCompressPath()));
                    }
                    break;
                case 102:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if(selectedMedia.get(0).isCompressed()&&selectedMedia.get(0).isCut()){
                        uploadImage(new File(selectedMedia.get(0).getCompressPath()));
                    }
                    break;
                case 103:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if(selectedMedia.get(0).isCompressed()&&selectedMedia.get(0).isCut()){
                        uploadImage(new File(selectedMedia.get(0).getCompressPath()));
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 上传图片
     */
    private void uploadImage(File file) {
        // Clearing removes any driver fields left from an earlier submit before the upload
        // parameters go in.
        params.clear();
        params.put("appKey", "android");
        params.put("v", "1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("method", "common.appUploadNew");
        // The signature covers only these four text parameters, not the file part.
        String signature = SignUtils.getSign(params, RequestParams.SIGN_KEY);
        params.put("sign", signature); //签名参数
        Map<String, RequestBody> fileMap = new HashMap<>();
        // The loop runs once, so exactly one part named image0 is added.
        for (int i = 0; i < 1; i++) {//这里演示添加多个文件,实际使用以自己后台API为准
            // The part is always labelled image/png, whatever the file's real format.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            // For a file named a.png the key becomes image0"; filename="a.png. When that key is
            // placed inside the quoted part name, the embedded quotes also give the part header a
            // file name.
            fileMap.put("image" + i + "" + "\"; filename=\"" + file.getName(), fileBody);//后台接收图片流的参数名
        }
        presenter.uploadImage(ServerConfig.UPLOAD_URL , params, fileMap);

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
    public void onResult(Object data, String tag) {
        // Each tag is tested separately, so one reply runs only the block for its own tag.
        if (tag.equals("getCompanyListInfo"))
            companyInfoList = (List<CompanyInfoBean>) data;

        if (tag.equals("postImage")){
            ImageBean bean = (ImageBean) data;
            RequestOptions options = new RequestOptions();
            // The same placeholder image is shown while loading and on error.
            options.centerCrop().placeholder(R.mipmap.__picker_ic_photo_black_48dp).error(R.mipmap.__picker_ic_photo_black_48dp);

            // imageType picks which path field gets the server path. The preview is drawn from the
            // local compressed file, not from the uploaded copy.
            if (imageType == 100) {
                // Only the first returned file is used.
                identityProsImagePath = bean.getFiles().get(0).getFilePath();
                Glide.with(activity).asBitmap().load(selectedMedia.get(0).getCompressPath()).apply(options)
                        .into(new GlideImageTarget(activity, idCardZmImage));
            } else if (imageType == 101) {
                identityConsImagePath = bean.getFiles().get(0).getFilePath();
                Glide.with(activity).asBitmap().load(selectedMedia.get(0).getCompressPath()).apply(options)
                        .into(new GlideImageTarget(activity, idCardFmImage));

            } else if (imageType == 102) {
                drvLicenseImagePath = bean.getFiles().get(0).getFilePath();
                Glide.with(activity).asBitmap().load(selectedMedia.get(0).getCompressPath()).apply(options)
                        .into(new GlideImageTarget(activity, jszImage));
            } else if (imageType == 103) {
                licenseImagePath = bean.getFiles().get(0).getFilePath();
                Glide.with(activity).asBitmap().load(selectedMedia.get(0).getCompressPath()).apply(options)
                        .into(new GlideImageTarget(activity, wyczImage));

            }


            showToast(activity, "上传图片成功");

        }

        // The local profile is marked with audit status 1 and the company id before moving on, so
        // later screens read the updated state.
        if (tag.equals("saveNetCarDriverInfo")) {
            showToast(activity, "已将司机信息提交审核");
            userInfo.setCompanyId(companyId);
            userInfo.setAuditStatus(1);
            if (updateInfo != null) {
                // A non-null value other than these two starts no new screen, but the activity
                // still finishes.
                if (updateInfo.equals("update_info")) {
                    startActivity(new Intent(activity, AuditActivity.class));
                } else if (updateInfo.equals("update_car_driver_info")) {
                    startActivity(new Intent(activity, NetCarInfoRegisterActivity.class).putExtra("update_info", "update_info"));
                }

            } else {
                startActivity(new Intent(activity, NetCarInfoRegisterActivity.class));

            }
            // Every save reply closes this screen, whichever screen was started.
            finish();
        }


        // Only non-null values are copied, so fields the server left empty keep whatever they
        // already show.
        if (tag.equals("getDriverInfo")) {
            AccountDriverInfoBean bean = (AccountDriverInfoBean) data;
            if (bean.getName()!=null){
                driverName.setText(bean.getName());
            }
            if (bean.getAddrCommt()!=null){
                driverAddress.setText(bean.getAddrCommt());
            }
            if (bean.getDrvLicenseFstDate()!=null){
                jszDate.setText(bean.getDrvLicenseFstDate());
            }
            if (bean.getDrvLicenseNum()!=null){
                jszCode.setText(bean.getDrvLicenseNum());
            }
            if (bean.getLicenseNum()!=null){
                wyczCode.setText(bean.getLicenseNum());
            }
            if (bean.getNumIdentity()!=null){
                driverIdentityCard.setText(bean.getNumIdentity());
            }
            RequestOptions options = new RequestOptions();
            options.centerCrop().placeholder(R.mipmap.__picker_ic_photo_black_48dp).error(R.mipmap.__picker_ic_photo_black_48dp);

            if (bean.getImgIdentityPros()!=null){
                // Remote images load with a tenth-size thumbnail first. The server path is stored
                // as the image path, so a resubmit without new photos sends the existing ones.
                Glide.with(activity).asBitmap().load(bean.getImgIdentityPros()).apply(options).thumbnail(0.1f).into(new GlideImageTarget(activity, idCardZmImage));
                identityProsImagePath=bean.getImgIdentityPros();
            }

            if (bean.getImgIdentityCons()!=null){
                Glide.with(activity).asBitmap().load(bean.getImgIdentityCons()).apply(options).thumbnail(0.1f).into(new GlideImageTarget(activity, idCardFmImage));
                identityConsImagePath=bean.getImgIdentityCons();

            }

            if (bean.getLicenseImg()!=null){
                Glide.with(activity).asBitmap().load(bean.getLicenseImg()).apply(options).thumbnail(0.1f).into(new GlideImageTarget(activity, wyczImage));
                licenseImagePath=bean.getLicenseImg();

            }
            if (bean.getDrvLicenseImg()!=null){
                Glide.with(activity).asBitmap().load(bean.getDrvLicenseImg()).apply(options).thumbnail(0.1f).into(new GlideImageTarget(activity, jszImage));
                drvLicenseImagePath=bean.getDrvLicenseImg();

            }


        }
    }

    @Override
    public void onResult(String data, String tag) {
        if (tag.equals("getCompanyListInfo"))
            showToast(activity, data);
        if (tag.equals("postImage"))
            showToast(activity, data);
        if (tag.equals("saveNetCarDriverInfo"))
            showToast(activity, data);
        if (tag.equals("getDriverInfo"))
            showToast(activity, data);
    }

}
