package com.calridex.netcar.driver.mvp.presenter;

import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.api.RequestManager;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.mvp.model.AccessToken;
import com.calridex.netcar.driver.mvp.model.FaceConfigBean;
import com.calridex.netcar.driver.mvp.model.FaceImageListBean;
import com.calridex.netcar.driver.mvp.model.FaceLoginBean;
import com.calridex.netcar.driver.mvp.model.FaceRegisterBean;
import com.calridex.netcar.driver.mvp.model.ImageBean;
import com.calridex.netcar.driver.mvp.model.InviteRecordBean;
import com.calridex.netcar.driver.mvp.model.MainDataBean;
import com.calridex.netcar.driver.mvp.model.OrderReceiveBean;
import com.calridex.netcar.driver.mvp.model.ResponseModel;
import com.calridex.netcar.driver.mvp.model.ShareBean;
import com.calridex.netcar.driver.mvp.model.WeChatInfoBean;
import com.calridex.netcar.driver.mvp.callback.ItemCallback;
import com.calridex.netcar.driver.mvp.callback.ListCallback;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.h_2;
import rx.schedulers.Schedulers;

/**
 * Presenter for the driver order and face screens. Each public method fires one request and
 * reports the outcome through view (two-argument onResult) or driverCarView (three-argument
 * onResult). It passes its own tag string so the receiver can tell which call answered. activity
 * must be set before any method runs, because every chain binds to its lifecycle and the error
 * handlers read its resources.
 */
public class DriverOrderPresenter {
    private RxAppCompatActivity activity;
    private ItemCallback view;
    private ListCallback driverCarView;
    private LoadingView loadingDialog;
    private LoadingView filterDialog;
    private String cachedCode;
    private int retryCount = 0;

