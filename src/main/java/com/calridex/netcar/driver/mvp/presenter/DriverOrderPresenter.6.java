package com.calridex.netcar.driver.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.adapter.CancleOrderDialogAdapter;
import com.calridex.netcar.driver.adapter.RecCarAdapter;
import com.calridex.netcar.driver.api.RequestManager;
import com.calridex.netcar.driver.api.RetrofitClient;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.mvp.model.AppVersionInfoBean;
import com.calridex.netcar.driver.mvp.model.BalanceObviousBean;
import com.calridex.netcar.driver.mvp.model.CarBean;
import com.calridex.netcar.driver.mvp.model.IntercityBean;
import com.calridex.netcar.driver.mvp.model.IntercityOrderInfo;
import com.calridex.netcar.driver.mvp.model.IntercityOrderTripStatusBean;
import com.calridex.netcar.driver.mvp.model.MainDataBean;
import com.calridex.netcar.driver.mvp.model.MyBalanceBean;
import com.calridex.netcar.driver.mvp.model.OperatingDataBean;
import com.calridex.netcar.driver.mvp.model.RegisterStatusBean;
import com.calridex.netcar.driver.mvp.model.ResponseModel;
import com.calridex.netcar.driver.mvp.model.TokenBean;
import com.calridex.netcar.driver.mvp.model.XcxInfo;
import com.calridex.netcar.driver.mvp.callback.ItemCallback;
import com.calridex.netcar.driver.mvp.callback.ListCallback;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ad;

import qdx.indexbarlayout.IndexBar;
import qdx.indexbarlayout.IndexLayout;
import qdx.stickyheaderdecoration.a_2;

import rx.h_2;

/**
 * Issues the driver app's network requests and passes each result to a callback together with a
 * string tag naming the request. The callback switches on that tag. view receives a plain result;
 * driverCarView also receives a boolean. activity, view and driverCarView must be set before any
 * method runs, since every method uses them.
 */
public class DriverOrderPresenter {

    private LoadingView loadingDialog;
    private LoadingView filterDialog;
    private Button confirmButton;
    private RxAppCompatActivity activity;
    private ItemCallback view;
    private ListCallback driverCarView;
    private String cachedCode ;

