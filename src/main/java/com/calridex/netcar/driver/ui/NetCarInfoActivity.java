/*
 * Read-only screen that shows the driver's car record, with four collapsible sections.
 * initComponent injects presenter, and initData wires the four section title bars and asks
 * presenter to load the record. Results come back through the ItemCallback methods:
 * onResult(Object, String) fills the text fields and starts the image loads, while
 * onResult(String, String) shows a message. Expanding and collapsing sections is delegated to
 * presenter.toggleCertSections, and presenter must be injected before initData runs.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.view.View;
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
import com.calridex.netcar.driver.customview.GlideImageTarget;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.AccountCarInfoBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.xw.repo.XEditText;

/**
 * 网约车车辆信息（只读），四个证件分区可展开收起
 */
public class NetCarInfoActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback {
    /**
     * These field names are written and cleared by name in NetCarInfoActivity$$ViewBinder, so
     * renaming or retyping one here needs the matching layout view and binder line.
     */
    @BindView(R.id.xszxx_title_lin)
    LinearLayout xszxxTitleLin;
    @BindView(R.id.xszxx_up_down)
    ImageView xszxxUpDown;
    @BindView(R.id.xszxx_lin)
    LinearLayout xszxxLin;
    @BindView(R.id.car_owner_name)
    XEditText carOwnerName;
    @BindView(R.id.car_license_number)
    XEditText carLicenseNumber;
    @BindView(R.id.car_brand)
    XEditText carBrand;
    @BindView(R.id.car_type)
    XEditText carType;
    @BindView(R.id.car_color)
    XEditText carColor;
    @BindView(R.id.car_plate_date)
    XEditText carPlateDate;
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
    XEditText wycyyzDate;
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
    XEditText bxdDate;
    @BindView(R.id.bxd_image)
    ImageView bxdImage;

    /**
     * Null until initComponent's inject(this) fills it; every other method here depends on it.
     */
    public DriverOrderPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.net_car_info_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds a component from the application-wide AppComponent plus a PresenterModule made
        // for this screen, then injects into this instance.
        DaggerMainActivityComponent.builder().appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity)).build().inject(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("车辆信息");
        // The stored user info only feeds the car-info request parameters here.
        UserInfo userInfo = AppContext.getInstance().getPrefs();
        xszxxTitleLin.setOnClickListener(this);
        cldjzTitleLin.setOnClickListener(this);
        wycyyzTitleLin.setOnClickListener(this);
        bxdTitleLin.setOnClickListener(this);
        // The answer is routed by tag; getCarInfo is handled in both onResult overloads, one for
        // data and one for a message.
        presenter.loadCarInfo(RequestParams.carInfoParams(activity, userInfo));
    }

    @Override
    public void onClick(View v) {
        // Each title bar maps to the name of the container field it controls, and that string is
        // what gets passed on as the tag.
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
        }
    }

    private void toggleSections(String tag) {
        // All four containers and all four UpDown images are passed on every click, in the same
        // fixed order, whichever section was tapped.
        presenter.toggleCertSections(tag, xszxxLin, cldjzLin, wycyyzLin, bxdLin, xszxxUpDown, cldjzUpDown, wycyyzUpDown, bxdUpDown);
    }

    @Override
    public void onResult(Object data, String tag) {
        // Only the getCarInfo tag is handled; data is cast to AccountCarInfoBean without a check,
        // so this tag must always carry that type.
        if (tag.equals("getCarInfo")) {
            AccountCarInfoBean bean = (AccountCarInfoBean) data;
            // A null value leaves the view's current text in place rather than clearing it.
            setIfPresent(carOwnerName, bean.getName());
            setIfPresent(carLicenseNumber, bean.getPlateNum());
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
            showImage(bean.getDrvCertImg(), xszImage);
            showImage(bean.getRegisImg(), cldjzImage);
            showImage(bean.getLicenseImg(), wycyyzImage);
            showImage(bean.getTrafficIssImg(), bxdImage);
        }
    }

    /**
     * For example, a null name leaves carOwnerName showing its layout text, while an empty string
     * replaces it with empty text.
     */
    private static void setIfPresent(TextView view, String text) {
        if (text != null) {
            view.setText(text);
        }
    }

    /**
     * A null URL leaves the ImageView untouched.
     */
    private void showImage(String url, ImageView imageView) {
        if (url == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.centerCrop().placeholder(R.mipmap.__picker_ic_photo_black_48dp).error(R.mipmap.__picker_ic_photo_black_48dp);
        // thumbnail(0.1f) first requests a copy at a tenth of the target size. The placeholder and
        // the error image are the same picker icon, so a failed load looks the same as one not yet
        // finished.
        Glide.with(activity).asBitmap().load(url).apply(options).thumbnail(0.1f).into(new GlideImageTarget(activity, imageView));
    }

    @Override
    public void onResult(String msg, String tag) {
        // Messages under any other tag are dropped.
        if (tag.equals("getCarInfo")) {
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
}
