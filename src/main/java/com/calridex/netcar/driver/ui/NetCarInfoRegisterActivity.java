/*
 * Registers the driver's car record, or re-submits it when the launching Intent carries
 * update_info. Text comes from typing, from pickers run by presenter, and from a brand published
 * on RxBus. Each of the four images is picked through presenter, uploaded in onActivityResult, and
 * its server path stored when onResult sees postImage. btn_next validates through presenter, and
 * submitCarInfo sends a signed parameter map; a saveNetCarInfo result opens AuditActivity. In
 * update mode the saved record is loaded first, and fillCarInfo copies its values and image paths
 * into the form.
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

/**
 * 网约车车辆信息注册（带 update_info 时为修改）：行驶证、车辆登记证、网约车运输证、保险单
 */
public class NetCarInfoRegisterActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback {
    @BindView(R.id.xszxx_title_lin)
    LinearLayout xszxxTitleLin;
    @BindView(R.id.xszxx_up_down)
    ImageView xszxxUpDown;
    @BindView(R.id.xszxx_lin)
    LinearLayout xszxxLin;
    @BindView(R.id.car_owner_name)
    XEditText carOwnerName;
    @BindView(R.id.car_license_province)
    Button carLicenseProvince;
    @BindView(R.id.car_license_number)
    XEditText carLicenseNumber;
    @BindView(R.id.car_brand)
    TextView carBrand;
    @BindView(R.id.car_brand_lin)
    LinearLayout carBrandLin;
    @BindView(R.id.car_type)
    XEditText carType;
    @BindView(R.id.car_color)
    TextView carColor;
    @BindView(R.id.car_color_lin)
    LinearLayout carColorLin;
    @BindView(R.id.car_plate_date)
    TextView carPlateDate;
    @BindView(R.id.car_plate_date_lin)
    LinearLayout carPlateDateLin;
    @BindView(R.id.car_vin_code)
    XEditText carVinCode;
    @BindView(R.id.car_engine_num)
    XEditText carEngineNum;
    @BindView(R.id.driving_license_number)
    XEditText drivingLicenseNumber;
    @BindView(R.id.xsz_image)
    ImageView xszImage;
    @BindView(R.id.cldjz_title_lin)
    LinearLayout cldjzTitleLin;
    @BindView(R.id.cldjz_up_down)
    ImageView cldjzUpDown;
    @BindView(R.id.cldjz_lin)
    LinearLayout cldjzLin;
    @BindView(R.id.cldjz_image)
    ImageView cldjzImage;
    @BindView(R.id.wycyyz_title_lin)
    LinearLayout wycyyzTitleLin;
    @BindView(R.id.wycyyz_up_down)
    ImageView wycyyzUpDown;
    @BindView(R.id.wycyyz_lin)
    LinearLayout wycyyzLin;
    @BindView(R.id.wycyyz_code)
    XEditText wycyyzCode;
    @BindView(R.id.wycyyz_date)
    TextView wycyyzDate;
    @BindView(R.id.wycyyz_date_lin)
    LinearLayout wycyyzDateLin;
    @BindView(R.id.wycyyz_image)
    ImageView wycyyzImage;
    @BindView(R.id.bxd_title_lin)
    LinearLayout bxdTitleLin;
    @BindView(R.id.bxd_up_down)
    ImageView bxdUpDown;
    @BindView(R.id.bxd_lin)
    LinearLayout bxdLin;
    @BindView(R.id.bxd_code)
    XEditText bxdCode;
    @BindView(R.id.bxd_date)
    TextView bxdDate;
    @BindView(R.id.bxd_date_lin)
    LinearLayout bxdDateLin;
    @BindView(R.id.bxd_image)
    ImageView bxdImage;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Null until initComponent's inject(this); initData, onClick and every upload or submit go
     * through it.
     */
    public DriverOrderPresenter presenter;

