/*
 * Form for registering a taxi's vehicle details, or for re-submitting them when the update_info
 * extra is present, in which case the saved details are loaded and prefilled first. Tapping either
 * certificate image opens a picture selector. A picked image that is compressed and cropped gets
 * uploaded, and the server path from the postImage reply is kept for submission while the local
 * copy is shown. The brand comes back over RxBus as a car_brand event. btnNext runs the
 * presenter's validation, then submitCarInfo sends a signed request, and its saveTaxiInfo reply
 * opens AuditActivity and closes this screen.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.customview.GlideImageTarget;
import com.calridex.netcar.driver.customview.MaskTransformation;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.AccountCarInfoBean;
import com.calridex.netcar.driver.mvp.model.ImageBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.DeviceUtils;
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
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TaxiInfoRegisterActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback {
    @BindView(R.id.car_license_province)
    Button carLicenseProvince;
    @BindView(R.id.car_license_number)
    XEditText carLicenseNumber;
    @BindView(R.id.car_license_number_lin)
    LinearLayout carLicenseNumberLin;

    @BindView(R.id.car_brand)
    TextView carBrand;
    @BindView(R.id.car_brand_lin)
    LinearLayout carBrandLin;
    @BindView(R.id.car_type)
    XEditText carType;
    @BindView(R.id.czcyyz_code)
    XEditText czcyyzCode;
    @BindView(R.id.czcyyz_image)
    ImageView czcyyzImage;
    @BindView(R.id.driving_license_number)
    XEditText drivingLicenseNumber;
    @BindView(R.id.xsz_image)
    ImageView xszImage;

    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Result list of the latest picture selection. onResult for postImage reads its first item to
     * preview the local compressed file, so the list always belongs to whichever image was picked
     * last.
     */
    private List<LocalMedia> selectedMedia;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Non-null when the screen was opened with the update_info extra. It makes initData preload
     * the saved info, and it makes submitCarInfo use the re-commit method with the car ids.
     */
    private String updateInfo;
    private UserInfo userInfo;
    public DriverOrderPresenter presenter;

    /**
     * Server paths of the uploaded images, empty until an upload reply or the preloaded info sets
     * them. Both paths go to validation and into the submitted request: drvCertImg comes from
     * xszImage and licenseImg from czcyyzImage.
     */
    private String drivingImagePath = "";
    private String licenseImagePath = "";
    // 100 for xszImage, 101 for czcyyzImage
    private int imageRequestCode = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("出租车车辆信息注册");
        updateInfo = getIntent().getStringExtra("update_info");
        userInfo = AppContext.getInstance().getPrefs();

        btnNext.setOnClickListener(this);
        carLicenseProvince.setOnClickListener(this);
        carBrandLin.setOnClickListener(this);
        xszImage.setOnClickListener(this);
        czcyyzImage.setOnClickListener(this);

        // A TransformationMethod only changes how the text is drawn, so getText in submitCarInfo
        // still returns what was typed.
        carLicenseNumber.setTransformationMethod(new MaskTransformation(true));
        if (updateInfo != null) {
            presenter.loadCarInfo(RequestParams.carInfoParams(activity, userInfo));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_license_province:
                presenter.showCarNumberPicker(this, carLicenseProvince);
                break;
            case R.id.car_brand_lin:
                startActivity(new Intent(activity, CarBrandSelectActivity.class));
                break;
            case R.id.btn_next:
                // Nothing is sent unless the presenter's check over the fields and both image
                // paths returns true.
                if (presenter.validateVehicleRegistration(czcyyzCode, carBrand, carType, carLicenseNumber, drivingLicenseNumber, drivingImagePath, licenseImagePath)) {
                    submitCarInfo();
                }
                break;

            case R.id.xsz_image:
                // The code is stored before the selector opens because the upload reply does not
                // say which image it belongs to. onResult reads this field to choose the target
                // view and path.
                imageRequestCode = 100;
                presenter.openPictureSelector(this, false, true, 100, true, true);
                break;
            case R.id.czcyyz_image:
                imageRequestCode = 101;
                presenter.openPictureSelector(this, false, true, 101, true, true);
                break;
            default:

                break;
        }
    }

    private void uploadImage(File file) {
        // params is shared with submitCarInfo, so it is cleared first to keep the previous
        // request's keys, such as method, out of this one.
        params.clear();
        params.put("appKey", "android");
        params.put("v", "1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("method", "common.appUploadNew");
        // The signature is computed over the map as it stands at this point. Every key to be
        // signed has to be put before this line, and sign itself is added after it.
        String sign = SignUtils.sign(params, RequestParams.SIGN_KEY);
        params.put("sign", sign);

        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 0; i < 1; i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The loop runs once, so exactly one part is added. Its key puts the file name after
            // the part name: for a file a.png the key is image0"; filename="a.png, which yields a
            // filename attribute when wrapped in quotes as a part name.
            parts.put("image" + i + "\"; filename=\"" + file.getName(), requestBody);
        }
        presenter.uploadImage(ServerConfig.UPLOAD_URL, params, parts);
    }

    private void submitCarInfo() {
        params.clear();
        params.put("appKey", "android");
        params.put("v", "1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("brand", carBrand.getText().toString());
        params.put("cmpyId", userInfo.getCompanyId());
        params.put("carModel", carType.getText().toString());
        // The plate is the province button text plus the trimmed number, so XY and 12345 give
        // XY12345. The getCarInfo preload splits it back at two characters.
        params.put("plateNum", carLicenseProvince.getText().toString() + carLicenseNumber.getText().toString().trim());
        params.put("drvCertNum", drivingLicenseNumber.getText().toString());
        params.put("licenseNum", czcyyzCode.getText().toString());
        params.put("licenseImg", licenseImagePath);//czcyyz_image
        params.put("drvCertImg", drivingImagePath);//xsz_image
        params.put("drvId", userInfo.getDrvId());
        params.put("carNat", "1");
        params.put("carType", "0");
        // A re-commit also sends carId and carBusnInfoId from the stored user info, and a first
        // commit sends neither.
        if (updateInfo != null) {
            params.put("method", "car.reCommitCarInfo");
            params.put("carId", userInfo.getCarId());
            params.put("carBusnInfoId", userInfo.getCarBusnInfoId());
        } else {
            params.put("method", "car.carInfoCommit");
        }
        String sign = SignUtils.sign(params, RequestParams.SIGN_KEY);
        params.put("sign", sign);
        presenter.submitTaxiInfo(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed selections are ignored. Codes 100 and 101 are the ones passed to
        // openPictureSelector.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both branches do the same thing; which slot the result fills is decided later
                // from imageRequestCode.
                case 100:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // An item is uploaded, from its compressed file, only if it is both compressed
                    // and cropped. Otherwise the pick is dropped, and the slot keeps its old image
                    // and path.
                    if (selectedMedia.get(0).isCompressed() && selectedMedia.get(0).isCut()) {
                        uploadImage(new File(selectedMedia.get(0).getCompressPath()));
                    }
                    //xszImage
                    break;
                case 101:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.get(0).isCompressed() && selectedMedia.get(0).isCut()) {
                        uploadImage(new File(selectedMedia.get(0).getCompressPath()));
                    }
                    //czcyyzImage
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResult(Object object, String tag) {
        if (tag.equals("postImage")) {
            ImageBean imageBean = (ImageBean) object;
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.mipmap.__picker_ic_photo_black_48dp)
                    .error(R.mipmap.__picker_ic_photo_black_48dp);
            if (imageRequestCode == 100) {
                // The stored path is the first file in the upload reply. The preview, by contrast,
                // loads the local compressed file from the last selection, not the uploaded copy.
                drivingImagePath = imageBean.getFiles().get(0).getFilePath();
                Glide.with(activity)
                        .asBitmap()
                        .load(selectedMedia.get(0).getCompressPath())
                        .apply(options)
                        .into(new GlideImageTarget(activity, xszImage));
            } else if (imageRequestCode == 101) {
                licenseImagePath = imageBean.getFiles().get(0).getFilePath();
                Glide.with(activity)
                        .asBitmap()
                        .load(selectedMedia.get(0).getCompressPath())
                        .apply(options)
                        .into(new GlideImageTarget(activity, czcyyzImage));
            }
            showToast(activity, "上传图片成功");
        }
        // A successful save sends the driver to AuditActivity and finishes this screen, so back
        // does not return to the form.
        if (tag.equals("saveTaxiInfo")) {
            showToast(activity, "保存成功，已将车辆信息提交审核");
            startActivity(new Intent(activity, AuditActivity.class));
            finish();
        }

        if (tag.equals("getCarInfo")) {
            AccountCarInfoBean accountCarInfoBean = (AccountCarInfoBean) object;
            if (accountCarInfoBean.getDrvCertNum() != null) {
                drivingLicenseNumber.setText(accountCarInfoBean.getDrvCertNum());
            }
            if (accountCarInfoBean.getLicenseNum() != null) {
                czcyyzCode.setText(accountCarInfoBean.getLicenseNum());
            }

            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.mipmap.__picker_ic_photo_black_48dp)
                    .error(R.mipmap.__picker_ic_photo_black_48dp);

            if (accountCarInfoBean.getDrvCertImg() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .load(accountCarInfoBean.getDrvCertImg())
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(new GlideImageTarget(activity, xszImage));
                // Preloaded image URLs also become the submission paths, so a re-commit can send
                // them unchanged without new uploads.
                drivingImagePath = accountCarInfoBean.getDrvCertImg();
            }
            if (accountCarInfoBean.getLicenseImg() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .load(accountCarInfoBean.getLicenseImg())
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(new GlideImageTarget(activity, czcyyzImage));
                licenseImagePath = accountCarInfoBean.getLicenseImg();
            }
            if (accountCarInfoBean.getBrand() != null) {
                carBrand.setText(accountCarInfoBean.getBrand());
            }
            if (accountCarInfoBean.getCarModel() != null) {
                carType.setText(accountCarInfoBean.getCarModel());
            }
            // The plate is split at two characters to refill both controls, the inverse of the
            // join in submitCarInfo. XY12345 puts XY on the province button and 12345 in the
            // number field.
            if (accountCarInfoBean.getPlateNum() != null) {
                carLicenseProvince.setText(accountCarInfoBean.getPlateNum().substring(0, 2));
                carLicenseNumber.setText(accountCarInfoBean.getPlateNum().substring(2));
            }
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // String results for all three tags are only shown as a toast, and no field or path
        // changes.
        if (tag.equals("postImage")) {
            showToast(activity, result);
        }
        if (tag.equals("saveTaxiInfo")) {
            showToast(activity, result);
        }
        if (tag.equals("getCarInfo")) {
            showToast(activity, result);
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
    protected void initComponent(AppComponent appComponent) {
        DaggerMainActivityComponent
                .builder()
                .initialize(appComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // The subscription is kept in subscriptions so that onDestroy can end it and the bus stops
        // calling into the finished activity.
        subscriptions.add(RxBus.getInstance().observe(Event.class)
                .subscribe(new Action1<Event>() {

                    @Override
                    public void call(Event event) {
                        if (event.tag.equals("car_brand")) {
                            // Events with any other tag are ignored, and for car_brand the data
                            // must be a String.
                            String brand = (String) event.data;
                            TaxiInfoRegisterActivity.this.carBrand.setText(brand);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here: a splash_main_info event is posted on the bus, the activity
        // finishes, and returning true marks the key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Event busEvent = new Event<>();
            busEvent.tag = "splash_main_info";
            RxBus.getInstance().post(busEvent);
            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Posts the same splash_main_info event and finishes, as the back-key path in onKeyDown
        // does.
        super.onBackPressed();
        Event busEvent = new Event<>();
        busEvent.tag = "splash_main_info";
        RxBus.getInstance().post(busEvent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing is skipped if it was already done. After unsubscribe, the
        // CompositeSubscription also unsubscribes anything added to it later.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up in the activity's content, so the layout from getLayoutId must
        // already be set, and the bound fields are null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.taxi_info_register_activity;
    }
}
