/*
 * Drives six payment calls: create order, paged order list, paged order falls, wallet balance,
 * payment parameters and delete order. Each is a JSON POST built from a request bean that begins
 * with fresh device info. Every call invokes view.initView() before sending, and every callback,
 * success or error, calls view.initData() first, so the two bracket each request. Five calls use a
 * StringCallback that reads the integer "code" with JSONObject and parses the same text into a
 * Gson data bean. Delete uses JsonCallback with a GsonConverter and receives a BaseResponse that
 * is already parsed. Each network error sends AppConfig.NETWORK_ERROR_MESSAGE to that call's own
 * failure method.
 */
package com.garvalor.aimeida.payment.mvp;

import android.content.Context;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.bean.common.payment.CreatePayAdditionalParams;
import com.garvalor.aimeida.bean.common.payment.CreatePayOrderData;
import com.garvalor.aimeida.bean.common.payment.CreatePayOrderRequest;
import com.garvalor.aimeida.bean.common.payment.DeletePaymentOrderRequest;
import com.garvalor.aimeida.bean.common.payment.GetPayMessageData;
import com.garvalor.aimeida.bean.common.payment.GetPayMessageRequest;
import com.garvalor.aimeida.bean.common.payment.PagingQueryPayOrderData;
import com.garvalor.aimeida.bean.common.payment.PagingQueryPayOrderFallsData;
import com.garvalor.aimeida.bean.common.payment.PagingQueryPayOrderFallsRequest;
import com.garvalor.aimeida.bean.common.payment.PagingQueryPayOrderRequest;
import com.garvalor.aimeida.bean.common.payment.QueryUserWalletBalanceData;
import com.garvalor.aimeida.bean.common.payment.QueryUserWalletBalanceRequest;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.responsedata.BaseResponse;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.net.GsonConverter;
import com.garvalor.aimeida.net.JsonCallback;
import com.garvalor.aimeida.utils.AppVersionUtils;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付服务逻辑管理器
 */

public class PaymentPresenter {
    /**
     * Log tag for every Logger.e call in the payment callbacks.
     */
    private final String tag = "Payment";
    /**
     * Set once in the constructor and shared by all six calls; initView and initData come through
     * LoadingDialogHost, not from PaymentView's own methods.
     */
    private PaymentView view;
    private Context context;

    public PaymentPresenter(Context context, PaymentView view) {
        this.context = context;
        this.view = view;
    }

    //构建设备信息对象
    private static DeviceInfo buildDeviceInfo() {
        //设备信息对象
        DeviceInfo deviceInfo;
        String OSName = "Android";
        // The version comes from the application-wide context, so this static helper needs no
        // presenter instance.
        String version = AppVersionUtils.getVersionName(MyApplication.getContext());
        deviceInfo = new DeviceInfo(OSName, version);
        return deviceInfo;
    }

    //创建订单
    public void createPayOrder(long userId,long targetId,int type,Long couponId,String title,String description,Integer
                               payMethod,String remark,CreatePayAdditionalParams additionalParams) {
        // The create request goes to ApiUrls.createNewOrderUrl.
        String url = ApiUrls.createNewOrderUrl;
        // couponId and payMethod are boxed and may be null; a plain new Gson() leaves null fields
        // out of the JSON body.
        CreatePayOrderRequest createPayOrderRequest = new CreatePayOrderRequest(buildDeviceInfo(),userId,targetId,type,couponId,title,description,payMethod,remark,additionalParams );
        String requestBody = new Gson().toJson(createPayOrderRequest);
        // Runs synchronously before the asynchronous request starts, and each callback below then
        // calls initData.
        view.initView();
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestBody)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // initData runs first, so the state opened by initView closes before the failure
                // is shown.
                view.initData();
                // Logs the exception text and request id, which the view never sees.
                Logger.e(tag, "返回失败，e=" + e.toString() + "id=" + id);
                view.showCreateFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            @Override
            public void onResponse(Object response, int id) {
                // StringCallback delivers the body as a String.
                handleResponse((String)response, id);
            }

