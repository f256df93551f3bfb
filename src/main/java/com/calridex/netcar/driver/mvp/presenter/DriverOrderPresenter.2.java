package com.calridex.netcar.driver.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.Toast;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.api.RequestManager;
import com.calridex.netcar.driver.config.AppPaths;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.mvp.model.BalanceObviousBean;
import com.calridex.netcar.driver.mvp.model.IndentStatusEntity;
import com.calridex.netcar.driver.mvp.model.MainDataBean;
import com.calridex.netcar.driver.mvp.model.MyBankBean;
import com.calridex.netcar.driver.mvp.model.OperatingDataBean;
import com.calridex.netcar.driver.mvp.model.OrderInfoBean;
import com.calridex.netcar.driver.mvp.model.OrderListsBean;
import com.calridex.netcar.driver.mvp.model.OrderReceiveBean;
import com.calridex.netcar.driver.mvp.model.ReceiveSetBean;
import com.calridex.netcar.driver.mvp.model.ResponseModel;
import com.calridex.netcar.driver.mvp.model.WithdrawCashDetailBean;
import com.calridex.netcar.driver.mvp.callback.ItemCallback;
import com.calridex.netcar.driver.mvp.callback.ListCallback;
import com.calridex.netcar.driver.service.DriverService;
import com.calridex.netcar.driver.service.GetDistanceService;
import com.calridex.netcar.driver.service.PushService;
import com.calridex.netcar.driver.service.locationservice.Utils;
import com.calridex.netcar.driver.ui.LoginActivity;
import com.calridex.netcar.driver.utils.FileUtils;
import com.calridex.netcar.driver.utils.JsonUtils;
import com.calridex.netcar.driver.utils.SignUtils;
import com.calridex.netcar.driver.utils.UserInfo;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Presenter for the driver's order, income and account requests. Each result reaches the screen
 * through onResult with a tag string naming the request. The tag is how the callback tells results
 * apart, so a renamed tag must also be changed on the receiving side. Requests that use view pass
 * only the tag. Requests that use driverCarView also pass a boolean back. Every request method
 * reads activity and its own callback, so both must be set before the first call.
 */
public class DriverOrderPresenter
{
    /**
     * Supplies tokenId, driver id and phone for the trip reports, which are built here rather than
     * passed in.
     */
    private final UserInfo preferences;//本地存储对象
    //View对象
    private ItemCallback view;
    //View对象
    private ListCallback driverCarView;
    //定义activity引用
    private RxAppCompatActivity activity;
    private LoadingView filterDialog;
    private LoadingView loadingDialog;
    private String cachedCode;
    private Toast toast;
    private AlertDialog alertDialog;
    private Button confirmButton;
    private int retryCount = 0;