    /**
     * On success the callback gets the response string. Otherwise it gets the first sub-error's
     * message. Both use the tag "postImagePath".
     */
    public void postImagePath(Map<String, String> bodyMap){
        RequestManager.getInstance().postImagePath(bodyMap).b(rx.g.d.b())
                .a(activity.<ResponseModel<String>>bindToLifecycle())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showError("postImagePath");
                    }
                })
                .b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showMessage("postImagePath");
                    }
                })
                .a(rx.android.b.a_2.a())
                .a(new rx.b.b_2<ResponseModel<String>>() {
                    @Override
                    public void call(ResponseModel<String> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<String> responseModel) {
                        // "0000" is the success code. For any other code the message comes from
                        // the first sub-error, so a failed reply must carry at least one, or
                        // get(0) throws inside the handler. getCode() must not return null.
                        if (responseModel.getCode().equals("0000")){
                            view.onResult(responseModel.getResponse(), "postImagePath");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(),"postImagePath");
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        // The Throwable is not inspected. Every failed request reports the same
                        // localized error_message string.
                        view.onResult(activity.getResources().getString(R.string.error_message),"postImagePath");
                    }
                });
    }

    /**
     * isRegisterRx is final so the anonymous handlers below can read it.
     */
    public void getIntercityRoutes(Map<String, String> bodyMap, final boolean isRegisterRx){
        RequestManager.getInstance().getIntercityRoutes(bodyMap).b(rx.g.d.b())
                .a(activity.<ResponseModel<List<IntercityBean>>>bindToLifecycle())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        driverCarView.showError("getIntercityOrder");
                    }
                })
                .b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("getIntercityOrder");
                    }
                })
                .a(rx.android.b.a_2.a())
                .a(new rx.b.b_2<ResponseModel<List<IntercityBean>>>() {
                    @Override
                    public void call(ResponseModel<List<IntercityBean>> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<List<IntercityBean>> responseModel) {
                        if (responseModel.getCode().equals("0000")){
                            // The tag is "getIntercityOrder", not the method name, and callers
                            // must match on that string. isRegisterRx is returned unchanged with
                            // every result.
                            driverCarView.onResult(responseModel.getResponse(), "getIntercityOrder",isRegisterRx);
                        } else if (responseModel.getSub_errors().get(0).getCode().equals("INTERCITY_TYPE_NOT_SET")) {
                            //司机未设置城际类型
                            driverCarView.onResult(responseModel.getSub_errors().get(0).getMessage(),"getIntercityOrder_no_set_cj",isRegisterRx);
                        } else if (responseModel.getSub_errors().get(0).getCode().equals("GET_DRV_ROUTE_FAIL")) {
                            //司机未设置常驻路线
                            driverCarView.onResult(responseModel.getSub_errors().get(0).getMessage(),"getIntercityOrder_no_set_cjlx",isRegisterRx);
                        } else {
                            driverCarView.onResult(responseModel.getSub_errors().get(0).getMessage(),"getIntercityOrder",isRegisterRx);
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message),"getIntercityOrder",isRegisterRx);
                    }
                });
    }

    /**
     * This sends the order-info request. Every result is reported under "affirmOrderPeer" or that
     * tag with a suffix.
     */
    public void affirmIntercityOrder(Map<String, String> bodyMap){
        RequestManager.getInstance().getIntercityOrderInfo(bodyMap).b(rx.g.d.b())
                .a(activity.<ResponseModel<IntercityOrderInfo>>bindToLifecycle())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        driverCarView.showError("affirmOrderPeer");
                    }
                })
                .b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("affirmOrderPeer");
                    }
                })
                .a(rx.android.b.a_2.a())
                .a(new rx.b.b_2<ResponseModel<IntercityOrderInfo>>() {
                    @Override
                    public void call(ResponseModel<IntercityOrderInfo> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<IntercityOrderInfo> responseModel) {
                        if (responseModel.getCode().equals("0000")){
                            driverCarView.onResult(responseModel.getResponse(), "affirmOrderPeer",true);
                        } else if (responseModel.getSub_errors().get(0).getCode().equals("DRIVER_GET_ORDERS")) {
                            driverCarView.onResult(responseModel.getSub_errors().get(0).getMessage(),"affirmOrderPeer_0009",true);
                        } else {
                            driverCarView.onResult(responseModel.getSub_errors().get(0).getMessage(),"affirmOrderPeer",true);
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message),"affirmOrderPeer",true);
                    }
                });
    }

    public void getTripStatus(Map<String, String> bodyMap){
        RequestManager.getInstance().getIntercityTripStatus(bodyMap).b(rx.g.d.b())
                .a(activity.<ResponseModel<List<IntercityOrderTripStatusBean>>>bindToLifecycle())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showError("getTripStatusByOrder");
                    }
                })
                .b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showMessage("getTripStatusByOrder");
                    }
                })
                .a(rx.android.b.a_2.a())
                .a(new rx.b.b_2<ResponseModel<List<IntercityOrderTripStatusBean>>>() {
                    @Override
                    public void call(ResponseModel<List<IntercityOrderTripStatusBean>> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<List<IntercityOrderTripStatusBean>> responseModel) {
                        if (responseModel.getCode().equals("0000")){
                            view.onResult(responseModel.getResponse(), "getTripStatusByOrder");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(),"getTripStatusByOrder");
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"getTripStatusByOrder");
                    }
                });
    }

    public void getRegisterStatus(Map<String, String> bodyMap){
        RequestManager.getInstance().getRegisterStatus(bodyMap).b(rx.g.d.b())
                .a(activity.<ResponseModel<RegisterStatusBean>>bindToLifecycle())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showError("");
                    }
                })
                .b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showMessage("");
                    }
                })
                .a(rx.android.b.a_2.a())
                .a(new rx.b.b_2<ResponseModel<RegisterStatusBean>>() {
                    @Override
                    public void call(ResponseModel<RegisterStatusBean> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<RegisterStatusBean> responseModel) {
                        if (responseModel.getCode().equals("0000")){
                            view.onResult(responseModel.getResponse(), "getRegisterStatus");
                        } else {
                            view.onResult(responseModel.getSub_errors().get(0).getMessage(),"getRegisterStatus");
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"getRegisterStatus");
                    }
                });
    }

    public void loadXcxQrCode(
            final String oauthTokenUrl,
            final String qrCodeTemplateUrl,
            Map<String, String> mapTokenGet,
            final Map<String, String> headers) {

        // The two requests run in sequence. The token request must finish first, because its token
        // goes into the QR code URL.
        RetrofitClient.createUploadService()
                .uploadImage(oauthTokenUrl, mapTokenGet)
                .b(rx.g.d.b())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showError("getXcxQrCodeImage");
                    }
                })
                .b(new rx.b.e<TokenBean, rx.b_2<ad>>() {
                    @Override
                    public rx.b_2<ad> call(TokenBean token) {
                        // String.replace swaps every "ACCESS_TOKEN" in the template for the token
                        // just fetched. For example, "...?access_token=ACCESS_TOKEN" with token
                        // "t1" becomes "...?access_token=t1". A template without the placeholder
                        // is used unchanged.
                        String finalUrl = qrCodeTemplateUrl.replace("ACCESS_TOKEN", token.getAccess_token());

                        return RetrofitClient.createUploadService()
                                .getQrCodeImage(finalUrl, headers);
                    }
                })
                .c(new rx.b.e<ad, ad >() {
                    @Override
                    public ad  call(ad response) {
                        return response;
                    }
                })
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showMessage("getXcxQrCodeImage");
                    }
                })
                .a(new rx.b.b_2<ad>() {
                    @Override
                    public void call(ad response) {
                        handleQrImage(response);
                    }
                    private void handleQrImage(ad response) {
                        // A null body and a failed request both report the same failure text, so
                        // the callback cannot tell them apart.
                        if (response != null) {
                            view.onResult(response, "getXcxQrCodeImage");
                        } else {
                            view.onResult("获取二维码失败","getXcxQrCodeImage");
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult("获取二维码失败","getXcxQrCodeImage");
                    }
                });

    }

    public void getXcxInfo(Map<String, String> bodyMap){
        RequestManager.getInstance().getXcxInfo(bodyMap).b(rx.g.d.b())
                .a(activity.<ResponseModel<XcxInfo>>bindToLifecycle())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showError("getXcxInfo");
                    }
                })
                .b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showMessage("getXcxInfo");
                    }
                })
                .a(rx.android.b.a_2.a())
                .a(new rx.b.b_2<ResponseModel<XcxInfo>>() {
                    @Override
                    public void call(ResponseModel<XcxInfo> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<XcxInfo> responseModel) {
                        if (responseModel.getCode().equals("0000")){
                            view.onResult( responseModel.getResponse(), "getXcxInfo");
                        } else {
                            view.onResult( responseModel.getSub_errors().get(0).getMessage(),"getXcxInfo");
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"getXcxInfo");
                    }
                });
    }

    public void detectStatus(Map<String, String> bodyMap){
        // The body goes through reportLocation. The tag "detection" is used for the progress calls
        // and for the result.
        RequestManager.getInstance().reportLocation(bodyMap).b(rx.g.d.b())
                .a(activity.<ResponseModel>bindToLifecycle())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showError("detection");
                    }
                })
                .b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showMessage("detection");
                    }
                })
                .a(rx.android.b.a_2.a())
                .a(new rx.b.b_2<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel responseModel) {
                        // On success no payload is passed on. The caller acts on the "detection"
                        // tag alone.
                        if (responseModel.getCode().equals("0000")){
                            ((ItemCallback)view).onResult("", "detection");
                        } else {
                            // The response type is raw here, so the sub-error must be cast before
                            // its message can be read.
                            ResponseModel.SubErrorsBean subErrorsBean = (ResponseModel.SubErrorsBean) responseModel.getSub_errors().get(0);
                            view.onResult(subErrorsBean.getMessage(),"detection");
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"detection");
                    }
                });
    }

    public void loadSplashMainData(final Map<String, String> body1, Map<String, String> body2, Map<String, String> body3){

        rx.b_2 operatingDataObservable = RequestManager.getInstance().getOperatingData(body1).b(rx.g.d.b());
        rx.b_2 mainDataObservable = RequestManager.getInstance().getMainData(body2).b(rx.g.d.b());
        rx.b_2 versionObservable = RequestManager.getInstance().checkAppVersion(body3).b(rx.g.d.b());

        // This is called once before the request starts. onCompleted and onError both call
        // showMessage with the same tag, so the pair is closed whichever way the request ends.
        view.showError("detection");

        rx.b_2.a
                (operatingDataObservable, mainDataObservable, versionObservable)
                .b(rx.g.d.b())
                .a(activity.<ResponseModel>bindToLifecycle())
                .a(rx.android.b.a_2.a())
                .b(new h_2<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showMessage("detection");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // showMessage runs first, so the pair opened by showError is closed before
                        // the network error text goes out.
                        view.showMessage("detection");
                        view.onResult("请检查网络连接", "splashMainData");
                    }

                    @Override
                    public void onNext(Object netBaseBean) {
                        ResponseModel netBaseBean1 = (ResponseModel) netBaseBean;
                        // & evaluates both operands, so getResponse() runs even when the code is
                        // not "0000". A reply that fails either test is dropped with no callback.
                        if (netBaseBean1.getCode().equals("0000") & netBaseBean1.getResponse() != null) {
                            if (netBaseBean1.getResponse() instanceof OperatingDataBean) {
                                view.onResult( netBaseBean1.getResponse(), "getOperatingDataInfo");
                            } else if (netBaseBean1.getResponse() instanceof MainDataBean) {
                                view.onResult( netBaseBean1.getResponse(), "getMainData");
                            } else if (netBaseBean1.getResponse() instanceof AppVersionInfoBean){
                                view.onResult( netBaseBean1.getResponse(), "checkVersionInfo");
                            }
                        }
                    }
                });
    }

    public void getMainData(Map<String, String> bodyMap){
        RequestManager.getInstance().getMainData(bodyMap).b(rx.g.d.b())
                .a(activity.<ResponseModel<MainDataBean>>bindToLifecycle())
                .a(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showError("getMainData");
                    }
                })
                .b(rx.android.b.a_2.a())
                .a(rx.android.b.a_2.a())
                .b(new rx.b.a_2() {
                    @Override
                    public void call() {
                        view.showMessage("getMainData");
                    }
                })
                .a(rx.android.b.a_2.a())
                .a(new rx.b.b_2<ResponseModel<MainDataBean>>() {
                    @Override
                    public void call(ResponseModel<MainDataBean> responseModel) {
                        handleResponse(responseModel);
                    }
                    private void handleResponse(ResponseModel<MainDataBean> responseModel) {
                        // A reply with a code other than "0000" produces no callback at all. Only
                        // a failed request reaches onResult, with the error text.
                        if (responseModel.getCode().equals("0000")){
                            view.onResult( responseModel.getResponse(), "getMainData");
                        }
                    }
                }, new rx.b.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    private void handleError(Throwable requestError) {
                        view.onResult(activity.getResources().getString(R.string.error_message),"getMainData");
                    }
                });
    }

    public void loadSplashBalanceData(final Map<String, String> body1, Map<String, String> body2){

        rx.b_2 balanceObservable = RequestManager.getInstance().getMyBalance(body1).b(rx.g.d.b());
        rx.b_2 balanceOverviewObservable = RequestManager.getInstance().getBalanceOverview(body2).b(rx.g.d.b());

        // Paired with the showMessage calls in onCompleted and onError below, under the same tag.
        driverCarView.showError("splashBalanceData");

        rx.b_2.a
                (balanceObservable, balanceOverviewObservable)
                .b(rx.g.d.b())
                .a(activity.<ResponseModel>bindToLifecycle())
                .a(rx.android.b.a_2.a())
                .b(new h_2<Object>() {
                    @Override
                    public void onCompleted() {
                        driverCarView.showMessage("splashBalanceData");
                    }

                    @Override
                    public void onError(Throwable e) {
                        driverCarView.showMessage("splashBalanceData");
                        driverCarView.onResult("请检查网络连接", "splashBalanceData",true);
                    }

                    @Override
                    public void onNext(Object netBaseBean) {
                        // There is no "0000" check here, unlike the main-data splash. Any non-null
                        // payload of a known type is passed on, whatever its code.
                        ResponseModel netBaseBean1 = (ResponseModel) netBaseBean;
                        if (netBaseBean1.getResponse() != null) {
                            if (netBaseBean1.getResponse() instanceof MyBalanceBean) {
                                driverCarView.onResult(netBaseBean1.getResponse(), "getMyBalance",true);
                            } else if (netBaseBean1.getResponse() instanceof BalanceObviousBean) {
                                driverCarView.onResult(netBaseBean1.getResponse(), "getBalanceObviousInfo",true);
                            }
                        }
                    }
                });
    }

    //取消订单 显示重新选择，list，view都有此项
    public void showCancelOrderDialog(Context context, List<String> stringList, final String typeFlag){
        // Each call builds a new dialog and overwrites this field.
        filterDialog = new LoadingView(context, R.style.BaseDialog, R.layout.cancle_order_dialog_layout);
        RecyclerView recyclerView = (RecyclerView) filterDialog.findViewById(R.id.recyclerview);
        final Button cancelOrderButton = (Button) filterDialog.findViewById(R.id.order_cancel_button);
        // 初始化RecyclerView布局
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 初始化RecyclerView动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置分隔线
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        // The adapter and the layout manager use the activity field, while the dialog itself uses
        // the context argument.
        final CancleOrderDialogAdapter cancleOrderDialogAdapter = new CancleOrderDialogAdapter(activity);
        recyclerView.setAdapter(cancleOrderDialogAdapter);
        cancleOrderDialogAdapter.setData(stringList);

        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null reason means nothing was picked. The dialog stays open and only a toast
                // is shown.
                String selectedReason = cancleOrderDialogAdapter.getSelectedReason();
                if (selectedReason!=null){
                    // This reads the field when the click happens, so if the method ran again
                    // before the click, the newest dialog is the one dismissed.
                    filterDialog.dismiss();
                    // Only the exact string "view" goes to the item callback. Every other value
                    // goes to the list callback. typeFlag must not be null, or equals throws on
                    // click.
                    if(typeFlag.equals("view")){
                        ((ItemCallback)view).onResult(selectedReason, "cancle_order_");
                    } else {
                        ((ListCallback)driverCarView).onResult(selectedReason, "cancle_order_",true);
                    }
                } else {
                    showToast(activity, "请选择取消订单的原因");
                }
            }
        });

        filterDialog.show();
    }

    /**
     * The activity parameter hides the field of the same name inside this method. Only the layout
     * manager uses it.
     */
    public void showCarIndex(Activity activity, final IndexLayout indexLayout, RecyclerView recyclerView,
                            RecCarAdapter adapter,final List<CarBean.CarInfo> carList){
        indexLayout.getIndexBar().setIndexTextSize(25);
        final a_2 sh = new a_2() {
            @Override
            public String a(int pos) {
                return carList.get(pos).getInitial();
            }
        };
        sh.b(70);
        sh.c(25);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(sh);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        //获取所有首字母indexs
        List<String> indexsList = new ArrayList<>();
        // Keeps each initial once, in order of first appearance, without sorting. Initials A, A,
        // B, A give [A, B]. The bar is in sorted order only if carList is already sorted by
        // initial.
        for (CarBean.CarInfo carBean : carList) {
            if (!indexsList.contains(carBean.getInitial())) {
                indexsList.add(carBean.getInitial());
            }
        }
        //设置index高度参
        indexLayout.setIndexBarHeightRatio((float) 0.9);
        //设置indexbar的indexs集合
        indexLayout.getIndexBar().setIndexsList(indexsList);
        // Tapping an index jumps to the first car in carList whose initial matches the tapped
        // letter.
        indexLayout.getIndexBar().setIndexChangeListener(new IndexBar.a_2() {
            @Override
            public void a(String index) {//selected characters
                // carList indexes are used directly as adapter positions, so carList must hold the
                // same items in the same order as the adapter.
                for (int i = 0; i < carList.size(); i++) {
                    //遍历所有数据找到item中第一次出现该标签的位置
                    if (index.equals(carList.get(i).getInitial())) {
                        // Offset 0 puts the first car with this initial at the top. If no car
                        // matches, nothing scrolls.
                        linearLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

}
