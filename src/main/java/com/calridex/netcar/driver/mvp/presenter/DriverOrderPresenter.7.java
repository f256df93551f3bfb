package com.calridex.netcar.driver.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.adapter.CancleOrderDialogAdapter;
import com.calridex.netcar.driver.api.XApi;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.mvp.model.IndentStatusEntity;
import com.calridex.netcar.driver.mvp.model.ResponseModel;
import com.calridex.netcar.driver.mvp.model.ResponseModel.SubErrorsBean;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean;
import com.calridex.netcar.driver.mvp.model.SpecialLineOrderBean1;
import com.calridex.netcar.driver.mvp.model.SpecialOrderInfo;
import com.calridex.netcar.driver.mvp.callback.ItemCallback;
import com.calridex.netcar.driver.mvp.callback.ListCallback;
import com.calridex.netcar.driver.utils.QrCodeUtils;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter for driver order screens. Each request reports back through a callback using a string
 * tag, and that tag is the only thing that tells the callback which request finished. The activity
 * and the callback fields must be set before any method here is called, because the Rx chains and
 * the dialogs read them.
 */
public class DriverOrderPresenter {

    /**
     * Holds the Gson instance. It is final, so it is set only once, at construction.
     */
    private final Gson gson;
    private RxAppCompatActivity activity;
    /**
     * Holds whichever pay-code dialog was opened last.
     */
    private LoadingView filterDialog;
    /**
     * Holds the cancel-reason dialog. Each call to showRejectOrderDialog overwrites it.
     */
    private LoadingView loadingDialog;
    private Toast toast;
    private AlertDialog alertDialog;
    /**
     * Receives putIdea results only. Every other request reports to driverCarView.
     */
    private ItemCallback view;
    /**
     * Receives the results of every request except putIdea, and the dialog outcomes.
     */
    private ListCallback driverCarView;
    private String cachedCode;


