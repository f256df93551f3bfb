/*
 * Read-only screen that shows the signed-in driver's saved vehicle details. initComponent injects
 * the presenter, and initData asks it to load car info built from the stored user prefs. The
 * presenter answers through the ItemCallback methods under the tag getCarInfo. An object result
 * fills the text fields and loads the two certificate images, while a string result is shown as a
 * toast. showError and showMessage switch the loading view on and off.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.customview.GlideImageTarget;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.AccountCarInfoBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.xw.repo.XEditText;

public class TaxiInfoActivity extends BaseActivity implements ResultCallbacks.ItemCallback {
    @BindView(R.id.car_license_number)
    XEditText carLicenseNumber;
    @BindView(R.id.car_brand)
    XEditText carBrand;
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

    private UserInfo userInfo;
    /**
     * Set by inject in initComponent, and it must be set before initData uses it.
     */
    public DriverOrderPresenter presenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("车辆信息");
        // userInfo feeds carInfoParams, which builds the load request, and the reply arrives later
        // in onResult.
        userInfo = AppContext.getInstance().getPrefs();
        presenter.loadCarInfo(RequestParams.carInfoParams(activity, userInfo));
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onResult(Object object, String tag) {
        // Any other tag is ignored, so this screen reacts only to the car-info load.
        if (tag.equals("getCarInfo")) {
            AccountCarInfoBean accountCarInfoBean = (AccountCarInfoBean) object;
            // Each field is written only when the bean has a value for it, so a null leaves the
            // layout's existing text in place.
            if (accountCarInfoBean.getDrvCertNum() != null) {
                drivingLicenseNumber.setText(accountCarInfoBean.getDrvCertNum());
            }
            if (accountCarInfoBean.getLicenseNum() != null) {
                czcyyzCode.setText(accountCarInfoBean.getLicenseNum());
            }

            // One options object serves both images: they are center-cropped, and the same picker
            // icon shows while loading and on failure.
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.mipmap.__picker_ic_photo_black_48dp)
                    .error(R.mipmap.__picker_ic_photo_black_48dp);

            if (accountCarInfoBean.getDrvCertImg() != null) {
                // thumbnail(0.1f) first shows a copy at a tenth of full size until the full image
                // arrives, and the bitmap reaches xszImage through GlideImageTarget.
                Glide.with(activity)
                        .asBitmap()
                        .load(accountCarInfoBean.getDrvCertImg())
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(new GlideImageTarget(activity, xszImage));
            }
            // The license image goes to czcyyzImage the same way.
            if (accountCarInfoBean.getLicenseImg() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .load(accountCarInfoBean.getLicenseImg())
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(new GlideImageTarget(activity, czcyyzImage));
            }
            if (accountCarInfoBean.getBrand() != null) {
                carBrand.setText(accountCarInfoBean.getBrand());
            }
            if (accountCarInfoBean.getCarModel() != null) {
                carType.setText(accountCarInfoBean.getCarModel());
            }
            if (accountCarInfoBean.getPlateNum() != null) {
                carLicenseNumber.setText(accountCarInfoBean.getPlateNum());
            }
        }
    }

    @Override
    public void onResult(String result, String tag) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the views up in the activity's content, so the layout from getLayoutId
        // must be in place by then, and the fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.taxi_info_activity;
    }
}
