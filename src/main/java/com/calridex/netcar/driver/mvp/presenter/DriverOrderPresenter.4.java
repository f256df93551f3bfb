package com.calridex.netcar.driver.mvp.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.api.RequestManager;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.mvp.model.AccountCarInfoBean;
import com.calridex.netcar.driver.mvp.model.AccountDriverInfoBean;
import com.calridex.netcar.driver.mvp.model.MainDataBean;
import com.calridex.netcar.driver.mvp.model.ProtocolBean;
import com.calridex.netcar.driver.mvp.model.RegisterBean;
import com.calridex.netcar.driver.mvp.model.ResponseModel;
import com.calridex.netcar.driver.mvp.model.SQianBean;
import com.calridex.netcar.driver.mvp.callback.ItemCallback;
import com.calridex.netcar.driver.mvp.callback.ListCallback;
import com.calridex.netcar.driver.ui.IntercityOrderFlowActivity;
import com.calridex.netcar.driver.ui.OrderFlowActivity;
import com.calridex.netcar.driver.ui.SpecialLineOrderFlowActivity;
import com.calridex.netcar.driver.ui.TaxiOrderFlowActivity;
import com.calridex.netcar.driver.utils.MoneyUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.google.gson.Gson;
import com.iflytek.cloud.SynthesizerListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the driver order screens. It opens the order flow activity that matches the
 * order's business type, shows the re-login and payment dialogs, and runs server requests. Each
 * result goes back to a view callback, identified by a string tag.
 */
public class DriverOrderPresenter {

    private String cachedCode;
    private AlertDialog alertDialog;
    private LoadingView loadingDialog;
    private RxAppCompatActivity activity;
    private final UserInfo preferences;
    private final Gson gson;
    private ItemCallback view;
    private ListCallback driverCarView;



    /**
     * Only carBusn 0, 1 and 2 start a screen. Any other value returns without starting anything.
     * The tapped order decides the branch, while the list argument is used only for types 1 and 2.
     */
    public void startOrderFlow(Context context, MainDataBean.OrderListBean orderListBean, List<MainDataBean.OrderListBean> orderListBeause) {
        List<MainDataBean.OrderListBean> orderListBeans = new ArrayList<>();
        if (orderListBean.getCarBusn() == 0){
            orderListBeans.clear();
            // Ride-hailing sends just the tapped order. It is still wrapped in a list, so the
            // OrderBean extra is always a JSON array whatever the branch.
            orderListBeans.add(orderListBean);
            //网约车
            Intent intent1 = new Intent();
            // The stored car type picks the flow screen: "0" opens the standard flow and "1" opens
            // the taxi flow.
            if (preferences.getCarType().equals("0")){
                intent1.setClass(activity, OrderFlowActivity.class);
            }else if (preferences.getCarType().equals("1")){
                intent1.setClass(activity, TaxiOrderFlowActivity.class);
            }
            intent1.putExtra("type","order_list");
            intent1.putExtra("OrderBean",gson.toJson(orderListBeans));
            activity.startActivity(intent1);
        }else if (orderListBean.getCarBusn() == 1){
            orderListBeans.clear();
            // Intercity and special line send the whole list passed in, not only the tapped order.
            orderListBeans.addAll(orderListBeause);
            //城际
            Intent intent2 = new Intent();
            intent2.setClass(activity, IntercityOrderFlowActivity.class);
            intent2.putExtra("type","order_list");
            intent2.putExtra("OrderBean",gson.toJson(orderListBeans));
            activity.startActivity(intent2);
        }else if (orderListBean.getCarBusn() == 2){
            orderListBeans.clear();
            orderListBeans.addAll(orderListBeause);
            //专线
            Intent intent3 = new Intent();
            intent3.setClass(activity, SpecialLineOrderFlowActivity.class);
            intent3.putExtra("type","order_list");
            intent3.putExtra("OrderBean",gson.toJson(orderListBeans));
            intent3.putExtra("from_activity","MainActivity");
            // Special line also sends the tapped order on its own and marks the caller. The screen
            // then gets both the full list and the selected item.
            intent3.putExtra("orderListCallBean",gson.toJson(orderListBean));
            activity.startActivity(intent3);
        }
    }