    /**
     * Holds the RxBus subscription from initView so onDestroy can cancel it; otherwise the
     * listener would keep writing to carBrand after the screen is gone.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Result of the latest picker return; the postImage branch of onResult reads its first entry's
     * compressed path for the preview, so it must still describe the pick that was uploaded.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Only whether this is null matters. Non-null loads the saved record on start and makes
     * submitCarInfo use car.reCommitCarInfo with carId and carBusnInfoId.
     */
    private String updateInfo;
    /**
     * Set in initData; the request parameters and submitCarInfo read the company, driver and car
     * ids from it.
     */
    private UserInfo userInfo;
    // 已上传图片的服务器路径
    private String drivingImagePath = "";
    /**
     * Together with drivingImagePath, these are sent as drvCertImg, regisImg, licenseImg and
     * trafficIssImg, and are also handed to validateVehicleInsurance.
     */
    private String registerImagePath = "";
    private String licenseImagePath = "";
    private String insuranceImagePath = "";
    // 当前选择的图片：100 行驶证，101 车辆登记证，102 网约车运输证，103 保险单
    private int imageType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.net_car_info_register_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds a component from AppComponent plus a PresenterModule made for this screen, then
        // injects presenter into this instance.
        DaggerMainActivityComponent.builder().appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity)).build().inject(this);
    }

    /**
     * Listens for every RxBus Event but acts only on the car_brand tag, whose data must be a
     * String or the cast throws inside the subscriber.
     */
    @Override
    protected void initView() {
        // 品牌由 CarBrandSelectActivity 以 "car_brand" 发回
        subscriptions.add(RxBus.getInstance().observe(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        if (event.tag.equals("car_brand")) {
                            carBrand.setText((String) event.data);
                        }
                    }
                }, new Action1<Throwable>() {
                    // An error handler is always supplied because RxJava 1 throws
                    // OnErrorNotImplementedException from a subscriber without one; here an error
                    // just ends the subscription with no feedback.
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("网约车车辆信息");
        // Absent means a new registration; the extra's value is never read beyond this null test.
        updateInfo = getIntent().getStringExtra("update_info");
        userInfo = AppContext.getInstance().getPrefs();
        // Every view in this array needs a case in onClick, which switches on the view id; a view
        // without a case would get a listener that does nothing.
        View[] clickable = {xszxxTitleLin, cldjzTitleLin, wycyyzTitleLin, bxdTitleLin, carLicenseProvince, carBrandLin,
                carColorLin, carPlateDateLin, wycyyzDateLin, bxdDateLin, xszImage, cldjzImage, wycyyzImage, bxdImage, btnNext};
        for (View view : clickable) {
            view.setOnClickListener(this);
        }
        // A TransformationMethod changes only what is drawn; submitCarInfo reads getText, so it
        // sees the typed characters, not the masked display.
        carLicenseNumber.setTransformationMethod(new MaskTransformation(true));
        // A new registration starts blank. Only update mode fetches the saved record, which comes
        // back under getCarInfo and is passed to fillCarInfo.
        if (updateInfo != null) {
            presenter.loadCarInfo(RequestParams.carInfoParams(activity, userInfo));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xszxx_title_lin:
                toggleSections("xszxxLin");
                break;
            case R.id.cldjz_title_lin:
                toggleSections("cldjzLin");
                break;
            case R.id.wycyyz_title_lin:
                toggleSections("wycyyzLin");
                break;
            case R.id.bxd_title_lin:
                toggleSections("bxdLin");
                break;
            case R.id.car_license_province:
                // The province Button is the picker's target, and its text later becomes the first
                // part of plateNum.
                presenter.showCarNumberPicker(this, carLicenseProvince);
                break;
            case R.id.car_brand_lin:
                // No activity result is read; the chosen brand comes back over RxBus to the
                // subscription made in initView.
                startActivity(new Intent(activity, CarBrandSelectActivity.class));
                break;
            case R.id.car_color_lin:
                // The choices come from the car_colors string array resource.
                presenter.showSinglePicker(this, carColor, getResources().getStringArray(R.array.car_colors));
                break;
            case R.id.car_plate_date_lin:
                presenter.showDatePicker(carPlateDate);
                break;
            case R.id.wycyyz_date_lin:
                presenter.showDatePicker(wycyyzDate);
                break;
            case R.id.bxd_date_lin:
                presenter.showDatePicker(bxdDate);
                break;
            case R.id.xsz_image:
                // Codes 100 to 103 stand for xszImage, cldjzImage, wycyyzImage and bxdImage in
                // that order. onActivityResult accepts exactly this range, and onResult uses the
                // same number to choose the path field.
                pickImage(100);
                break;
            case R.id.cldjz_image:
                pickImage(101);
                break;
            case R.id.wycyyz_image:
                pickImage(102);
                break;
            case R.id.bxd_image:
                pickImage(103);
                break;
            case R.id.btn_next:
                // Submission happens only when the presenter's check passes. The image arguments
                // are the stored server paths, which only an upload result or fillCarInfo can set.
                if (presenter.validateVehicleInsurance(carOwnerName, carBrand, carType, carColor, carLicenseNumber, carPlateDate,
                        carVinCode, carEngineNum, drivingLicenseNumber, wycyyzCode, wycyyzDate, bxdCode, bxdDate,
                        insuranceImagePath, drivingImagePath, registerImagePath, licenseImagePath)) {
                    submitCarInfo();
                }
                break;
        }
    }

    private void toggleSections(String tag) {
        presenter.toggleCertSections(tag, xszxxLin, cldjzLin, wycyyzLin, bxdLin, xszxxUpDown, cldjzUpDown, wycyyzUpDown, bxdUpDown);
    }

    private void pickImage(int type) {
        // Stored before the picker opens because the upload answer carries no type; onResult
        // routes the returned path by this field, so only one pick-and-upload should be in flight
        // at a time.
        imageType = type;
        presenter.openPictureSelector(this, false, true, type, true, true);
    }

    private void uploadImage(File file) {
        // params is a shared map that submitCarInfo also fills; clearing it first keeps keys from
        // an earlier request out of this one.
        params.clear();
        params.put("appKey", "android");
        params.put("v", "1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        params.put("method", "common.appUploadNew");
        // The signature covers every key put so far and is added last; any key put after this line
        // would not be covered by it.
        params.put("sign", SignUtils.sign(params, RequestParams.SIGN_KEY));
        Map<String, RequestBody> parts = new HashMap<>();
        // The quotes inside the key close the part name and append a filename attribute once the
        // key is used as a multipart part name, so the server receives the file's own name.
        parts.put("image0\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        // The postImage branch of onResult handles a successful upload; its server path is not
        // known until then.
        presenter.uploadImage(ServerConfig.UPLOAD_URL, params, parts);
    }

    /**
     * 提交车辆信息
     */
    private void submitCarInfo() {
        // Clearing first drops the upload keys, such as method common.appUploadNew, left in the
        // shared map.
        params.clear();
        params.put("appKey", "android");
        params.put("v", "1.0");
        params.put("deviceId", DeviceUtils.getDeviceId(activity));
        // Name, VIN and engine number are trimmed; the other text values are sent exactly as
        // displayed.
        params.put("name", carOwnerName.getText().toString().trim());
        params.put("brand", carBrand.getText().toString());
        // The carType view supplies carModel; the carType key further down is always the fixed
        // value 0, along with carNat.
        params.put("carModel", carType.getText().toString());
        params.put("carColor", carColor.getText().toString());
        // Example: province text XY and number text " 12345 " give plateNum XY12345. fillCarInfo
        // reverses this by splitting after the first two characters.
        params.put("plateNum", carLicenseProvince.getText().toString() + carLicenseNumber.getText().toString().trim());
        params.put("fstPlateTime", carPlateDate.getText().toString());
        params.put("vinCode", carVinCode.getText().toString().trim());
        params.put("engineNum", carEngineNum.getText().toString().trim());
        params.put("drvCertNum", drivingLicenseNumber.getText().toString());
        params.put("drvCertImg", drivingImagePath);
        params.put("regisImg", registerImagePath);
        params.put("licenseNum", wycyyzCode.getText().toString());
        params.put("registDate", wycyyzDate.getText().toString());
        params.put("licenseImg", licenseImagePath);
        params.put("trafficIssNum", bxdCode.getText().toString());
        params.put("trafficIssEndDate", bxdDate.getText().toString());
        params.put("trafficIssImg", insuranceImagePath);
        // Company and driver ids come from the stored user info, not from the form.
        params.put("cmpyId", userInfo.getCompanyId());
        params.put("drvId", userInfo.getDrvId());
        params.put("carNat", "0");
        params.put("carType", "0");
        // Update mode adds the car and car-business-info ids from user info; a new registration
        // sends neither.
        if (updateInfo != null) {
            params.put("method", "car.reCommitCarInfo");
            params.put("carId", userInfo.getCarId());
            params.put("carBusnInfoId", userInfo.getCarBusnInfoId());
        } else {
            params.put("method", "car.carInfoCommit");
        }
        // Signed after method and every other key are in place, so the signature covers all of
        // them.
        params.put("sign", SignUtils.sign(params, RequestParams.SIGN_KEY));
        presenter.saveNetCarInfo(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request codes 100 to 103 is handled; a cancelled pick leaves
        // selectedMedia, imageType's path field and the preview unchanged.
        if (resultCode == RESULT_OK && requestCode >= 100 && requestCode <= 103) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // An upload happens only when the first item was both compressed and cropped, and the
            // compressed file is what gets sent; otherwise nothing is uploaded and no message is
            // shown.
            if (selectedMedia.get(0).isCompressed() && selectedMedia.get(0).isCut()) {
                uploadImage(new File(selectedMedia.get(0).getCompressPath()));
            }
        }
    }

    /**
     * Unlike the read-only screen's version, this one has no null check, so fillCarInfo tests each
     * path before calling it.
     */
    private void showImage(String path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.centerCrop().placeholder(R.mipmap.__picker_ic_photo_black_48dp).error(R.mipmap.__picker_ic_photo_black_48dp);
        Glide.with(activity).asBitmap().load(path).apply(options).thumbnail(0.1f).into(new GlideImageTarget(activity, imageView));
    }

    @Override
    public void onResult(Object data, String tag) {
        // The first returned file's server path is stored, while the preview uses the local
        // compressed file, so the image shows without downloading it back.
        if (tag.equals("postImage")) {
            String path = ((ImageBean) data).getFiles().get(0).getFilePath();
            String local = selectedMedia.get(0).getCompressPath();
            // If no branch matches, for example when imageType is still 0, the path is dropped but
            // the success toast below still appears.
            if (imageType == 100) {
                drivingImagePath = path;
                showImage(local, xszImage);
            } else if (imageType == 101) {
                registerImagePath = path;
                showImage(local, cldjzImage);
            } else if (imageType == 102) {
                licenseImagePath = path;
                showImage(local, wycyyzImage);
            } else if (imageType == 103) {
                insuranceImagePath = path;
                showImage(local, bxdImage);
            }
            showToast(activity, "上传图片成功");
        }
        // The form is finished after AuditActivity starts, so going back does not return to it.
        if (tag.equals("saveNetCarInfo")) {
            showToast(activity, "保存成功，已将车辆信息提交审核");
            startActivity(new Intent(activity, AuditActivity.class));
            finish();
        }
        if (tag.equals("getCarInfo")) {
            fillCarInfo((AccountCarInfoBean) data);
        }
    }

    private void fillCarInfo(AccountCarInfoBean bean) {
        String plate = bean.getPlateNum();
        // Example: XY12345 gives province XY and number 12345. A null plate, or one of two
        // characters or fewer, leaves both views unchanged.
        if (plate != null && plate.length() > 2) {
            carLicenseProvince.setText(plate.substring(0, 2));
            carLicenseNumber.setText(plate.substring(2));
        }
        // Null fields keep whatever the form already shows.
        setIfPresent(carOwnerName, bean.getName());
        setIfPresent(carBrand, bean.getBrand());
        setIfPresent(carType, bean.getCarModel());
        setIfPresent(carColor, bean.getCarColor());
        setIfPresent(carPlateDate, bean.getFstPlateTime());
        setIfPresent(carVinCode, bean.getVinCode());
        setIfPresent(carEngineNum, bean.getEngineNum());
        setIfPresent(drivingLicenseNumber, bean.getDrvCertNum());
        setIfPresent(wycyyzCode, bean.getLicenseNum());
        setIfPresent(wycyyzDate, bean.getRegistDate());
        setIfPresent(bxdCode, bean.getTrafficIssNum());
        setIfPresent(bxdDate, bean.getTrafficIssEndDate());
        // 保留已有图片路径，修改时不必重新上传
        if (bean.getDrvCertImg() != null) {
            drivingImagePath = bean.getDrvCertImg();
            showImage(drivingImagePath, xszImage);
        }
        // A null image keeps the current path and preview; a non-null one replaces both, so it is
        // sent again on submit without a new upload.
        if (bean.getRegisImg() != null) {
            registerImagePath = bean.getRegisImg();
            showImage(registerImagePath, cldjzImage);
        }
        if (bean.getLicenseImg() != null) {
            licenseImagePath = bean.getLicenseImg();
            showImage(licenseImagePath, wycyyzImage);
        }
        if (bean.getTrafficIssImg() != null) {
            insuranceImagePath = bean.getTrafficIssImg();
            showImage(insuranceImagePath, bxdImage);
        }
    }

    /**
     * A null value never clears a view; an empty string does replace its text.
     */
    private static void setIfPresent(TextView view, String text) {
        if (text != null) {
            view.setText(text);
        }
    }

    @Override
    public void onResult(String msg, String tag) {
        // Failure or message text for the three request tags becomes a toast; anything else is
        // ignored.
        if (tag.equals("postImage") || tag.equals("saveNetCarInfo") || tag.equals("getCarInfo")) {
            showToast(activity, msg);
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

    /**
     * The isUnsubscribed test avoids a repeated unsubscribe. Once unsubscribed, a
     * CompositeSubscription also unsubscribes anything added to it afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