    //抢单
    public void robOrder(Map<String, String> map)
    {
        // bindToLifecycle ties the subscription to the activity, so no result or error reaches the
        // callbacks after the activity is destroyed. The other request methods below use the same
        // chain and differ only in endpoint, payload type, callback and tag.
        RequestManager.getInstance().robOrder(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<IndentStatusEntity>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("robOrder");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("robOrder");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<IndentStatusEntity>) o);
                    }

                    public void handleResponse(ResponseModel<IndentStatusEntity> responseModel)
                    {
                        // "0000" is the only code treated as success. Any other code reports the
                        // message of the first sub-error.
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult(responseModel.getResponse(), "robOrder");
                        }
                        else
                        {
                            // DRIVER_GET_ORDERS is given its own tag, robOrder_0009, so the screen
                            // can react to it differently from other failures. The payload is
                            // still the first sub-error's message.
                            if (responseModel.getSub_errors() != null && responseModel.getSub_errors().get(0)
                                    .getCode().equals("DRIVER_GET_ORDERS"))
                            {
                                view.onResult(responseModel.getSub_errors().get(0).getMessage(), "robOrder_0009");
                            }
                            else
                                view.onResult(responseModel.getSub_errors().get(0).getMessage(), "robOrder");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        // Transport or parsing failures report the localized error_message under
                        // the same tag as server-side failures. The screen therefore sees both
                        // kinds of failure as a String.
                        view.onResult(activity.getResources().getString(R.string.error_message), "robOrder");
                    }
                });
    }

    public void logout(Map<String, String> map)
    {
        RequestManager.getInstance().logout(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("logout");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("logout");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<String>) o);
                    }

                    public void handleResponse(ResponseModel<String> responseModel)
                    {
                        // The success payload here is also a String, so success and failure arrive
                        // under "logout" with the same type. Only the content tells them apart.
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult(responseModel.getResponse(), "logout");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "logout");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "logout");
                    }
                });
    }

    //退出登录
    public void logoutOff(Map<String, String> map)
    {
        RequestManager.getInstance().logoutOff(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<String>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("logoutOff");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("logoutOff");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<String>) o);
                    }

                    public void handleResponse(ResponseModel<String> responseModel)
                    {
                        // Same as logout but on the logoutOff endpoint, and results are tagged
                        // "logoutOff".
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult(responseModel.getResponse(), "logoutOff");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "logoutOff");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "logoutOff");
                    }
                });
    }

    //获取默认订单设置信息
    public void getDefaultOrderReceiveSetInfo(Map<String, String> map)
    {
        RequestManager.getInstance().getDefaultOrderReceiveSetInfo(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<OrderReceiveBean>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("getDefaultOrderReceiveSetInfo");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("getDefaultOrderReceiveSetInfo");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<OrderReceiveBean>) o);
                    }

                    public void handleResponse(ResponseModel<OrderReceiveBean> responseModel)
                    {
                        // On success the screen gets an OrderReceiveBean. On failure it gets a
                        // String under the same tag, so the receiver has to check the type.
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult(responseModel.getResponse(), "getDefaultOrderReceiveSetInfo");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getDefaultOrderReceiveSetInfo");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getDefaultOrderReceiveSetInfo");
                    }
                });
    }

    //保存接单设置信息
    public void saveOrderReceiveSetInfo(Map<String, String> map)
    {
        RequestManager.getInstance().saveOrderReceiveSetInfo(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<ReceiveSetBean>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("saveOrderReceiveSetInfo");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("saveOrderReceiveSetInfo");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<ReceiveSetBean>) o);
                    }

                    public void handleResponse(ResponseModel<ReceiveSetBean> responseModel)
                    {
                        // On success the screen gets a ReceiveSetBean. On failure it gets the
                        // first sub-error's message.
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult(responseModel.getResponse(), "saveOrderReceiveSetInfo");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "saveOrderReceiveSetInfo");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "saveOrderReceiveSetInfo");
                    }
                });
    }

    //获取实时订单列表
    public void getRealTimeOrderInfo(Map<String, String> map, boolean isQuery)
    {
        // isQuery is captured from the argument and handed back unchanged on every path, including
        // the error path. This lets the list screen match the result to the call that made it.
        RequestManager.getInstance().getRealTimeOrderInfo(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<OrderInfoBean>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        driverCarView.showError("getRealTimeOrderInfo");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        driverCarView.showMessage("getRealTimeOrderInfo");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<OrderInfoBean>) o);
                    }

                    public void handleResponse(ResponseModel<OrderInfoBean> responseModel)
                    {
                        if (responseModel.getCode().equals("0000"))
                        {
                            driverCarView.onResult(responseModel.getResponse(), "getRealTimeOrderInfo", isQuery);
                        }
                        else
                        {
                            driverCarView.onResult(responseModel.getSub_errors().get(0).getMessage(), "getRealTimeOrderInfo", isQuery);
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getRealTimeOrderInfo", isQuery);
                    }
                });
    }

    //退出并进入登录界面
    public void exitToLogin(Activity activity, Context context)
    {
        // Local files and app data are cleared before the login screen starts, so LoginActivity
        // never sees the previous user's stored state.
        FileUtils.delete(new File(AppPaths.BASE_PATH));
        AppContext.getInstance().resetData();
        // The broadcast and the service stops come after the data reset and before the login
        // screen is opened.
        context.sendBroadcast(Utils.getBroadcastIntent());
        DriverService.getInstance().stop();
        // The Intents are built with the activity field, not the activity parameter, so the field
        // must still be set when this runs.
        context.stopService(new Intent(this.activity, PushService.class));
        context.stopService(new Intent(this.activity, GetDistanceService.class));
        // Called directly here, so whatever cleanup it holds runs during logout.
        AppContext.getInstance().onTerminate();
        // The activity parameter is finished only after the new screen has been started from
        // context.
        context.startActivity(new Intent(this.activity, LoginActivity.class));
        activity.finish();
    }

    //获取预约订单列表
    public void getSubscribeOrderInfo(Map<String, String> map, boolean isQuery)
    {
        RequestManager.getInstance().getSubscribeOrderInfo(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<OrderInfoBean>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        driverCarView.showError("getSubscribeOrderInfo");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        driverCarView.showMessage("getSubscribeOrderInfo");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<OrderInfoBean>) o);
                    }

                    public void handleResponse(ResponseModel<OrderInfoBean> responseModel)
                    {
                        if (responseModel.getCode().equals("0000"))
                        {
                            driverCarView.onResult(responseModel.getResponse(), "getSubscribeOrderInfo", isQuery);
                        }
                        else
                        {
                            driverCarView.onResult(responseModel.getSub_errors().get(0).getMessage(), "getSubscribeOrderInfo", isQuery);
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getSubscribeOrderInfo", isQuery);
                    }
                });
    }

    /**
     * 抢单后报到
     */
    public void reportTripStart(String waitTime, String waitMile, int type, IndentStatusEntity orderItem, OrderListsBean.ResponseBean homePageItem, DriverService service, double latitude, double longitude)
    {
        // When type is 0, every trip field is read from orderItem. Any other value reads from
        // homePageItem. Only the selected object is touched, so the other may be null.
        Map<String, String> params = new HashMap<>();
        params.put("passId", type == 0 ? orderItem.getPassId() : homePageItem.getPassId());
        params.put("orderId", type == 0 ? orderItem.getOrderId() : homePageItem.getOrderId());
        params.put("tripId", type == 0 ? orderItem.getTripId() : homePageItem.getTripId());
        // Appending "" turns the value into text. For example, order type 2 becomes "2", and a
        // null reference becomes "null".
        params.put("orderType", (type == 0 ? orderItem.getOrderType() : homePageItem.getOrderType()) + "");
        params.put("carBusn", (type == 0 ? orderItem.getCarBusn() : homePageItem.getCarBusn()) + "");
        // Longitude goes in tripStartLng and latitude in tripStartLag. Double's text form is used
        // as is, so 121.47 becomes "121.47". A value below 0.001, such as 0.0001, becomes
        // "1.0E-4".
        params.put("tripStartLng", longitude + "");
        params.put("tripStartLag", latitude + "");
        // waitMile and waitTime are already Strings. Appending "" only changes a null into the
        // text "null".
        params.put("waitMile", waitMile + "");
        params.put("waittime", waitTime + "");
        // optionType is fixed at "4" for this report. appKey and version are constants as well.
        params.put("optionType", "4");
        params.put("appKey", "android");
        params.put("version", "1.0");
        params.put("tokenId", preferences.getTokenId());
        // Must stay the last put. sign receives the map as it stands here, so a field added after
        // this line is not covered by the signature, and "sign" itself is not in the map when it
        // is computed.
        params.put("sign", SignUtils.sign(params, "SIGN_KEY_PLACEHOLDER"));
        String json = JsonUtils.toJson(params);
        // Sent through DriverService under 1029 with the driver's phone, not through
        // RequestManager. Nothing is reported to view or driverCarView from here.
        service.send(1029, preferences.getPhone(), json);
    }

    /**
     * 抢单后报到
     */
    public void reportTripStart(String waitTime, String waitMile, MainDataBean.OrderListBean orderItem, DriverService service, double latitude, double longitude)
    {
        // Same report as the overload above, but it always reads from a MainDataBean order and
        // also includes drvId from preferences.
        Map<String, String> params = new HashMap<>();
        params.put("passId", orderItem.getPassId());
        params.put("orderId", orderItem.getOrderId());
        params.put("tripId", orderItem.getTripId());
        params.put("drvId", preferences.getDriverId());
        params.put("orderType", orderItem.getOrderType() + "");
        params.put("carBusn", orderItem.getCarBusn() + "");
        params.put("tripStartLng", longitude + "");
        params.put("tripStartLag", latitude + "");
        params.put("waitMile", waitMile + "");
        params.put("waittime", waitTime + "");
        params.put("optionType", "4");
        params.put("appKey", "android");
        params.put("version", "1.0");
        params.put("tokenId", preferences.getTokenId());
        params.put("sign", SignUtils.sign(params, "SIGN_KEY_PLACEHOLDER"));
        String json = JsonUtils.toJson(params);
        service.send(1029, preferences.getPhone(), json);
    }

    /**
     * 查询是否可以提现
     */
    public void checkWhetherWithdraw(Map<String, String> map)
    {
        // The response type is the raw ResponseModel, and the tag is "whetherWithdraw", not the
        // method name. The boolean passed back is always true.
        RequestManager.getInstance().whetherWithdraw(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        driverCarView.showError("whetherWithdraw");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        driverCarView.showMessage("whetherWithdraw");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel) o);
                    }

                    public void handleResponse(ResponseModel responseModel)
                    {
                        // A "0000" code passes the response payload through unchanged.
                        if (responseModel.getCode().equals("0000"))
                        {
                            driverCarView.onResult(responseModel.getResponse(), "whetherWithdraw", true);
                        }
                        else
                        {
                            // Any non-success code is replaced by a fixed message: the vehicle is
                            // not affiliated, so withdrawal is not allowed. The server's
                            // sub-errors are not read on this path.
                            driverCarView.onResult("您的车辆没有挂靠，不能提现！", "whetherWithdraw", true);
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        // Transport failures still report the generic error_message, not the fixed
                        // withdrawal text.
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "whetherWithdraw", true);
                    }
                });
    }


    /**
     * 获取余额明细
     */
    public void getBalanceObviousInfo(Map<String, String> map, boolean isQuery)
    {
        // Balance details use the same pattern with isQuery handed back unchanged. A
        // BalanceObviousBean arrives on success and a String on failure.
        RequestManager.getInstance().getBalanceObviousInfo(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<BalanceObviousBean>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        driverCarView.showError("getBalanceObviousInfo");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        driverCarView.showMessage("getBalanceObviousInfo");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<BalanceObviousBean>) o);
                    }

                    public void handleResponse(ResponseModel<BalanceObviousBean> responseModel)
                    {
                        if (responseModel.getCode().equals("0000"))
                        {
                            driverCarView.onResult(responseModel.getResponse(), "getBalanceObviousInfo", isQuery);
                        }
                        else
                        {
                            driverCarView.onResult(responseModel.getSub_errors().get(0).getMessage(), "getBalanceObviousInfo", isQuery);
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getBalanceObviousInfo", isQuery);
                    }
                });
    }

    /**
     * 获取提现明细
     */
    public void getWithdrawCashDetail(Map<String, String> map, boolean isQuery)
    {
        // Withdrawal details use the same pattern. A WithdrawCashDetailBean arrives on success and
        // a String on failure, always with the caller's isQuery.
        RequestManager.getInstance().getWithdrawCashDetail(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<WithdrawCashDetailBean>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        driverCarView.showError("getWithdrawCashDetail");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        driverCarView.showMessage("getWithdrawCashDetail");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<WithdrawCashDetailBean>) o);
                    }

                    public void handleResponse(ResponseModel<WithdrawCashDetailBean> responseModel)
                    {
                        if (responseModel.getCode().equals("0000"))
                        {
                            driverCarView.onResult(responseModel.getResponse(), "getWithdrawCashDetail", isQuery);
                        }
                        else
                        {
                            driverCarView.onResult(responseModel.getSub_errors().get(0).getMessage(), "getWithdrawCashDetail", isQuery);
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getWithdrawCashDetail", isQuery);
                    }
                });
    }

    /**
     * 获取运营数据信息
     */
    public void getOperatingDataInfo(Map<String, String> map)
    {
        // Operating data is reported through view, not driverCarView, so no boolean comes back
        // with it.
        RequestManager.getInstance().getOperatingDataInfo(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<OperatingDataBean>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("getOperatingDataInfo");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("getOperatingDataInfo");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<OperatingDataBean>) o);
                    }

                    public void handleResponse(ResponseModel<OperatingDataBean> responseModel)
                    {
                        // On success the payload is an OperatingDataBean. Every other outcome is a
                        // String under "getOperatingDataInfo".
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult(responseModel.getResponse(), "getOperatingDataInfo");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getOperatingDataInfo");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getOperatingDataInfo");
                    }
                });
    }

    //我的相关-我的银行卡信息查询
    public void getMyBankInfo(Map<String, String> map)
    {
        // The payload is a list of bank entries. A successful reply can carry an empty list, which
        // reaches the screen as is.
        RequestManager.getInstance().getMyBankInfo(map)
                .b(rx.g.d.b())
                .compose(activity.<ResponseModel<List<MyBankBean>>>bindToLifecycle())
                .a(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showError("getMyBankInfo");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showMessage("getMyBankInfo");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResponse((ResponseModel<List<MyBankBean>>) o);
                    }

                    public void handleResponse(ResponseModel<List<MyBankBean>> responseModel)
                    {
                        // On success the screen receives the List itself. Failures arrive as a
                        // String under the same tag.
                        if (responseModel.getCode().equals("0000"))
                        {
                            view.onResult(responseModel.getResponse(), "getMyBankInfo");
                        }
                        else
                        {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(), "getMyBankInfo");
                        }
                    }
                }, new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error)
                    {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getMyBankInfo");
                    }
                });
    }


}