            public void handleResponse(String response, int id) {
                view.initData();
                Logger.e(tag, "response:" + response);
                try {
                    // Parsed as JSONObject before Gson, so a body that is not JSON, or has no
                    // numeric "code", throws JSONException. Then the stack trace is printed and a
                    // failure is reported to the view, after initData has already run.
                    JSONObject object = new JSONObject(response);
                    // Gson maps the same text onto CreatePayOrderData, which supplies both the
                    // data and the msg.
                    CreatePayOrderData createPayOrderData = new Gson().fromJson(response, CreatePayOrderData.class);
                    int result = object.getInt("code");
                    if (result == 1) {
                        // On code 1 only getData() is passed on, and the server msg is not used.
                        view.showCreatedOrder(createPayOrderData.getData());
                    } else if (result == 0) {
                        // Code 0 passes the server's msg to showCreateFailure.
                        view.showCreateFailure(createPayOrderData.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showCreateFailure(AppConfig.NETWORK_ERROR_MESSAGE);
                }
            }
        });
    }

    //按关键字，查询分页用户订单列表
    public void queryPayOrders(String keyword,int pageNum,int pageSize,int status,int sortOrder) {
        // The paged list goes to ApiUrls.getPayOrdersUrl.
        String url = ApiUrls.getPayOrdersUrl;
        // keyword, status and sortOrder are sent as given, and a null keyword is left out by Gson.
        PagingQueryPayOrderRequest queryPayOrderRequest = new PagingQueryPayOrderRequest(buildDeviceInfo(),keyword,pageNum,pageSize,status,sortOrder  );
        String requestBody = new Gson().toJson(queryPayOrderRequest);
        view.initView();
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestBody)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Closes the initView state before reporting the network error.
                view.initData();
                view.showOrderFailure(AppConfig.NETWORK_ERROR_MESSAGE);
                Logger.e(tag, "call:" + call.toString());
            };

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String)response, id);
            }

            public void handleResponse(String response, int id) {
                view.initData();
                Logger.e(tag, "response:" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    PagingQueryPayOrderData payOrderData = new Gson().fromJson(response, PagingQueryPayOrderData.class);
                    int result = object.getInt("code");
                    if (result == 1) {

                    } else if (result == 0) {
                        // showOrderFailure is also what queryPayOrderFalls uses, so both paged
                        // order queries report through one method.
                        view.showOrderFailure(payOrderData.getMsg());
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed here, after initData has already run.
                    e.printStackTrace();
                }
            }
        });
    }

    //分页查询用户订单瀑布流
    public void queryPayOrderFalls(long userId,Integer status,Integer sortOrder,Integer sortRule,int pageNum,int pageSize ){
        // The waterfall request goes to ApiUrls.findPayOrdersUrl.
        String url= ApiUrls.findPayOrdersUrl;
        // status, sortOrder and sortRule are boxed, so a null value is left out of the JSON body.
        PagingQueryPayOrderFallsRequest fallsRequest=new PagingQueryPayOrderFallsRequest(buildDeviceInfo(),userId,status,sortOrder,sortRule,pageNum,pageSize);
        String requestBody=new Gson().toJson(fallsRequest);
        view.initView();
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestBody)
                .build().execute(new StringCallback() {
            // onResponse is declared before onError here; their order has no effect on which one
            // runs.
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String)response,id);
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // Closes the initView state before reporting the network error.
                view.initData();
                view.showOrderFailure(AppConfig.NETWORK_ERROR_MESSAGE);
                Logger.e(tag,"call:"+call.toString());
            }
            public void handleResponse(String response, int id) {
                view.initData();
                Logger.e(tag,"response:"+response);
                try {
                    JSONObject object = new JSONObject(response);
                    PagingQueryPayOrderFallsData orderFallsData = new Gson().fromJson(response,PagingQueryPayOrderFallsData.class);
                    int result = object.getInt("code");
                    if (result == 1) {
                        // The parsed list of PagingQueryPayOrderFallsDataData goes to
                        // showOrderFalls as is.
                        view.showOrderFalls(orderFallsData.getData());
                    } else if (result == 0) {
                        view.showOrderFailure(orderFallsData.getMsg());
                    }
                } catch (JSONException e) {
                    // A parse failure is printed and nothing else is shown, apart from the
                    // initData already called.
                    e.printStackTrace();
                }
            }
        });
    }

    //按用户，查询钱包余额
    public void queryWalletBalance(long userId) {
        // Balance lookups go to ApiUrls.getBalanceByIdUrl.
        String url = ApiUrls.getBalanceByIdUrl;
        // Besides device info, only the user id is sent.
        QueryUserWalletBalanceRequest queryUserWalletBalanceRequest = new QueryUserWalletBalanceRequest(buildDeviceInfo(),userId );
        String requestBody = new Gson().toJson(queryUserWalletBalanceRequest );
        view.initView();
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestBody)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                view.initData();
                view.showWalletFailure(AppConfig.NETWORK_ERROR_MESSAGE);
                Logger.e(tag, "call:" + call.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String)response, id);
            }

            public void handleResponse(String response, int id) {
                // initData runs before parsing, so it precedes both the success path and the
                // failure path.
                view.initData();
                Logger.e(tag, "response:" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    QueryUserWalletBalanceData walletBalanceData = new Gson().fromJson(response, QueryUserWalletBalanceData.class);
                    int result = object.getInt("code");
                    if (result == 1) {
                        // Reads the balance from the nested data object and passes it to
                        // showBalance, which takes a float.
                        view.showBalance(walletBalanceData.getData().getBalance());
                    } else if (result == 0) {
                        // Code 0 passes the server's msg to showWalletFailure.
                        view.showWalletFailure(walletBalanceData.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Here a JSONException is also reported to the view, using the network error
                    // message.
                    view.showWalletFailure(AppConfig.NETWORK_ERROR_MESSAGE);
                }
            }
        });
    }

    //查询支付方式
    public void getPayMessage(Long orderId,Integer payType) {
        // Payment parameters are requested from ApiUrls.getPayParamsUrl.
        String url = ApiUrls.getPayParamsUrl;
        // orderId and payType are boxed, so either may be null and is then left out of the body.
        GetPayMessageRequest getPayMessageRequest = new GetPayMessageRequest(buildDeviceInfo(),orderId,payType);
        String requestBody = new Gson().toJson(getPayMessageRequest);
        view.initView();
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestBody)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                view.initData();
                view.showPayMessageFailure(AppConfig.NETWORK_ERROR_MESSAGE);
                Logger.e(tag, "call:" + call.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String)response, id);
            }

            public void handleResponse(String response, int id) {
                view.initData();
                Logger.e(tag, "response:" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    GetPayMessageData getPayMessageData = new Gson().fromJson(response, GetPayMessageData.class);
                    int result = object.getInt("code");
                    if (result == 1) {
                        // Code 1 passes the parsed data object to showPayMessageData.
                        view.showPayMessageData(getPayMessageData.getData());
                    } else if (result == 0) {
                        view.showPayMessageFailure(getPayMessageData.getMsg());
                    }
                } catch (JSONException e) {
                    // A parse failure is printed, and the view has already received initData.
                    e.printStackTrace();
                }
            }
        });
    }

    //删除订单
    public void deletePayOrder(long orderId){
        // Deletes go to ApiUrls.payDelUrl.
        String url= ApiUrls.payDelUrl;
        // initView runs before the body is built here, but it still precedes execute like in the
        // other calls.
        view.initView();
        String requestBody=new Gson().toJson(new DeletePaymentOrderRequest(buildDeviceInfo(),orderId));
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestBody)
                .build()
                .execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
                    // A network error closes the initView state and then reports the generic
                    // message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.initData();
                        view.showDeleteFailure(AppConfig.NETWORK_ERROR_MESSAGE);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // JsonCallback hands over a BaseResponse already converted by
                        // GsonConverter, so no JSONObject step is needed.
                        handleDeleteResponse((BaseResponse)response,id);
                    }
                    public void handleDeleteResponse(BaseResponse response,int id){
                        view.initData();
                        // The code is read straight from BaseResponse instead of a separate JSON
                        // parse.
                        int result=response.getCode();
                        // Code 1 shows the server msg as success, and code 0 shows it as failure.
                        if(result==1){
                            view.showDeleteSuccess(response.getMsg());
                        }
                        else if(result==0){
                            view.showDeleteFailure(response.getMsg());
                        }
                    }
                });
    }

}