    /**
     * Speaks the notice and shows the dialog at the same time. The listener passed in receives the
     * speech events.
     */
    public void showLoginElsewhereDialog(SynthesizerListener synthesizerListener) {
        AppContext.getSynthesizer().startSpeaking("您的账号已在其他设备登录，请重新登录", synthesizerListener);
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("您的账号已在其他设备登录，想要继续接单请重新登录。")
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        view.onResult((Object) "", "showExitDialog");
                    }
                })
                .show().setCancelable(false);
    }

    /**
     * Tells the driver that a passenger paid. The message shows the last four characters of the
     * passenger's login mobile and the formatted fare.
     */
    public void showPaymentDialog(SynthesizerListener synthesizerListener, SQianBean sQianBean) {

        String phoneNum = sQianBean.getLoginMobile();
        // These take indexes 7 through 10. For an 11-character number such as "ABCDEFG1234" they
        // give "1234". A number shorter than 11 characters throws StringIndexOutOfBoundsException
        // before any dialog appears. A null number throws NullPointerException.
        String NumOne = phoneNum.substring(7, 8);
        String NumTwo = phoneNum.substring(8, 9);
        String NumThree = phoneNum.substring(9, 10);
        String NumFour = phoneNum.substring(10, 11);

        double totalMoney = sQianBean.getTotalMoney();

        // Kept in a field so the button handler can dismiss this same dialog.
        alertDialog = new AlertDialog.Builder(activity)
                .setTitle("收款提示")
                .setMessage("收到来自尾号" + NumOne + NumTwo + NumThree + NumFour + "乘客支付的车费" + MoneyUtils.formatMoney(totalMoney) + "元")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        view.onResult((Object) "", "splash_money");
                        alertDialog.dismiss();
                    }
                })
                .show();

        // Called after show(), so the countdown starts only once the dialog is on screen.
        startCountdown(5);
    }

    /**
     * Loads the cancel reasons and reports them under the tag getCancleOrderTypeInfo. The request
     * runs on the io scheduler and the result arrives on the main thread. bindToLifecycle ties the
     * subscription to the activity.
     */
    public void loadCancelOrderTypes(Map<String, String> params) {
        RequestManager.getInstance().getAvailableCities(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<String>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    // The view's showError is called with the tag when the request starts. Its
                    // showMessage is called with the same tag after the stream terminates, whether
                    // it succeeded or failed.
                    @Override
                    public void call() {
                        view.showError("getCancleOrderTypeInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getCancleOrderTypeInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<List<String>>>() {
                    @Override
                    public void call(ResponseModel<List<String>> listResponseModel) {
                        // "0000" means success and the response body is passed on. Any other code
                        // passes the first sub-error message under the same tag. The receiver has
                        // to tell a result from an error message by the payload itself.
                        if (listResponseModel.getCode().equals("0000")) {
                            view.onResult(listResponseModel.getResponse(), "getCancleOrderTypeInfo");
                        } else {
                            // If sub_errors is empty or null, get(0) throws inside this action.
                            // RxJava routes that exception to the error action below, so the view
                            // gets the generic error string instead.
                            view.onResult(listResponseModel.getSub_errors().get(0).getMessage(), "getCancleOrderTypeInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures, and exceptions thrown in the success
                        // action, all end here with the generic error message.
                        view.onResult(activity.getResources().getString(R.string.error_message), "getCancleOrderTypeInfo");
                    }
                });
    }

    /**
     * Same request and flow as loadCancelOrderTypes. Results go to driverCarView instead, and each
     * onResult call carries the extra true argument.
     */
    public void loadCancelOrderTypesForSecondView(Map<String, String> params) {
        RequestManager.getInstance().getAvailableCities(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<String>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("getCancleOrderTypeInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("getCancleOrderTypeInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<List<String>>>() {
                    @Override
                    public void call(ResponseModel<List<String>> listResponseModel) {
                        if (listResponseModel.getCode().equals("0000")) {
                            driverCarView.onResult(listResponseModel.getResponse(), "getCancleOrderTypeInfo",true);
                        } else {
                            driverCarView.onResult(listResponseModel.getSub_errors().get(0).getMessage(), "getCancleOrderTypeInfo",true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getCancleOrderTypeInfo",true);
                    }
                });
    }

    /**
     * Loads the car info and reports it under getCarInfo. On success the payload is an
     * AccountCarInfoBean, and otherwise it is a message string.
     */
    public void loadCarInfo(Map<String, String> params) {

        RequestManager.getInstance().getCarInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<AccountCarInfoBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getCarInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getCarInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<AccountCarInfoBean>>() {
                    @Override
                    public void call(ResponseModel<AccountCarInfoBean> listResponseModel) {
                        if (listResponseModel.getCode().equals("0000")) {
                            view.onResult(listResponseModel.getResponse(), "getCarInfo");
                        } else {
                            view.onResult(listResponseModel.getSub_errors().get(0).getMessage(), "getCarInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getCarInfo");
                    }
                });
    }

    /**
     * Loads the driver info under getDriverInfo. On success the payload is an
     * AccountDriverInfoBean, and otherwise it is a message string.
     */
    public void loadDriverInfo(Map<String, String> params) {
        RequestManager.getInstance().getDriverInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<AccountDriverInfoBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getDriverInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getDriverInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<AccountDriverInfoBean>>() {
                    @Override
                    public void call(ResponseModel<AccountDriverInfoBean> listResponseModel) {
                        if (listResponseModel.getCode().equals("0000")) {
                            view.onResult(listResponseModel.getResponse(), "getDriverInfo");
                        } else {
                            view.onResult(listResponseModel.getSub_errors().get(0).getMessage(), "getDriverInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getDriverInfo");
                    }
                });
    }

    /**
     * Cancels the order under cancleOrder. Success sends a placeholder payload rather than the
     * response body.
     */
    public void cancelOrder(Map<String, String> params) {

        RequestManager.getInstance().getVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("cancleOrder");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("cancleOrder");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> responseModel) {
                        if (responseModel.getCode().equals("0000")) {
                            view.onResult((Object) "", "cancleOrder");
                        } else {
                            // Both branches currently send the first sub-error's message. The
                            // CANCE_UPPER_LIMIT code gives the view no different payload.
                            if (responseModel.getSub_errors().get(0).getCode().equals("CANCE_UPPER_LIMIT")) {
                                view.onResult(responseModel.getSub_errors().get(0).getMessage(), "cancleOrder");
                            } else {
                                view.onResult(responseModel.getSub_errors().get(0).getMessage(), "cancleOrder");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "cancleOrder");
                    }
                });
    }

    /**
     * Loads the protocol entries as a map of ProtocolBean values under getProtocolUrl.
     */
    public void loadProtocolUrl(Map<String, String> params) {
        RequestManager.getInstance().getProtocols(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<HashMap<String, ProtocolBean>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getProtocolUrl");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getProtocolUrl");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<HashMap<String, ProtocolBean>>>() {
                    @Override
                    public void call(ResponseModel<HashMap<String, ProtocolBean>> responseModel) {
                        if (responseModel.getCode().equals("0000")) {
                            view.onResult(responseModel.getResponse(), "getProtocolUrl");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getProtocolUrl");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getProtocolUrl");
                    }
                });
    }


    /**************************************** register ****************************************/

    public void loadRegisterCode(Map<String, String> params) {
        // The start and end callbacks get an empty tag here. Only the result is tagged, as
        // getRegisterCode. A view that filters its loading state by tag must also handle the empty
        // one.
        RequestManager.getInstance().submitFeedback(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> responseModel) {
                        if (responseModel.getCode().equals("0000")) {
                            // On success the response string itself is passed to the view.
                            view.onResult(responseModel.getResponse(), "getRegisterCode");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getRegisterCode");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getRegisterCode");
                    }
                });
    }

    /**
     * Registers the driver. Like the code request, it uses an empty tag for start and end and the
     * tag register for the result. The success payload is a RegisterBean.
     */
    public void register(Map<String, String> params) {
        RequestManager.getInstance().registerDriver(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<RegisterBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<RegisterBean>>() {
                    @Override
                    public void call(ResponseModel<RegisterBean> responseModel) {
                        if (responseModel.getCode().equals("0000")) {
                            view.onResult(responseModel.getResponse(), "register");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "register");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "register");
                    }
                });
    }

    /**
     * Saves the ride-hailing driver info. Success sends a placeholder payload, so the view learns
     * only that the call succeeded.
     */
    public void saveNetCarDriverInfo(Map<String, String> params) {
        RequestManager.getInstance().submitRealName(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("saveNetCarDriverInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("saveNetCarDriverInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> result) {
                        if (result.getCode().equals("0000")) {
                            view.onResult((Object) "", "saveNetCarDriverInfo");
                        } else {
                            view.onResult(result.getSub_errors().get(0).getMessage(), "saveNetCarDriverInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "saveNetCarDriverInfo");
                    }
                });
    }

    /**
     * Saves the ride-hailing car info under saveNetCarInfo. Like the driver info save, it reports
     * only success or a message.
     */
    public void saveNetCarInfo(Map<String, String> params) {
        RequestManager.getInstance().uploadIdCard(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("saveNetCarInfo");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("saveNetCarInfo");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> result) {
                        if (result.getCode().equals("0000")) {
                            view.onResult((Object) "", "saveNetCarInfo");
                        } else {
                            view.onResult(result.getSub_errors().get(0).getMessage(), "saveNetCarInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "saveNetCarInfo");
                    }
                });
    }

    /**
     * Saves the taxi driver info. Start and end use an empty tag, and only the result carries
     * saveTaxiDriverInfo.
     */
    public void saveTaxiDriverInfo(Map<String, String> params) {
        RequestManager.getInstance().uploadDriverLicense(params)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> result) {
                        if (result.getCode().equals("0000")) {
                            view.onResult((Object) "", "saveTaxiDriverInfo");
                        } else {
                            view.onResult(result.getSub_errors().get(0).getMessage(), "saveTaxiDriverInfo");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "saveTaxiDriverInfo");
                    }
                });
    }

}