    /**
     * Callbacks arrive on the main thread. A response code of "0000" is success and delivers the
     * payload. Any other code delivers the first sub-error's message.
     */
    public void deleteFlow(Map<String, String> entity) {
        RequestManager.getInstance()
                .confirmSpecialPickup(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                        // showError and showMessage get the same tag as onResult, so the view can
                        // match them to this request.
                        view.showError("deleteFlow");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("deleteFlow");
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel) entity);
                    }

                    public void handleResponse(ResponseModel aResult) {
                        if (aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "deleteFlow");
                        } else {
                            // When sub_errors is null, a failed response produces no onResult at
                            // all. The view then gets only its showError/showMessage pair.
                            if (aResult.getSub_errors() != null) {
                                ResponseModel.SubErrorsBean errorsBean = (ResponseModel.SubErrorsBean) aResult.getSub_errors().get(0);
                                view.onResult(errorsBean.getMessage(), "deleteFlow");
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        // Any thrown failure is reported with the shared error_message string,
                        // never the throwable's own text.
                        view.onResult(activity.getResources().getString(R.string.error_message), "deleteFlow");
                    }
                });
    }

    public void getAllSpecialFlowOrder(Map<String, String> entity) {
        RequestManager.getInstance()
                .getDashboardData(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getAllSpecialFlowOrder");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getAllSpecialFlowOrder");
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        // This generic cast is unchecked at runtime. A payload of the wrong type
                        // only fails where the view casts it.
                        handleResponse((ResponseModel<MainDataBean>) entity);
                    }

                    public void handleResponse(ResponseModel<MainDataBean> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "getAllSpecialFlowOrder");
                        } else {
                            ResponseModel.SubErrorsBean errorsBean = (ResponseModel.SubErrorsBean) aResult.getSub_errors().get(0);
                            view.onResult(errorsBean.getMessage(), "getAllSpecialFlowOrder");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getAllSpecialFlowOrder");
                    }
                });
    }

    /**
     * Loads the order list and the default order-receive settings together and reports each to
     * driverCarView as it arrives. When data is "re_zx" the list comes from the pending special
     * orders and is tagged "getWaitOrder". Any other value, including null, uses the special-line
     * orders tagged "getAcceptOrder".
     */
    public void loadSpecialDefaultInfo(Map<String, String> map, Map<String, String> defaultMap, String data) {
        Observable observable_1;
        if (data != null && data.equals("re_zx")) {
            observable_1 = RequestManager.getInstance().getPendingSpecialOrders(map).b(Schedulers.b());
        } else {
            observable_1 = RequestManager.getInstance().getSpecialLineOrders(map).b(Schedulers.b());
        }

        // Both responses reach the same onNext. This one is told apart from the list response only
        // by its payload type, not by arrival order.
        Observable observable_2 = RequestManager.getInstance().receiveOrder(defaultMap).b(Schedulers.b());

        // Called once before subscribing. It is paired with exactly one showMessage under the same
        // tag, from either onCompleted or onError.
        driverCarView.showError("getSpecialDefaultInfo");
        Observable.a(observable_1, observable_2).b(Schedulers.b()).compose(activity.bindToLifecycle()).a(AndroidSchedulers.mainThread()).b(new h_2<Object>() {
            @Override
            public void onCompleted() {
                driverCarView.showMessage("getSpecialDefaultInfo");
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the tag is released first. The message then goes out under
                // "getAcceptOrder" even in "re_zx" mode, so the view must handle it under that tag
                // in both modes.
                driverCarView.showMessage("getSpecialDefaultInfo");
                driverCarView.onResult("请检查网络连接", "getAcceptOrder", true);
            }

            @Override
            public void onNext(Object entity) {
                // The response code is not checked here; only whether a payload is present decides
                // the path. A null payload becomes a message only in "re_zx" mode. Otherwise it is
                // dropped without any onResult.
                if (((ResponseModel) entity).getResponse() != null) {
                    // Only the settings request yields an OrderReceiveBean, so any other non-null
                    // payload is taken as the order list.
                    if (((ResponseModel) entity).getResponse() instanceof OrderReceiveBean) {
                        driverCarView.onResult(((ResponseModel) entity).getResponse(), "getDefaultOrderReceiveSetInfo", true);
                    } else {
                        if (data != null && data.equals("re_zx")) {
                            driverCarView.onResult(((ResponseModel) entity).getResponse(), "getWaitOrder", true);
                        } else {
                            driverCarView.onResult(((ResponseModel) entity).getResponse(), "getAcceptOrder", true);
                        }
                    }
                } else {
                    if (data != null && data.equals("re_zx")) {
                        // Only the first sub-error's message is shown; any later entries are
                        // ignored.
                        ResponseModel.SubErrorsBean errorsBean = (ResponseModel.SubErrorsBean) ((ResponseModel) entity).getSub_errors().get(0);
                        driverCarView.onResult(errorsBean.getMessage(), "getWaitOrder", true);
                    }
                }
            }
        });
    }

    /**
     * A failed response here always reports the fixed "拒接订单失败" text. The server's sub-errors are
     * never read.
     */
    public void rejectOrder(Map<String, String> entity) {
        RequestManager.getInstance()
                .submitLogout(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("rejectOrder");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("rejectOrder");
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel) entity);
                    }

                    public void handleResponse(ResponseModel aResult) {
                        if (aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "rejectOrder");
                        } else {
                            view.onResult("拒接订单失败", "rejectOrder");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "rejectOrder");
                    }
                });
    }

    public void getSharePersonCount(Map<String, String> entity) {
        RequestManager.getInstance()
                .getShareInfo(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getSharePersonCount");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getSharePersonCount");
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<ShareBean>) entity);
                    }

                    public void handleResponse(ResponseModel<ShareBean> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "getSharePersonCount");
                        } else {
                            ResponseModel.SubErrorsBean errorsBean = (ResponseModel.SubErrorsBean) aResult.getSub_errors().get(0);
                            view.onResult(errorsBean.getMessage(), "getSharePersonCount");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getSharePersonCount");
                    }
                });
    }

    /**
     * Failure is reported as the string "0", both for a non-success code and for a thrown error,
     * so the view cannot tell the two apart. Both hooks are empty, so this request shows no
     * loading state.
     */
    public void getFaceRecognition(Map<String, String> entity) {
        RequestManager.getInstance()
                .getFaceConfig(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<FaceConfigBean>) entity);
                    }

                    public void handleResponse(ResponseModel<FaceConfigBean> aResult) {
                        // The null check runs before getCode, so a null response maps to "0" like
                        // any other failure.
                        if (aResult != null && aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "getFaceRecognition");
                        } else {
                            view.onResult("0", "getFaceRecognition");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult("0", "getFaceRecognition");
                    }
                });
    }

    /**
     * No loading hooks here either. A present token is delivered as an Object and a missing one as
     * an empty string. A thrown error delivers error_message instead, so the view must check for
     * "" to detect a missing token.
     */
    public void getFaceToken(Map<String, String> entity) {
        RequestManager.getInstance()
                .requestAccessToken(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((AccessToken) entity);
                    }

                    public void handleResponse(AccessToken aResult) {
                        // The token is read once for the check and again for delivery. Both reads
                        // go to the same response object.
                        String receviveToken = ((AccessToken) aResult).getAccess_token();
                        if (receviveToken != null) {
                            // Object cast selects the success overload rather than the message one
                            view.onResult((Object) ((AccessToken) aResult).getAccess_token(), "getFaceToken");
                        } else {
                            view.onResult("", "getFaceToken");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getFaceToken");
                    }
                });
    }

    /**
     * Takes a prepared request body rather than a field map. Success is error_code 0 and delivers
     * the whole bean. Otherwise the server's error_msg text is passed on as the message.
     */
    public void faceLogin(okhttp3.ab entity) {
        RequestManager.getInstance()
                .verifyFace(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("faceLogin");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("faceLogin");
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((FaceLoginBean) entity);
                    }

                    public void handleResponse(FaceLoginBean aResult) {
                        if (aResult != null && aResult.getError_code() == 0) {
                            view.onResult(aResult, "faceLogin");
                        } else {
                            view.onResult(aResult.getError_msg(), "faceLogin");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "faceLogin");
                    }
                });
    }

    /**
     * Uses the same success rule as faceLogin. Failures always show a fixed retry message instead
     * of the server's text.
     */
    public void faceRegister(okhttp3.ab entity) {
        RequestManager.getInstance()
                .registerFace(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("faceRegister");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("faceRegister");
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((FaceRegisterBean) entity);
                    }

                    public void handleResponse(FaceRegisterBean aResult) {
                        if (aResult != null && aResult.getError_code() == 0) {
                            view.onResult(aResult, "faceRegister");
                        } else {
                            view.onResult("认证失败，请重试", "faceRegister");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "faceRegister");
                    }
                });
    }

    /**
     * A null response delivers nothing, not even a message. A non-zero error_code delivers an
     * empty string, which the view has to recognise as a failed lookup.
     */
    public void getFaceImageList(okhttp3.ab entity) {
        RequestManager.getInstance()
                .getFaceList(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getFaceImageList");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getFaceImageList");
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((FaceImageListBean) entity);
                    }

                    public void handleResponse(FaceImageListBean aResult) {
                        if (aResult != null) {
                            if (aResult.getError_code() == 0) {
                                view.onResult(aResult, "getFaceImageList");
                            } else {
                                view.onResult("", "getFaceImageList");
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getFaceImageList");
                    }
                });
    }

    /**
     * Success delivers the ImageBean payload. Any other code reports the fixed upload-failed text
     * without reading the server's sub-errors.
     */
    public void submitImage(Map<String, String> entity) {
        RequestManager.getInstance()
                .getSmsCaptcha(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("submitImage");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("submitImage");
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<ImageBean>) entity);
                    }

                    public void handleResponse(ResponseModel<ImageBean> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            view.onResult(aResult.getResponse(), "submitImage");
                        } else {
                            view.onResult("照片上传失败，请重试", "submitImage");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "submitImage");
                    }
                });
    }

    /**
     * Success carries only a fixed confirmation string, not the server's payload. Failure reports
     * the same fixed upload-failed text as submitImage.
     */
    public void submitFaceImage(Map<String, String> entity) {
        RequestManager.getInstance()
                .uploadFaceImage(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("submitFaceImage");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("submitFaceImage");
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<String>) entity);
                    }

                    public void handleResponse(ResponseModel<String> aResult) {
                        if (aResult.getCode().equals("0000")) {
                            // Object cast selects the success overload rather than the message one
                            view.onResult((Object) "照片上传成功", "submitFaceImage");
                        } else {
                            view.onResult("照片上传失败，请重试", "submitFaceImage");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "submitFaceImage");
                    }
                });
    }

    /**
     * Reports through view with the two-argument onResult. fetchWeChatInfo sends the same request
     * to driverCarView.
     */
    public void getWeChatInfo(Map<String, String> map) {
        RequestManager.getInstance().getWeChatInfo(map)
                .b(Schedulers.b())
                .compose(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {
                        view.showError("getWeChatInfo");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        view.showMessage("getWeChatInfo");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<WeChatInfoBean>) entity);
                    }

                    public void handleResponse(ResponseModel<WeChatInfoBean> aResult_1) {
                        if (aResult_1.getCode().equals("0000")) {
                            view.onResult(aResult_1.getResponse(), "getWeChatInfo");
                        } else {
                            ResponseModel.SubErrorsBean errorsBean = (ResponseModel.SubErrorsBean) aResult_1.getSub_errors().get(0);
                            view.onResult(errorsBean.getMessage(), "getWeChatInfo");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable_1) {
                        view.onResult(activity.getResources().getString(R.string.error_message), "getWeChatInfo");
                    }
                });
    }

    /**
     * Uses the same request and the same "getWeChatInfo" tag as getWeChatInfo, but reports through
     * driverCarView. Every outcome passes false as the third argument.
     */
    public void fetchWeChatInfo(Map<String, String> map) {
        RequestManager.getInstance().getWeChatInfo(map)
                .b(Schedulers.b())
                .compose(activity.bindToLifecycle())
                .a(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("getWeChatInfo");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("getWeChatInfo");
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<WeChatInfoBean>) entity);
                    }

                    public void handleResponse(ResponseModel<WeChatInfoBean> aResult_1) {
                        if (aResult_1.getCode().equals("0000")) {
                            driverCarView.onResult(aResult_1.getResponse(), "getWeChatInfo", false);
                        } else {
                            ResponseModel.SubErrorsBean errorsBean = (ResponseModel.SubErrorsBean) aResult_1.getSub_errors().get(0);
                            driverCarView.onResult(errorsBean.getMessage(), "getWeChatInfo", false);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable_1) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getWeChatInfo", false);
                    }
                });
    }

    /**
     * isCarIn is returned unchanged on success, failure and error alike, so the caller always gets
     * back the value it passed in.
     */
    public void getInviteRecord(Map<String, String> entity, boolean isCarIn) {
        RequestManager.getInstance()
                .getInviteRecords(entity)
                .b(Schedulers.b()) // 在Subscriber线程执行
                .compose(activity.bindToLifecycle()) // activity销毁的时候解绑
                .a(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showError("getInviteRecord");
                    }
                })
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())      // 在主线程执行
                .b(new Action0() {
                    @Override
                    public void call() {
                        driverCarView.showMessage("getInviteRecord");
                    }
                })
                .a(AndroidSchedulers.mainThread())     // 在主线程执行
                .a(new Action1() {
                    @Override
                    public void call(Object entity) {
                        handleResponse((ResponseModel<InviteRecordBean>) entity);
                    }

                    public void handleResponse(ResponseModel<InviteRecordBean> aResult_1) {
                        if (aResult_1.getCode().equals("0000")) {
                            // The payload is delivered as is. An empty record list still counts as
                            // success here.
                            driverCarView.onResult(aResult_1.getResponse(), "getInviteRecord", isCarIn);
                        } else {
                            ResponseModel.SubErrorsBean errorsBean = (ResponseModel.SubErrorsBean) aResult_1.getSub_errors().get(0);
                            driverCarView.onResult(errorsBean.getMessage(), "getInviteRecord", isCarIn);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable aThrowable_1) {
                        driverCarView.onResult(activity.getResources().getString(R.string.error_message), "getInviteRecord", isCarIn);
                    }
                });
    }

}
