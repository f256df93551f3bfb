/*
 * Shows a driver's stored profile in three collapsible sections, each made of a title row, a
 * content layout and an arrow image. initData reads the saved user info, registers the title rows
 * for clicks and asks the presenter for the driver info. The result for the tag "getDriverInfo"
 * arrives in onResult(Object, String), which fills the text fields and loads four images through
 * Glide; a message for that tag arrives in onResult(String, String) and is shown as a toast.
 * presenter stays null until initComponent injects it, so initData relies on injection having run
 * first.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.calridex.netcar.driver.mvp.model.AccountDriverInfoBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.UserInfo;
import com.xw.repo.XEditText;

public class NetCarDriverInfoActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks.ItemCallback {
    /**
     * Package-private rather than private, because the generated binder assigns these fields
     * directly from the same package.
     */
    @BindView(R.id.sfzxx_up_down)
    ImageView sfzxxUpDown;
    @BindView(R.id.sfzxx_title_lin)
    LinearLayout sfzxxTitleLin;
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
    @BindView(R.id.jszxx_title_lin)
    LinearLayout jszxxTitleLin;
    @BindView(R.id.jsz_code)
    XEditText jszCode;
    @BindView(R.id.jsz_date)
    XEditText jszDate;
    @BindView(R.id.jsz_image)
    ImageView jszImage;
    @BindView(R.id.jszxx_lin)
    LinearLayout jszxxLin;
    @BindView(R.id.wyczxx_up_down)
    ImageView wyczxxUpDown;
    @BindView(R.id.wyczxx_title_lin)
    LinearLayout wyczxxTitleLin;
    @BindView(R.id.wycz_code)
    XEditText wyczCode;
    @BindView(R.id.wycz_image)
    ImageView wyczImage;
    @BindView(R.id.wyczxx_lin)
    LinearLayout wyczxxLin;
    /**
     * Filled by Dagger field injection in initComponent, which requires a non-private field.
     */
    public DriverOrderPresenter presenter;
    /**
     * Loaded from the app's prefs in initData and used only to build the driver-info request.
     */
    private UserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns every field annotated with BindView; it throws if any of those ids is missing
        // from the current layout.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.net_car_driver_info_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // Builds the component with a PresenterModule that receives this activity, then injects
        // presenter into it.
        DaggerMainActivityComponent.builder().appComponent(appComponent)
                .presenterModule(new PresenterModule(this, activity)).build().inject(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("司机信息");
        userInfo = AppContext.getInstance().getPrefs();
        // The three title rows all route to onClick, which tells them apart by view id.
        sfzxxTitleLin.setOnClickListener(this);
        jszxxTitleLin.setOnClickListener(this);
        wyczxxTitleLin.setOnClickListener(this);
        // The reply comes back through onResult, under the tag "getDriverInfo".
        presenter.loadDriverInfo(RequestParams.buildDriverInfoParams(activity, userInfo));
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
    public void onClick(View v) {
        // Clicks from views with any other id match no case and are ignored.
        switch (v.getId()) {
            case R.id.sfzxx_title_lin:
                // Only the first argument differs between the three cases: it names the tapped
                // section, while the three content layouts and the three arrows are always passed
                // in the same order.
                presenter.toggleIdSections("sfzxxLin", sfzxxLin, jszxxLin, wyczxxLin, sfzxxUpDown, jszxxUpDown, wyczxxUpDown);
                break;
            case R.id.jszxx_title_lin:
                presenter.toggleIdSections("jszxxLin", sfzxxLin, jszxxLin, wyczxxLin, sfzxxUpDown, jszxxUpDown, wyczxxUpDown);
                break;
            case R.id.wyczxx_title_lin:
                presenter.toggleIdSections("wyczxxLin", sfzxxLin, jszxxLin, wyczxxLin, sfzxxUpDown, jszxxUpDown, wyczxxUpDown);
                break;
        }
    }

    @Override
    public void onResult(Object obj, String tag) {
        // A result with any other tag is ignored, and a null tag would throw on equals.
        if (tag.equals("getDriverInfo")) {
            // The cast assumes this tag always carries an AccountDriverInfoBean; any other type
            // throws ClassCastException.
            AccountDriverInfoBean info = (AccountDriverInfoBean) obj;
            // Each text field is set only when its value is non-null, so a missing value leaves
            // the field as it was.
            if (info.getName() != null) {
                driverName.setText(info.getName());
            }

            if (info.getAddrCommt() != null) {
                driverAddress.setText(info.getAddrCommt());
            }

            if (info.getDrvLicenseFstDate() != null) {
                jszDate.setText(info.getDrvLicenseFstDate());
            }

            if (info.getDrvLicenseNum() != null) {
                jszCode.setText(info.getDrvLicenseNum());
            }

            if (info.getLicenseNum() != null) {
                wyczCode.setText(info.getLicenseNum());
            }

            if (info.getNumIdentity() != null) {
                driverIdentityCard.setText(info.getNumIdentity());
            }

            // One options object is shared by all four loads: the image is center-cropped, and the
            // same placeholder appears while loading and on error.
            RequestOptions options = new RequestOptions();
            options.centerCrop().placeholder(R.mipmap.__picker_ic_photo_black_48dp)
                    .error(R.mipmap.__picker_ic_photo_black_48dp);

            // thumbnail(0.1f) first shows a copy at a tenth of the target size, so a 400 px wide
            // view gets a 40 px preview until the full bitmap arrives; each load uses its own
            // GlideImageTarget around the matching image view.
            if (info.getImgIdentityPros() != null) {
                Glide.with(activity).asBitmap().load(info.getImgIdentityPros()).apply(options).thumbnail(0.1f).into(new GlideImageTarget(activity, idCardZmImage));
            }

            if (info.getImgIdentityCons() != null) {
                Glide.with(activity).asBitmap().load(info.getImgIdentityCons()).apply(options).thumbnail(0.1f).into(new GlideImageTarget(activity, idCardFmImage));
            }

            // The license image goes to wyczImage and the driving-license image to jszImage.
            if (info.getLicenseImg() != null) {
                Glide.with(activity).asBitmap().load(info.getLicenseImg()).apply(options).thumbnail(0.1f).into(new GlideImageTarget(activity, wyczImage));
            }

            if (info.getDrvLicenseImg() != null) {
                Glide.with(activity).asBitmap().load(info.getDrvLicenseImg()).apply(options).thumbnail(0.1f).into(new GlideImageTarget(activity, jszImage));
            }


        }

    }

    @Override
    public void onResult(String msg, String tag) {
        // A message for the driver-info tag is shown as a toast; a message with any other tag is
        // dropped.
        if (tag.equals("getDriverInfo")) {
            showToast(activity, msg);
        }

    }
}