    /**
     * Builds the cancel-reason dialog and stores it in loadingDialog, replacing any earlier
     * reference. The dialog is inflated with the context passed in, but the list's layout manager,
     * divider and adapter use the activity field.
     */
    public void showRejectOrderDialog(Context context, List<String> titles) {
        loadingDialog = new LoadingView(context, R.style.BaseDialog, R.layout.reject_order_dialog_layout);
        RecyclerView mCfrecyclerview = loadingDialog.findViewById(R.id.recyclerview);
        Button order_cancel = loadingDialog.findViewById(R.id.order_cancel_button);
        LinearLayout closeDialogButton = loadingDialog.findViewById(R.id.ll_close);
        mCfrecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mCfrecyclerview.setItemAnimator(new DefaultItemAnimator());
        mCfrecyclerview.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        CancleOrderDialogAdapter cancleOrderDialogAdapter = new CancleOrderDialogAdapter(activity);
        mCfrecyclerview.setAdapter(cancleOrderDialogAdapter);
        cancleOrderDialogAdapter.setData(titles);
        // Closing this way sends no result, so the callback only hears about a cancel when a
        // reason was confirmed.
        closeDialogButton.setOnClickListener(new View.OnClickListener() {//关闭dialog按钮
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });
        order_cancel.setOnClickListener(new View.OnClickListener() {//确认取消订单
            @Override
            public void onClick(View v) {
                // A null reason means nothing is selected yet. The dialog then stays open and a
                // toast asks for a reason.
                String selectedReason = cancleOrderDialogAdapter.getSelectedReason();
                if (selectedReason != null) {
                    loadingDialog.dismiss();
                    // The callback gets the chosen reason text under the tag "reject_order_", with
                    // the flag always true.
                    driverCarView.onResult(selectedReason, "reject_order_", true);
                } else {
                    showToast(activity, "请选择取消订单的原因");
                }
            }
        });
        loadingDialog.show();
    }
    /**
     * Shows a payment QR code for data and stores the dialog in filterDialog. scan_payway "0"
     * shows the Alipay icon and title, and any other value shows WeChat. A null scan_payway throws
     * at the equals call.
     */
    public void showPayCodeDialog(Context context, String data, String scan_payway) {
        filterDialog = new LoadingView(context, R.style.BaseDialog, R.layout.xyc_qr_code_image_layout1);
        ImageView imageView = filterDialog.findViewById(R.id.qrcode_image);
        ImageView pay_iamge = filterDialog.findViewById(R.id.pay_iamge);
        LinearLayout closeDialogButton = filterDialog.findViewById(R.id.ll_close);
        TextView title = filterDialog.findViewById(R.id.title);
        Bitmap qrCodeBitmap=QrCodeUtils.createQrCode(data,480,480);
        imageView.setImageBitmap(qrCodeBitmap);
        if (scan_payway.equals("0")) {
            pay_iamge.setImageResource(R.mipmap.zfb_pay_icon);
            title.setText("支付宝");
        } else {
            pay_iamge.setImageResource(R.mipmap.weixin_pay_icon);
            title.setText("微信");
        }
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
                // Closing reports "splash_pay_type" with an empty payload. This is the only
                // difference from showPayCodeDialogSilent.
                driverCarView.onResult("","splash_pay_type",true);
            }
        });
        filterDialog.show();
        // Back presses and outside taps will not dismiss the dialog, so the close button is the
        // only way out. That guarantees "splash_pay_type" follows every close.
        filterDialog.setCancelable(false);
    }
    /**
     * Same dialog as showPayCodeDialog, but closing it notifies no callback. It shares the
     * filterDialog field, so opening either one replaces the other's reference.
     */
    public void showPayCodeDialogSilent(Context context, String data, String scan_payway) {
        filterDialog = new LoadingView(context, R.style.BaseDialog, R.layout.xyc_qr_code_image_layout1);
        ImageView imageView = filterDialog.findViewById(R.id.qrcode_image);
        ImageView pay_iamge = filterDialog.findViewById(R.id.pay_iamge);
        LinearLayout closeDialogButton = filterDialog.findViewById(R.id.ll_close);
        TextView title = filterDialog.findViewById(R.id.title);
        Bitmap qrCodeBitmap=QrCodeUtils.createQrCode(data,480,480);
        imageView.setImageBitmap(qrCodeBitmap);
        if (scan_payway.equals("0")) {
            pay_iamge.setImageResource(R.mipmap.zfb_pay_icon);
            title.setText("支付宝");
        } else {
            pay_iamge.setImageResource(R.mipmap.weixin_pay_icon);
            title.setText("微信");
        }
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });
        filterDialog.show();
        // Not cancelable, so only the close button dismisses it.
        filterDialog.setCancelable(false);


    }

    //获取专线司机订单
    public void getSpecialLineOrder(Map<String, String> parmas, boolean isRefresh) {
        // bindToLifecycle unsubscribes the chain when the activity's lifecycle ends, so no
        // callbacks arrive after that point. Every request method below follows the same chain
        // shape.
        XApi.getInstance().getSpecialLineOrder(parmas)
                .subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<SpecialLineOrderBean>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe sits before subscribeOn(AndroidSchedulers.mainThread()),
                        // so this view call runs on the main thread. The request still subscribes
                        // on io, because the subscribeOn nearest the source decides where the
                        // source runs. Dropping the second subscribeOn would move this view call
                        // onto an io thread.
                        driverCarView.showError("getSpecialLineOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate sits after observeOn(main), so it runs on the main thread.
                        // For a single reply, onNext reaches handleResponse first and this runs on
                        // completion, after onResult. On an error it runs before handleError. It
                        // does not run if bindToLifecycle unsubscribes first.
                        driverCarView.showMessage("getSpecialLineOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<SpecialLineOrderBean>>() {
                    @Override
                    public void call(ResponseModel<SpecialLineOrderBean> specialLineOrderBeanResponseModel) {
                        handleResponse(specialLineOrderBeanResponseModel);
                    }

                    public void handleResponse(final ResponseModel<SpecialLineOrderBean> response) {
                        // Only code "0000" counts as success. Any other code reads the first
                        // sub-error, so a failure reply is expected to carry at least one.
                        if (response.getCode().equals("0000")) {
                            // The same "getSpecialLineOrder" tag carries either a
                            // SpecialLineOrderBean on success or a String message on failure and
                            // error. The callback must check the payload type, not just the tag.
                            driverCarView.onResult(response.getResponse(), "getSpecialLineOrder", isRefresh);
                        } else {
                            // Two sub-error codes get their own tags: LIST_IS_NULL maps to
                            // "getSpecialLineOrder_0008" and DEDICATEDLINE_TYPE_NOT_SET to
                            // "getSpecialLineOrder_0009". Both pass the server's message through.
                            if (response.getSub_errors().get(0).getCode().equals("LIST_IS_NULL")) {
                                driverCarView.onResult(response.getSub_errors().get(0).getMessage(), "getSpecialLineOrder_0008", isRefresh);
                            } else if (response.getSub_errors().get(0).getCode().equals("DEDICATEDLINE_TYPE_NOT_SET")) {
                                //司机未设置专线类型
                                driverCarView.onResult(response.getSub_errors().get(0).getMessage(), "getSpecialLineOrder_0009", isRefresh);
                            } else {
                                // Any other sub-error code shows the generic error_message string
                                // instead of the server text. This differs from
                                // affirmSpecialLineOrder, which passes the server message on.
                                driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getSpecialLineOrder", isRefresh);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        // Any throwable, whether from the network or from parsing, ends up here
                        // and is reported with the generic string under the success tag. isRefresh
                        // is forwarded unchanged.
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getSpecialLineOrder", isRefresh);
                    }
                });
    }

    //司机端确认专线订单
    public void affirmSpecialLineOrder(Map<String, String> parmas) {
        // Confirms a dedicated-line order. Results go to driverCarView under
        // "affirmSpecialLineOrder" or "affirmSpecialLineOrder_0009", always with true.
        XApi.getInstance().getSpecialOrderInfo(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<SpecialOrderInfo>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("affirmSpecialLineOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("affirmSpecialLineOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<SpecialOrderInfo>>() {
                    @Override
                    public void call(ResponseModel<SpecialOrderInfo> specialOrderInfoResponseModel) {
                        handleResponse(specialOrderInfoResponseModel);
                    }

                    public void handleResponse(ResponseModel<SpecialOrderInfo> response) {
                        if (response.getCode().equals("0000")) {
                            driverCarView.onResult(response.getResponse(), "affirmSpecialLineOrder", true);
                        } else {
                            // DRIVER_GET_ORDERS gets the "_0009" suffix. robOrder uses the same
                            // code and the same suffix, so the callback can treat both the same
                            // way.
                            if (response.getSub_errors().get(0).getCode().equals("DRIVER_GET_ORDERS")) {
                                //此时司机无法接单
                                driverCarView.onResult(response.getSub_errors().get(0).getMessage(), "affirmSpecialLineOrder_0009", true);
                            } else {
                                // Every other failure passes the server's first sub-error message
                                // under the plain tag.
                                driverCarView.onResult(response.getSub_errors().get(0).getMessage(), "affirmSpecialLineOrder", true);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "affirmSpecialLineOrder", true);
                    }
                });
    }

    //司机取消专线司机接单
    public void rejectSpecialLineOrder(Map<String, String> parmas) {
        // The tag is "rejectSpecialLineOrder" for success, failure and error alike. The payload on
        // success is whatever getResponse() holds.
        XApi.getInstance().cancelSpecialOrder(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("rejectSpecialLineOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("rejectSpecialLineOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel response) {
                        if (response.getCode().equals("0000")) {
                            driverCarView.onResult(response.getResponse(), "rejectSpecialLineOrder", true);
                        } else {
                            // ResponseModel is used raw here, so the elements of getSub_errors()
                            // come back as Object and need the cast. Only the first sub-error is
                            // shown to the driver.
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            driverCarView.onResult(subErrorsBean.getMessage(), "rejectSpecialLineOrder", true);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "rejectSpecialLineOrder", true);
                    }
                });
    }

    //提交意见
    public void putIdea(Map<String, String> parmas) {
        // Unlike the other requests, this one reports to the ItemCallback field view, through its
        // two-argument onResult, under "putIdea".
        XApi.getInstance().startSpecialOrder(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showError("putIdea");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("putIdea");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel response) {
                        if (response.getCode().equals("0000")) {
                            // Success passes getResponse() as is, and failure passes the first
                            // sub-error's message. Both use the same tag.
                            view.onResult(response.getResponse(), "putIdea");
                        } else {
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            view.onResult(subErrorsBean.getMessage(), "putIdea");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "putIdea");
                    }
                });
    }

    //获取信息
    public void getMessageInfo(Map<String, String> parmas, boolean iRefresh) {
        // iRefresh is forwarded unchanged on success, failure and error, so the callback sees the
        // same flag whichever way the request ends.
        XApi.getInstance().getMessageInfo(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("getMessageInfo");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("getMessageInfo");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel response) {
                        if (response.getCode().equals("0000")) {
                            driverCarView.onResult(response.getResponse(), "getMessageInfo", iRefresh);
                        } else {
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            driverCarView.onResult(subErrorsBean.getMessage(), "getMessageInfo", iRefresh);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getMessageInfo", iRefresh);
                    }
                });
    }

    //删除某条信息
    public void deleteMessage(Map<String, String> parmas) {
        // The request goes through readMessage, but every result is tagged "deleteMessage", always
        // with true.
        XApi.getInstance().readMessage(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("deleteMessage");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("deleteMessage");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel response) {
                        if (response.getCode().equals("0000")) {
                            driverCarView.onResult(response.getResponse(), "deleteMessage", true);
                        } else {
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            driverCarView.onResult(subErrorsBean.getMessage(), "deleteMessage", true);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "deleteMessage", true);
                    }
                });
    }

    //获取已接订单
    public void getAcceptOrder(Map<String, String> parmas, boolean iRefresh) {
        // Accepted orders arrive as a List of SpecialLineOrderBean1. getWaitOrder returns the same
        // type, so only the tag tells the two lists apart.
        XApi.getInstance().getSpecialLineOrders(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<SpecialLineOrderBean1>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("getAcceptOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("getAcceptOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<List<SpecialLineOrderBean1>>>() {
                    @Override
                    public void call(ResponseModel<List<SpecialLineOrderBean1>> acceptOrderBeanResponseModel) {
                        handleResponse(acceptOrderBeanResponseModel);
                    }

                    public void handleResponse(ResponseModel<List<SpecialLineOrderBean1>> response) {
                        if (response.getCode().equals("0000")) {
                            driverCarView.onResult(response.getResponse(), "getAcceptOrder", iRefresh);
                        } else {
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            driverCarView.onResult(subErrorsBean.getMessage(), "getAcceptOrder", iRefresh);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getAcceptOrder", iRefresh);
                    }
                });
    }

    //获取待确认订单
    public void getWaitOrder(Map<String, String> parmas, boolean iRefresh) {
        // Pending orders share the SpecialLineOrderBean1 list type with getAcceptOrder and are
        // told apart by the "getWaitOrder" tag.
        XApi.getInstance().getPendingSpecialOrders(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<List<SpecialLineOrderBean1>>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("getWaitOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("getWaitOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<List<SpecialLineOrderBean1>>>() {
                    @Override
                    public void call(ResponseModel<List<SpecialLineOrderBean1>> listResponseModel) {
                        handleResponse(listResponseModel);
                    }

                    public void handleResponse(ResponseModel<List<SpecialLineOrderBean1>> response) {
                        if (response.getCode().equals("0000")) {
                            driverCarView.onResult(response.getResponse(), "getWaitOrder", iRefresh);
                        } else {
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            driverCarView.onResult(subErrorsBean.getMessage(), "getWaitOrder", iRefresh);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getWaitOrder", iRefresh);
                    }
                });
    }

    //司机抢单
    public void robOrder(Map<String, String> parmas, boolean iRefresh) {
        // Results are tagged "robOrder", or "robOrder_0009" when the driver cannot take orders,
        // always with true.
        XApi.getInstance().getOrderStatus(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel<IndentStatusEntity>>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("robOrder");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("robOrder");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<IndentStatusEntity>>() {
                    @Override
                    public void call(ResponseModel<IndentStatusEntity> listResponseModel) {
                        handleResponse(listResponseModel);
                    }

                    public void handleResponse(ResponseModel<IndentStatusEntity> response) {
                        if (response.getCode().equals("0000")) {
                            // On success the payload is an IndentStatusEntity. The third argument
                            // is always true here, whatever iRefresh holds.
                            driverCarView.onResult(response.getResponse(), "robOrder", true);
                        } else {
                            // In this branch the sub-error list is checked for null before its
                            // first entry is read.
                            if (response.getSub_errors() != null) {
                                if (response.getSub_errors().get(0).getCode().equals("DRIVER_GET_ORDERS")) {
                                    //此时司机无法接单
                                    driverCarView.onResult(response.getSub_errors().get(0).getMessage(), "robOrder_0009", true);
                                } else {
                                    driverCarView.onResult(response.getSub_errors().get(0).getMessage(), "robOrder", true);
                                }
                            } else {
                                driverCarView.onResult(response.getSub_errors().get(0).getMessage(), "robOrder", true);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "robOrder", true);
                    }
                });
    }

    //追加流水
    public void addFlow(Map<String, String> parmas, boolean iRefresh) {
        // Results are tagged "addFlow", always with true. On success the payload is getResponse().
        XApi.getInstance().submitSpecialOrderReview(parmas).subscribeOn(Schedulers.io())
                .compose(activity.<ResponseModel>bindToLifecycle())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("addFlow");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("addFlow");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel>() {
                    @Override
                    public void call(ResponseModel responseModel) {
                        handleResponse(responseModel);
                    }

                    public void handleResponse(ResponseModel response) {
                        if (response.getCode().equals("0000")) {
                            driverCarView.onResult(response.getResponse(), "addFlow", true);
                        } else {
                            SubErrorsBean subErrorsBean = (SubErrorsBean) response.getSub_errors().get(0);
                            if (response.getSub_errors() != null) {
                                driverCarView.onResult(subErrorsBean.getMessage(), "addFlow", true);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "addFlow", true);
                    }
                });
    }
}
