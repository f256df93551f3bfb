package com.calridex.netcar.driver.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.qqtheme.framework.entity.CarNumberCity;
import cn.qqtheme.framework.entity.CarNumberProvince;
import cn.qqtheme.framework.picker.CarNumberPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.api.RequestManager;
import com.calridex.netcar.driver.customview.CircleImageView;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.mvp.model.BankBean;
import com.calridex.netcar.driver.mvp.model.FinishOrderBean;
import com.calridex.netcar.driver.mvp.model.IndentStatusEntity;
import com.calridex.netcar.driver.mvp.model.MainDataBean;
import com.calridex.netcar.driver.mvp.model.OrderListsBean;
import com.calridex.netcar.driver.mvp.model.PayBean;
import com.calridex.netcar.driver.mvp.model.ResponseModel;
import com.calridex.netcar.driver.mvp.callback.ItemCallback;
import com.calridex.netcar.driver.mvp.callback.ListCallback;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.MoneyUtils;
import com.calridex.netcar.driver.utils.TimeUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.iflytek.cloud.SynthesizerListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.h_2;
import rx.schedulers.Schedulers;

/**
 * Presenter for the driver's order screens. Every result goes to a callback as a (payload, tag)
 * pair, so each tag string must match what the receiving view checks for. Requests are bound to
 * activity's lifecycle through bindToLifecycle.
 */
public class DriverOrderPresenter {
    private final UserInfo preferences;
    private LoadingView loadingDialog;
    private int count = 0;
    private final LocationCache cacheManager;
    private String phone;
    private RxAppCompatActivity activity;




