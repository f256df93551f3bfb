package com.calridex.netcar.driver.mvp.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.api.RequestManager;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks.ItemCallback;
import com.calridex.netcar.driver.mvp.model.ImageBean;
import com.calridex.netcar.driver.mvp.model.ResponseModel;
import com.calridex.netcar.driver.utils.IdCardUtils;
import com.calridex.netcar.driver.utils.PhoneUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.xw.repo.XEditText;
import java.util.Map;

// Presenter for the driver screens: submits taxi information, uploads images, toggles
// the expandable certificate and ID sections, opens the picture selector, and validates
// the driver, phone, and vehicle forms.
public class DriverOrderPresenter {

    /**
     * submitTaxiInfo and uploadImage dereference this activity, and every validator passes it to
     * showToast.
     */
    private RxAppCompatActivity activity;
    private LoadingView loadingDialog;

    /**
     * A single callback receives results from both requests. The string tag passed with each
     * result tells them apart.
     */
    private ItemCallback view;

    private String cachedCode;

    public void submitTaxiInfo(Map<String, String> map) {
        // bindToLifecycle ties the request to the activity, so results are not delivered after it
        // is gone. This means activity must be non-null before this method runs.
        RequestManager.getInstance().uploadVehiclePhoto(map)
                .b(rx.g.d.b())
                .a(activity.<ResponseModel<String>>bindToLifecycle())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        // An empty tag is sent here, while uploadImage sends "postImage" through
                        // the same callbacks.
                        view.showError("");
                    }
                }).b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .a(rx.android.b.a_2.a())
                .a(new rx.b.b_2<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> model) {
                        //处理正常的数据
                        handleResponse(model);
                    }

                    public void handleResponse(ResponseModel<String> model) {
                        // "0000" is the only code treated as success. Any other code is reported
                        // with the message of the first entry in sub_errors.
                        if (model.getCode().equals("0000")) {
                            view.onResult((Object) "", "saveTaxiInfo");
                        } else {
                            // Both outcomes carry the tag "saveTaxiInfo", so a view shared by
                            // several requests can tell which one finished.
                            view.onFailure(model.getSub_errors().get(0).getMessage(), "saveTaxiInfo");
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //处理异常
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // The throwable is not passed on. The view always receives the generic
                        // error_message string for transport failures.
                        view.onFailure(activity.getResources().getString(R.string.error_message), "saveTaxiInfo");
                    }
                });
    }

    /***
     * 显示隐藏具体证件信息，同一时间只展开一项
     */
    public void toggleCertSections(String openViewTag, LinearLayout xszxxLin, LinearLayout cldjzLin,
                                   LinearLayout wycyyzmLin, LinearLayout bxdLin, ImageView xszxxImg,
                                   ImageView cldjzImg, ImageView wycyyzmImg, ImageView bxdImg) {
        // Accordion rule: tapping the open section closes every section, and tapping a closed one
        // opens it and closes the rest. Each branch sets all four sections and icons, so the
        // result does not depend on the previous state. downarrow marks the open section and
        // up_icon marks a closed one. A tag that matches no branch leaves everything untouched.
        if (openViewTag.equals("xszxxLin")) {
            if (xszxxLin.getVisibility() == View.VISIBLE) {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);

            } else {
                xszxxLin.setVisibility(View.VISIBLE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.downarrow);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);
            }
        }
        if (openViewTag.equals("cldjzLin")) {
            if (cldjzLin.getVisibility() == View.VISIBLE) {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);

            } else {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.VISIBLE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.downarrow);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);
            }
        }
        // The third section answers to the tag "wycyyzLin", not to the field name wycyyzmLin, so
        // callers must pass that exact string or nothing changes.
        if (openViewTag.equals("wycyyzLin")) {
            if (wycyyzmLin.getVisibility() == View.VISIBLE) {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);

            } else {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.VISIBLE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.downarrow);
                bxdImg.setImageResource(R.drawable.up_icon);
            }
        }
        if (openViewTag.equals("bxdLin")) {
            if (bxdLin.getVisibility() == View.VISIBLE) {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.GONE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.up_icon);

            } else {
                xszxxLin.setVisibility(View.GONE);
                cldjzLin.setVisibility(View.GONE);
                wycyyzmLin.setVisibility(View.GONE);
                bxdLin.setVisibility(View.VISIBLE);

                xszxxImg.setImageResource(R.drawable.up_icon);
                cldjzImg.setImageResource(R.drawable.up_icon);
                wycyyzmImg.setImageResource(R.drawable.up_icon);
                bxdImg.setImageResource(R.drawable.downarrow);
            }
        }
    }

    /**
     * 显示隐藏具体证件信息 身份证 驾驶证 网约车驾照
     */
    public void toggleIdSections(String openViewTag, LinearLayout sfzxxLin, LinearLayout jszxxLin, LinearLayout wyczxxLin, ImageView sfzxxImg, ImageView jszxxImg, ImageView wyczxxImg) {

        // This is the same accordion rule over three sections. Tapping the open one closes all of
        // them, tapping another opens only that one, and an unknown tag changes nothing.
        if (openViewTag.equals("sfzxxLin")) {
            if (sfzxxLin.getVisibility() == View.VISIBLE) {

                sfzxxLin.setVisibility(View.GONE);
                jszxxLin.setVisibility(View.GONE);
                wyczxxLin.setVisibility(View.GONE);

                sfzxxImg.setImageResource(R.drawable.up_icon);
                jszxxImg.setImageResource(R.drawable.up_icon);
                wyczxxImg.setImageResource(R.drawable.up_icon);

            } else {
                sfzxxLin.setVisibility(View.VISIBLE);
                jszxxLin.setVisibility(View.GONE);
                wyczxxLin.setVisibility(View.GONE);

                sfzxxImg.setImageResource(R.drawable.downarrow);
                jszxxImg.setImageResource(R.drawable.up_icon);
                wyczxxImg.setImageResource(R.drawable.up_icon);
            }
        }

        if (openViewTag.equals("jszxxLin")) {
            if (jszxxLin.getVisibility() == View.VISIBLE) {
                sfzxxLin.setVisibility(View.GONE);
                jszxxLin.setVisibility(View.GONE);
                wyczxxLin.setVisibility(View.GONE);

                sfzxxImg.setImageResource(R.drawable.up_icon);
                jszxxImg.setImageResource(R.drawable.up_icon);
                wyczxxImg.setImageResource(R.drawable.up_icon);

            } else {
                sfzxxLin.setVisibility(View.GONE);
                jszxxLin.setVisibility(View.VISIBLE);
                wyczxxLin.setVisibility(View.GONE);

                sfzxxImg.setImageResource(R.drawable.up_icon);
                jszxxImg.setImageResource(R.drawable.downarrow);
                wyczxxImg.setImageResource(R.drawable.up_icon);
            }
        }

        if (openViewTag.equals("wyczxxLin")) {
            if (wyczxxLin.getVisibility() == View.VISIBLE) {
                sfzxxLin.setVisibility(View.GONE);
                jszxxLin.setVisibility(View.GONE);
                wyczxxLin.setVisibility(View.GONE);

                sfzxxImg.setImageResource(R.drawable.up_icon);
                jszxxImg.setImageResource(R.drawable.up_icon);
                wyczxxImg.setImageResource(R.drawable.up_icon);

            } else {
                sfzxxLin.setVisibility(View.GONE);
                jszxxLin.setVisibility(View.GONE);
                wyczxxLin.setVisibility(View.VISIBLE);

                sfzxxImg.setImageResource(R.drawable.up_icon);
                jszxxImg.setImageResource(R.drawable.up_icon);
                wyczxxImg.setImageResource(R.drawable.downarrow);
            }
        }

    }

    /**
     * The activity parameter is used here, not the presenter's field, so the selector opens from
     * whichever activity the caller passes. Only the compress, preview, video preview, crop and
     * max count values come from the arguments. enablePreview feeds two settings, and every other
     * setting is fixed.
     */
    public void openPictureSelector(Activity activity, boolean enableCompress, boolean enablePreview, int maxSelectNum, boolean enablePreviewVedio, boolean cropMode) {
        // 打开相册选择图片
        com.luck.picture.lib.b_2.a(activity).a(com.luck.picture.lib.config.a_2.b())
                .a(R.style.picture_QQ_style).c(4).b(1).m(false).l(true).a(".png").j(true)
                .a(0.5F).b("/CustomPath").a(enablePreviewVedio).h(cropMode).a(1, 1).b(true)
                .e(enableCompress).f(enablePreview).g(enablePreview).k(true).e(90).d(100).i(true)
                .d(true).c(true).f(maxSelectNum);
    }

    /**
     * 验证登录时的手机号码
     */
    public boolean validatePhoneLogin(EditText phoneNumEdit, EditText verifyCodeEdit, CheckBox agreementBox) {
        // Checks run in a fixed order and stop at the first failure, so only one toast is shown.
        // The empty verification code is reported before a badly formatted phone number, and the
        // agreement box is checked last.
        if (phoneNumEdit.getText().toString().equals("")) {
            showToast(activity, "请输入手机号！");
            return false;
        }

        if (verifyCodeEdit.getText().toString().equals("")) {
            showToast(activity, "请输入验证码！");
            return false;
        }

        if (!PhoneUtils.isValidPhone(phoneNumEdit.getText().toString())) {
            showToast(activity, "手机号码格式不正确！");
            return false;
        }

        if (!agreementBox.isChecked()) {
            showToast(activity, "请选择用户协议！");
            return false;
        }

        return true;
    }

    /**
     * This applies the same two phone checks as validatePhoneLogin, without the code or agreement
     * checks. It returns true only when the number is non-empty and PhoneUtils accepts it.
     */
    public boolean validatePhone(EditText phoneNumEdit) {
        if (phoneNumEdit.getText().toString().equals("")) {
            showToast(activity, "请输入手机号！");
            return false;
        }

        if (!PhoneUtils.isValidPhone(phoneNumEdit.getText().toString())) {
            showToast(activity, "手机号码格式不正确！");
            return false;
        }

        return true;
    }

    /**
     * The text fields are checked before the photos. Among the photos, the qualification
     * certificate comes first, then the ID front, then the ID back.
     */
    public boolean validateDriverIdentity(EditText realNameEdit, EditText identityCardNumEdit, EditText licenseCardNumEdit,
                                          String frontUrl, String backUrl, String licenseUrl) {
        if (realNameEdit.getText().toString().equals("")) {
            showToast(activity, "请填写姓名");
            return false;
        }

        if (identityCardNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写身份证号");
            return false;
        }

        // The number is trimmed only for the format check. The empty check above uses the raw
        // text, so a spaces-only entry passes it and reaches IdCardUtils as an empty string.
        if (!IdCardUtils.isValidIdCard(identityCardNumEdit.getText().toString().trim())) {
            showToast(activity, "身份证号码格式不对");
            return false;
        }

        if (licenseCardNumEdit.getText().toString().equals("")) {
            showToast(activity, "请输入从业资格证号");
            return false;
        }

        // The photo URLs are compared with equals, so callers must pass "" for a missing upload. A
        // null here throws NullPointerException instead of showing a toast.
        if (licenseUrl.equals("")) {
            showToast(activity, "请上传从业资格证照片");
            return false;
        }

        if (frontUrl.equals("")) {
            showToast(activity, "请上传身份证正面照片");
            return false;
        }

        if (backUrl.equals("")) {
            showToast(activity, "请上传身份证反面照片");
            return false;
        }

        return true;
    }


    /**
     * Fields are checked in screen order, and the first empty one decides the toast. The online
     * car driver number is checked before the driving licence number, although it comes later in
     * the parameter list.
     */
    public boolean validateDriverDetails(XEditText realNameEdit, TextView adressEdit, TextView firstDrivingTimeEdit,
                                         XEditText idCardEdit, XEditText driveCardEdit, XEditText carDriveCertNoEdit,
                                         String idCardFrontPath, String idCardBackPath, String driveCardPath,
                                         String carDriveCertPath) {
        if (realNameEdit.getText().toString().equals("")) {
            showToast(activity, "请填写姓名");
            return false;
        }

        if (adressEdit.getText().toString().equals("")) {
            showToast(activity, "请填写地址信息");
            return false;
        }

        if (firstDrivingTimeEdit.getText().toString().equals("")) {
            showToast(activity, "请选择首次领取驾照日期");
            return false;
        }

        if (idCardEdit.getText().toString().equals("")) {
            showToast(activity, "请填写身份证号");
            return false;
        }

        // Unlike validateDriverIdentity, the number is not trimmed here, so surrounding spaces go
        // to IdCardUtils as typed.
        if (!IdCardUtils.isValidIdCard(idCardEdit.getText().toString())) {
            showToast(activity, "身份证号码格式不对");
            return false;
        }

        if (carDriveCertNoEdit.getText().toString().equals("")) {
            showToast(activity, "请填写网约车驾驶员证号");
            return false;
        }

        if (driveCardEdit.getText().toString().equals("")) {
            showToast(activity, "请填写驾驶证号");
            return false;
        }

        // The path arguments must be "" rather than null when nothing was uploaded, because equals
        // on a null path throws.
        if (idCardFrontPath.equals("")) {
            showToast(activity, "请上传身份证正面照");
            return false;
        }

        if (idCardBackPath.equals("")) {
            showToast(activity, "请上传身份证反面照");
            return false;
        }

        if (driveCardPath.equals("")) {
            showToast(activity, "请上传驾驶证照片");
            return false;
        }

        if (carDriveCertPath.equals("")) {
            showToast(activity, "请上传网约车证照片");
            return false;
        }
        return true;
    }

    /**
     * It returns true only when every text field is non-empty and both photo paths are non-empty.
     * The first failure shows its toast and stops.
     */
    public boolean validateVehicleRegistration(EditText platformCarNumEdit, TextView carPlantTv,
                                               EditText carModelNumEdit, EditText carPlateNumEdit,
                                               EditText drivingCardNum, String carVehicleCard, String carTranspCardPath) {
        if (platformCarNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写出租车营运证号");
            return false;
        }

        if (carPlantTv.getText().toString().equals("")) {
            showToast(activity, "请选择车辆品牌");
            return false;
        }

        if (carModelNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写车型");
            return false;
        }

        if (carPlateNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写车牌号");
            return false;
        }

        if (drivingCardNum.getText().toString().equals("")) {
            showToast(activity, "请填写行驶证号");
            return false;
        }

        if (carVehicleCard.equals("")) {
            showToast(activity, "请上传行驶证照");
            return false;
        }

        if (carTranspCardPath.equals("")) {
            showToast(activity, "请上传出租车营运证照");
            return false;
        }
        return true;
    }

    /**
     * This is the longest form. Text and date fields are checked before any photo, and the photos
     * are checked in the order policy, vehicle licence, registration, operating certificate.
     */
    public boolean validateVehicleInsurance(EditText platformCarNumEdit, TextView carPlantTv, EditText carModelNumEdit,
                                            TextView carColorTv, EditText carNumberPlateEdit, TextView carNumberPlateTimeTv,
                                            EditText carFrameNumEdit, EditText engineNumEdit, EditText drivingCardNum,
                                            EditText platformCarNumEdit2, TextView carPlatformRegisterTimeTv, EditText insurancePolicyNumEdit,
                                            TextView insurancePolicyExpiryDateTv, String insurancePolicyPath, String carVehicleCard,
                                            String carVehicePath, String carDriveCertPath) {
        // The toast text for this first field is fixed as written, independent of the parameter
        // name.
        if (platformCarNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写姓名");
            return false;
        }

        if (carPlantTv.getText().toString().equals("")) {
            showToast(activity, "请填车辆品牌");
            return false;
        }

        if (carModelNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写车型");
            return false;
        }

        if (carColorTv.getText().toString().equals("")) {
            showToast(activity, "请选择车辆颜色");
            return false;
        }

        if (carNumberPlateEdit.getText().toString().equals("")) {
            showToast(activity, "请填写车牌号");
            return false;
        }

        if (carNumberPlateTimeTv.getText().toString().equals("")) {
            showToast(activity, "请选择初次上牌日期");
            return false;
        }

        if (carFrameNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写车架号");
            return false;
        }

        if (engineNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写发动机号");
            return false;
        }

        if (drivingCardNum.getText().toString().equals("")) {
            showToast(activity, "请填写行驶证号");
            return false;
        }

        if (platformCarNumEdit2.getText().toString().equals("")) {
            showToast(activity, "请填写网约车运营证号");
            return false;
        }

        if (carPlatformRegisterTimeTv.getText().toString().equals("")) {
            showToast(activity, "请选择网约车注册日期");
            return false;
        }

        if (insurancePolicyNumEdit.getText().toString().equals("")) {
            showToast(activity, "请填写保险单号");
            return false;
        }

        if (insurancePolicyExpiryDateTv.getText().toString().equals("")) {
            showToast(activity, "请选择车辆保险截止日期");
            return false;
        }

        if (insurancePolicyPath.equals("")) {
            showToast(activity, "请上传保险单照");
            return false;
        }

        if (carVehicleCard.equals("")) {
            showToast(activity, "请上传行驶证照");
            return false;
        }

        if (carVehicePath.equals("")) {
            showToast(activity, "请上传车辆登记证照");
            return false;
        }

        if (carDriveCertPath.equals("")) {
            showToast(activity, "请上传网约车运营证照");
            return false;
        }
        return true;
    }

    /**
     * The type, the map and imageMap are passed straight to RequestManager. The result and error
     * handling follow the same pattern as submitTaxiInfo.
     */
    public void uploadImage(String type, Map<String, String> map, Map<String, okhttp3.ab> imageMap) {
        RequestManager.getInstance().uploadImage(type, map, imageMap)
                .b(rx.g.d.b())
                .a(activity.<ResponseModel<ImageBean>>bindToLifecycle())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showError("postImage");
                    }
                }).b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showMessage("postImage");
                    }
                })
                .a(rx.android.b.a_2.a())
                .a(new rx.b.b_2<ResponseModel<ImageBean>>() {
                    @Override
                    public void call(ResponseModel<ImageBean> model) {
                        //处理正常的数据
                        handleResponse(model);
                    }

                    public void handleResponse(ResponseModel<ImageBean> model) {
                        if (model.getCode().equals("0000")) {
                            // On success the view receives the ImageBean from the response under
                            // the tag "postImage". Callers tell image results apart from
                            // "saveTaxiInfo" by this tag.
                            view.onResult(model.getResponse(), "postImage");
                        } else {
                            // A non-"0000" code reports the first sub-error under the same
                            // "postImage" tag used for success.
                            view.onFailure(model.getSub_errors().get(0).getMessage(), "postImage");
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //处理异常
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // Network or parsing failures collapse into the generic error_message,
                        // still tagged "postImage".
                        view.onFailure(activity.getResources().getString(R.string.error_message), "postImage");
                    }
                });
    }
}
