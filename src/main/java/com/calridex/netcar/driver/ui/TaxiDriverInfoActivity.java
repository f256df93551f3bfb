/*
 * Shows a driver's stored details read-only. initData reads the saved UserInfo, builds request
 * parameters from it and asks the injected presenter to load the driver's info. The presenter
 * answers through the two ItemCallback onResult methods, keyed by a tag string. An object result
 * tagged "getDriverInfo" fills the name, identity and certificate fields and loads three images. A
 * message result with that tag becomes a toast. Views are bound in onCreate and presenter is
 * injected in initComponent, so both must be set before initData dereferences them.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.customview.GlideImageTarget;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.AccountDriverInfoBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.xw.repo.XEditText;

import javax.inject.Inject;

/**
 * 司机司机信息界面
 */

public class TaxiDriverInfoActivity extends BaseActivity implements ResultCallbacks.ItemCallback {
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

    /**
     * Filled by the Dagger component in initComponent and null until then; every server call on
     * this screen goes through it.
     */
    @Inject
    public DriverOrderPresenter presenter;

    /**
     * Taken from the app preferences in initData and used only to build the load request.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.taxi_driver_info_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated ViewBinder; it runs after
        // super.onCreate, and an id missing from the current content view makes binding fail.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("司机信息");
        userInfo = AppContext.getInstance().getPrefs();

        presenter.loadDriverInfo(RequestParams.build(activity, userInfo));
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
    public void showError(String msg) {
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        hideLoadingView();
    }


    @Override
    public void onResult(Object data, String tag) {
        // Only the driver-info tag is handled here; results for any other tag are ignored.
        if (tag.equals("getDriverInfo")) {
            // The cast relies on the presenter delivering an AccountDriverInfoBean for this tag;
            // any other type throws ClassCastException.
            AccountDriverInfoBean accountDriverInfoBean = (AccountDriverInfoBean) data;

            // Each text field is set only for a non-null server value, so a missing value leaves
            // the field as it was.
            if (accountDriverInfoBean.getName() != null) {
                driverName.setText(accountDriverInfoBean.getName());
            }

            if (accountDriverInfoBean.getNumIdentity() != null) {
                driverIdentityCard.setText(accountDriverInfoBean.getNumIdentity());
            }

            if (accountDriverInfoBean.getLicenseNum() != null) {
                serviceCertificationCode.setText(accountDriverInfoBean.getLicenseNum());
            }

            // One options object serves all three loads: centre-cropped, with the same picker icon
            // shown while loading and on failure.
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options.centerCrop().placeholder(R.mipmap.__picker_ic_photo_black_48dp).error(R.mipmap.__picker_ic_photo_black_48dp);

            // thumbnail(0.1f) requests a copy at a tenth of the full size to show while the full
            // image loads; GlideImageTarget receives the bitmap together with the view it belongs
            // to.
            if (accountDriverInfoBean.getLicenseImg() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .load(accountDriverInfoBean.getLicenseImg())
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(new GlideImageTarget(activity, cyzgzImage));
            }

            if (accountDriverInfoBean.getImgIdentityPros() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .load(accountDriverInfoBean.getImgIdentityPros())
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(new GlideImageTarget(activity, idCardZmImage));
            }

            if (accountDriverInfoBean.getImgIdentityCons() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .load(accountDriverInfoBean.getImgIdentityCons())
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(new GlideImageTarget(activity, idCardFmImage));
            }
        }
    }

    /**
     * Message results from the presenter are toasted only for the driver-info tag; other tags are
     * ignored.
     */
    @Override
    public void onResult(String msg, String tag) {
        if (tag.equals("getDriverInfo")) {
            showToast(activity, msg);
        }
    }
}