    /**
     * Reports to view under the tag "finishBindBankCard". A success sends an empty payload. Any
     * other code sends a fixed failure text, and request errors send the generic error_message
     * string.
     */
    public void bindBankCard(Map<String,String> map){
        RequestManager.getInstance().unbindBankCard(map)
                .b(Schedulers.b())
                .compose(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("finishBindBankCard");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("finishBindBankCard");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel data) {
                        // Only the code "0000" counts as success; a null code throws here.
                        if(data.getCode().equals("0000")){
                            view.onResult("","finishBindBankCard");
                        }else{
                            view.onFailure("解绑失败","finishBindBankCard");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onFailure(activity.getResources().getString(R.string.error_message),"finishBindBankCard");
                    }
                });
    }

    /**
     * On success, the server message is passed as the payload under "withdrawDeposit". Any other
     * code always gets the same fixed failure text, whatever the server said.
     */
    public void withdrawDeposit(Map<String,String> map){
        RequestManager.getInstance().updateDriverProfile(map)
                .b(Schedulers.b())
                .compose(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("withdrawDeposit");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("withdrawDeposit");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel data) {
                        if(data.getCode().equals("0000")){
                            view.onResult(data.getMsg(),"withdrawDeposit");
                        }else{
                            view.onFailure("今天已申请提现过","withdrawDeposit");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onFailure(activity.getResources().getString(R.string.error_message),"withdrawDeposit");
                    }
                });
    }
    /**
     * On success, the BankBean response is the payload under "getBank". On failure, the first
     * sub-error's message is shown.
     */
    public void getBankList(Map<String,String> map){
        RequestManager.getInstance().getBankInfo(map)
                .b(Schedulers.b())
                .compose(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getBank");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getBank");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<BankBean>>() {
                    @Override
                    public void call(ResponseModel<BankBean> data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel<BankBean> data) {
                        if(data.getCode().equals("0000")){
                            view.onResult(data.getResponse(),"getBank");
                        }else{
                            // Assumes at least one sub-error on failure; an empty list throws
                            // inside the result handler.
                            view.onFailure(((ResponseModel.SubErrorsBean)data.getSub_errors().get(0)).getMessage(),"getBank");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onFailure(activity.getResources().getString(R.string.error_message),"getBank");
                    }
                });
    }
    /**
     * Reports under "bindBank": an empty payload on success, a fixed failure text otherwise.
     */
    public void bindBank(Map<String,String> map){
        RequestManager.getInstance().bindBankCard(map)
                .b(Schedulers.b())
                .compose(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("bindBank");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("bindBank");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel data) {
                        if(data.getCode().equals("0000")){
                            view.onResult("","bindBank");
                        }else{
                            view.onFailure("绑卡失败","bindBank");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onFailure(activity.getResources().getString(R.string.error_message),"bindBank");
                    }
                });
    }


    public void announceCancelOrder(String phone,SynthesizerListener mTtsListener){
        if(phone != null){
            // Assumes phone has at least 11 characters; a shorter string throws
            // StringIndexOutOfBoundsException. Characters 7, 8 and 9 and the rest from index 10
            // are joined with spaces, so "12345678901" is spoken as "8 9 0 1".
            AppContext.getSynthesizer().startSpeaking("尾号"+phone.substring(7,8)+" "+phone.substring(8,9)+" "+phone.substring(9,10)+" "+phone.substring(10)+"的乘客已取消订单",mTtsListener);
        }
        // Runs whether or not phone is null, and does not wait for the speech to end. The
        // countdown finishes by reporting "finishActivity" to the view.
        startCountdown(3);
    }

    /**
     * 播报账单已发送，然后开始倒计时
     * @param phone 电话
     * @param mTtsListener 回调
     */
    public void announceOrderSent(int type, String phone, SynthesizerListener mTtsListener, Context context, IndentStatusEntity indentStatusEntity, OrderListsBean.ResponseBean responseBean){
        // Same 11-character rule and digit spacing as announceCancelOrder.
        if(phone != null){
            AppContext.getSynthesizer().startSpeaking("已发送账单给尾号"+phone.substring(7,8)+" "+phone.substring(8,9)+" "+
                    phone.substring(9,10)+" "+phone.substring(10)+"的乘客",mTtsListener);
        }
        // The flags are reset and the cache deactivated even when phone is null, and before the
        // countdown starts.
        preferences.setOrderFlag("0");
        preferences.setTripFlag("0");
        cacheManager.setActive(false);
        startCountdown(3);
    }
    /**
     * 开启倒计时
     * @param time 倒计时时间
     */
    public void startCountdown(final int time){
        // Only completion matters: it sends "finishActivity" to the view. Ticks are ignored, and
        // an error only prints its trace, so after an error "finishActivity" is never sent.
        h_2<Long> s = new h_2<Long>() {
            @Override
            public void onCompleted() {
                view.onResult("" ,"finishActivity");
            }

            @Override
            public void onError(Throwable e) {
                //错误处理
                e.printStackTrace();
            }

            @Override
            public void onNext(Long aLong) {
            }
        };

        Observable.a(0L, 1L, TimeUnit.SECONDS)
                .b(time + 1)
                .c(new Func1<Long, Long>() {
                    // 将已发出的计数转换为剩余秒数
                    @Override
                    public Long call(Long aLong) {
                        // For time 3, the counts 0, 1, 2, 3 become 3, 2, 1, 0.
                        return time - aLong;
                    }
                })
                .b(Schedulers.a())
                .a(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .b(s);
    }


    public void bindOrderHeader(OrderListsBean.ResponseBean responseBean, IndentStatusEntity indentStatusEntity,
                                TextView tv_lastPhone, CircleImageView img_avatar, TextView tv_start, TextView tv_end) {
        // indentStatusEntity takes precedence. responseBean is read only when indentStatusEntity
        // is null. An isOther of 0 selects the login mobile; any other value selects the other
        // phone.
        if(indentStatusEntity != null){
            if(indentStatusEntity.getIsOther() == 0){
                if(indentStatusEntity.getLoginMobile() != null){
                    phone = indentStatusEntity.getLoginMobile();
                    int phoneLenght = phone.length();
                    // Needs at least 4 characters, otherwise substring throws. It shows the last
                    // four, so "12345678901" gives "8901".
                    tv_lastPhone.setText(phone.substring(phoneLenght-4,phoneLenght));
                }
            }else{
                if(indentStatusEntity.getOtherPhone() != null){
                    phone = indentStatusEntity.getOtherPhone();
                    int phoneLenght = phone.length();
                    tv_lastPhone.setText(phone.substring(phoneLenght-4,phoneLenght));
                }
            }

            if(indentStatusEntity.getImgAvator() != null){
                Glide.with(activity)
                        .load(indentStatusEntity.getImgAvator())
                        .apply(new RequestOptions().e()
                                .a(R.drawable.default_head)
                                .b(R.drawable.default_head)
                                .b(true)
                                .diskCacheStrategy(DiskCacheStrategy.b)
                        ).into(img_avatar);
            }else{
                // Loading "" with the same options, instead of skipping the call, still routes
                // img_avatar through Glide. The view therefore ends up with default_head rather
                // than whatever it showed before.
                Glide.with(activity)
                        .load("")
                        .apply(new RequestOptions().e().a(R.drawable.default_head).b(R.drawable.default_head).b(true).diskCacheStrategy(DiskCacheStrategy.b)
                        ).into(img_avatar);
            }
            tv_start.setText(indentStatusEntity.getOrderStartAddress());
            tv_end.setText(indentStatusEntity.getOrderEndAddress());
        }else if(responseBean != null){
            if(responseBean.getIsOther() == 0){
                if(responseBean.getLoginMobile() != null){
                    phone = responseBean.getLoginMobile();
                    int phoneLenght = phone.length();
                    tv_lastPhone.setText(phone.substring(phoneLenght-4,phoneLenght));
                }
            }else{
                if(responseBean.getOtherPhone() != null){
                    phone = responseBean.getOtherPhone();
                    int phoneLenght = phone.length();
                    tv_lastPhone.setText(phone.substring(phoneLenght-4,phoneLenght));
                }
            }

            if(responseBean.getImgAvator() != null){
                Glide.with(activity)
                        .load(responseBean.getImgAvator())
                        .apply(new RequestOptions().e().a(R.drawable.default_head)
                                .b(true)
                                .diskCacheStrategy(DiskCacheStrategy.b)
                                .b(R.drawable.default_head)

                        ).into(img_avatar);
            }else{
                // Same empty-model load as the indentStatusEntity branch, so a missing avatar
                // still resets img_avatar.
                Glide.with(activity)
                        .load("")
                        .apply(new RequestOptions().e().a(R.drawable.default_head)
                                .b(true)
                                .diskCacheStrategy(DiskCacheStrategy.b)
                                .b(R.drawable.default_head)

                        ).into(img_avatar);
            }
            tv_start.setText(responseBean.getOrderStartAddress());
            tv_end.setText(responseBean.getOrderEndAddress());
        }
        // phone is a field shared by all three bind methods. When neither source gives a number,
        // it keeps the value from the previous call, and that value is what gets passed on (null
        // if nothing was ever set).
        view.onResult(phone,"OrderFlowActivity");
    }


    public void bindOrderCard(OrderListsBean.ResponseBean responseBean,TextView tv_lastPhone, TextView tv_start,
                              TextView tv_end, TextView tv_cityName, TextView tv_endCityName, int size){
        // With null responseBean, the text views keep their old content, but onResult still
        // reports the current phone field.
        if(responseBean != null){
            if(responseBean.getIsOther() == 0){
                if(responseBean.getLoginMobile() != null){
                    phone = responseBean.getLoginMobile();
                    Log.i("123",phone);
                }
            }else{
                if(responseBean.getOtherPhone() != null){
                    phone = responseBean.getOtherPhone();
                    Log.i("12345",phone);
                }
            }

            tv_start.setText(responseBean.getOrderStartAddress());
            tv_end.setText(responseBean.getOrderEndAddress());
            tv_cityName.setText(responseBean.getCityName());
            // The passenger count is appended to the end city, so size 3 gives "...(3人)".
            tv_endCityName.setText(responseBean.getOrderEndCityName()+"("+size+"人)");
        }
        view.onResult(phone,"OrderFlowActivity");
    }

    public void bindOrderListItem(MainDataBean.OrderListBean itemData,TextView tv_lineName,TextView tv_price,TextView tv_price1,
                                  TextView tv_num,TextView passengers,TextView tv_start,TextView tv_end,int count){

        // With null itemData, no view is touched, but onResult still fires with the current phone
        // field.
        if(itemData != null){
            if(itemData.getIsOther() == 0){
                if(itemData.getLoginMobile() != null){
                    phone = itemData.getLoginMobile();
                }
            }else{
                if(itemData.getOtherPhone() != null){
                    phone = itemData.getOtherPhone();
                }
            }
            // When the line name is null, tv_lineName keeps its previous text.
            if(itemData.getLineName()!= null){
                tv_lineName.setText(itemData.getLineName());
            }
            // The extra price view shows only when payStatus is 0; any other status hides it.
            if(itemData.getPayStatus() == 0){
                tv_price1.setVisibility(View.VISIBLE);
            }else{
                tv_price1.setVisibility(View.GONE);
            }
            // The price is prefixed with "¥" after MoneyUtils.format, and getCountPass is followed
            // by "人".
            tv_price.setText("¥"+ MoneyUtils.format(itemData.getPreMoney()));
            tv_start.setText(itemData.getOrderStartAddress());
            tv_end.setText(itemData.getOrderEndAddress());
            tv_num.setText(itemData.getCountPass()+"人");
        }
        view.onResult(phone,"OrderFlowActivity");
    }

    /**
     * A success reports an empty payload under "finishOrder". Network or parsing errors always use
     * the generic error_message text under "finishOrder", never "finishOrder_0009".
     */
    public void finishOrder(Map<String,String> map){
        RequestManager.getInstance().finishOrder(map)
                .b(Schedulers.b())
                .compose(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("finishOrder");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("finishOrder");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<FinishOrderBean>>() {
                    @Override
                    public void call(ResponseModel<FinishOrderBean> data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel<FinishOrderBean> data) {
                        if(data.getCode().equals("0000")){
                            view.onResult("","finishOrder");
                        }else{
                            // Assumes the failed response carries at least one sub-error; an empty
                            // list throws here. "TRIP_IS_OVER" gets its own tag "finishOrder_0009"
                            // so the view can treat an already-ended trip apart from other
                            // failures.
                            if(data.getSub_errors().get(0).getCode().equals("TRIP_IS_OVER")){
                                view.onFailure(data.getSub_errors().get(0).getMessage(),"finishOrder_0009");
                            }else{
                                view.onFailure(data.getSub_errors().get(0).getMessage(),"finishOrder");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onFailure(activity.getResources().getString(R.string.error_message),"finishOrder");
                    }
                });
    }

    /**
     *  选择日期
     */

    public void showDatePicker(final TextView dateView) {
        final DatePicker picker = new DatePicker(activity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(activity, 10));
        // The selectable range runs from 1900-01-01 to 2111-01-11, and the wheels start on today's
        // date from TimeUtils.
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(1900, 1, 1);
        picker.setSelectedItem(TimeUtils.getYear(), TimeUtils.getMonth(), TimeUtils.getDay());
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The parts are joined exactly as the picker passes them, as year-month-day with
                // "-".
                dateView.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While a wheel turns, the title shows a preview date that combines the turned
                // wheel's value with the other wheels' current picks.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * 显示车牌选择器
     *
     * @param activity
     * @param carNumber
     */
    public void showCarNumberPicker(final Activity activity, final Button carNumber) {
        final CarNumberPicker picker = new CarNumberPicker(activity);
        picker.setOffset(3);
        picker.setSelectedIndex(11, 0);
        picker.setOnPickListener(new LinkagePicker.OnPickListener<CarNumberProvince, CarNumberCity, Void>() {
            @Override
            public void onPicked(CarNumberProvince province, CarNumberCity cityOrArea, Void none) {
                String selected = String.format(Locale.PRC, "%s%s",
                        picker.getSelectedFirstItem(), picker.getSelectedSecondItem());
                // The items' string form can contain "name=", which is stripped so the button
                // shows only the two picked values run together.
                carNumber.setText(selected.replace("name=", ""));
            }
        });
        picker.show();
    }

    /**
     * 显示单项选择器
     *
     * @param activity
     * @param orderCancelReason
     */
    public void showSinglePicker(Activity activity, final TextView orderCancelReason,String[] str) {
        SinglePicker<String> picker = new SinglePicker<String>(activity,  str);
        // Touching outside does not close this picker, so the user has to confirm or cancel
        // explicitly. The first entry of str is preselected.
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        // Cycling is off, so the list stops at both ends instead of wrapping.
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                orderCancelReason.setText(item);
            }
        });
        picker.show();
    }


    private ItemCallback view;
    private ListCallback driverCarView;
    /**
     * Sends the same payOrder request as getQrCodeUrl, but reports to driverCarView with the extra
     * true argument. Pick the method by which callback the screen implements.
     */
    public void getQrCodeUrlForQrView(Map<String, String> map) {
        RequestManager.getInstance().payOrder(map)
                .b(Schedulers.b())
                .compose(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("getQRCodeUrl");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("getQRCodeUrl");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<PayBean>>() {
                    @Override
                    public void call(ResponseModel<PayBean> data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel<PayBean> data) {
                        if(data.getCode().equals("0000")){
                            driverCarView.onResult(data.getResponse(),"getQRCodeUrl",true);
                        }else{
                            // Assumes at least one sub-error on failure, as in the other payOrder
                            // handler.
                            driverCarView.onFailure(data.getSub_errors().get(0).getMessage(),"getQRCodeUrl",true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        driverCarView.onFailure(activity.getResources().getString(R.string.error_message),"getQRCodeUrl",true);
                    }
                });
    }


    /**
     * Reports to view under "getQRCodeUrl". The tag is shared with getQrCodeUrlForQrView but sent
     * to a different callback.
     */
    public void getQrCodeUrl(Map<String, String> map) {
        RequestManager.getInstance().payOrder(map)
                .b(Schedulers.b())
                .compose(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getQRCodeUrl");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getQRCodeUrl");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<PayBean>>() {
                    @Override
                    public void call(ResponseModel<PayBean> data) {
                        handleResult(data);
                    }

                    /**
                     * 处理请求结果
                     * @param data 返回的数据
                     */
                    private void handleResult(ResponseModel<PayBean> data) {
                        if(data.getCode().equals("0000")){
                            view.onResult(data.getResponse(),"getQRCodeUrl");
                        }else{
                            view.onFailure(data.getSub_errors().get(0).getMessage(),"getQRCodeUrl");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    /**
                     * 请求异常
                     * @param error 错误信息
                     */
                    private void handleError(Throwable error) {
                        view.onFailure(activity.getResources().getString(R.string.error_message),"getQRCodeUrl");
                    }
                });
    }


}
