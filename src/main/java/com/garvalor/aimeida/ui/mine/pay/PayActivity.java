/*
 * The confirm button picks one of two presenter calls. With a nonzero payOrderId it fetches
 * payment parameters for that order; otherwise it creates an order from productInfo. The two
 * success callbacks, showCreatedOrder and showPayMessageData, pass the same fields to pay, which
 * branches on the payType saved at the last confirm click. A WeChat request is handed to the SDK
 * and the method returns at once. Alipay runs on a worker thread, and its result status is shown
 * on the UI thread, which finishes the screen on success.
 */
package com.garvalor.aimeida.ui.mine.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.payment.CreatePayAdditionalParams;
import com.garvalor.aimeida.bean.common.payment.CreatePayOrderDataData;
import com.garvalor.aimeida.bean.common.payment.GetPayMessageDataData;
import com.garvalor.aimeida.bean.common.payment.PagingQueryPayOrderFallsDataData;
import com.garvalor.aimeida.entity.ProductInfo;
import com.garvalor.aimeida.payment.mvp.PaymentPresenter;
import com.garvalor.aimeida.payment.mvp.PaymentView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * 支付: 显示商品(订单), 选择支付方式; 新订单先创建, 未支付的旧订单("payOrderId")取支付参数,
 * 再交给支付宝或微信.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, PaymentView {

    // 支付方式
    private static final int PAY_ALIPAY = 1;
    private static final int PAY_WECHAT = 2;

    private ProductInfo productInfo;
    // 0 表示还没有订单
    private long payOrderId;
    /**
     * pay reads this after the presenter replies, so it must be set before the request is sent.
     */
    private int payType = PAY_ALIPAY;

    private RadioGroup payMethodGroup;
    private PaymentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        productInfo = (ProductInfo) getIntent().getExtras().getSerializable("productInfo");
        // Bundle.getLong returns 0 when the extra is absent, which selects the create-order path.
        payOrderId = getIntent().getExtras().getLong("payOrderId");
        presenter = new PaymentPresenter(this, this);

        ((TextView) findViewById(R.id.toolbar_center_iv)).setText("支付订单");
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);

        ((TextView) findViewById(R.id.pay_title)).setText(productInfo.getCommodityTitle());
        ((TextView) findViewById(R.id.pay_content)).setText(productInfo.getCommodityContent());
        ((TextView) findViewById(R.id.pay_price)).setText(productInfo.getCommodityPrice());
        payMethodGroup = (RadioGroup) findViewById(R.id.pay_method);
        findViewById(R.id.pay_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
            case R.id.pay_confirm:
                // Any checked button other than pay_wechat, or none at all (-1), means Alipay.
                payType = payMethodGroup.getCheckedRadioButtonId() == R.id.pay_wechat ? PAY_WECHAT : PAY_ALIPAY;
                if (payOrderId != 0) {
                    presenter.getPayMessage(payOrderId, payType);
                } else {
                    // A missing relId is sent as 0.
                    Long relId = productInfo.getRelId();
                    presenter.createPayOrder(AccountPrefs.getInstance().getUserId(), relId == null ? 0 : relId,
                            productInfo.getCommodityPayType(), null, productInfo.getCommodityTitle(),
                            productInfo.getCommodityContent(), payType, null,
                            new CreatePayAdditionalParams(productInfo.getMemberExpireTime()));
                }
                break;
        }
    }

    // 把支付参数交给选中的支付方式
    private void pay(final String orderInfo, String appId, String partnerId, String prepayId,
                     String packageValue, String nonceStr, String timeStamp, String sign) {
        // The WeChat branch uses the seven WeChat fields; orderInfo is read only by the Alipay
        // branch.
        if (payType == PAY_WECHAT) {
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageValue;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            // A false return means the request could not be handed to WeChat. The payment outcome
            // itself does not come back to this method.
            if (!WXAPIFactory.createWXAPI(this, appId).sendReq(req)) {
                showShortToast("无法打开微信支付");
            }
            return;
        }
        // 支付宝支付会阻塞, 放到子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The boolean asks the SDK to show its loading indicator; payV2 blocks until the
                // user finishes and returns a status map.
                final Map<String, String> result = new PayTask(PayActivity.this).payV2(orderInfo, true);
                // Toasts and finish have to run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPayResult(result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    // 9000 支付成功, 6001 用户取消
    private void showPayResult(String resultStatus) {
        // Any other status, including a null one, falls through to the failure toast.
        if ("9000".equals(resultStatus)) {
            showShortToast("支付成功");
            // Only success closes the page; on cancel or failure it stays open for another
            // attempt.
            finish();
        } else if ("6001".equals(resultStatus)) {
            showShortToast("支付已取消");
        } else {
            showShortToast("支付失败");
        }
    }

    @Override
    public void showCreatedOrder(CreatePayOrderDataData data) {
        // A newly created order is paid at once, using the method chosen on the click.
        pay(data.getAlipayOrderInfo(), data.getWechatAppId(), data.getWechatPartnerid(), data.getWechatPrepayid(),
                data.getWechatPackage(), data.getWechatNoncestr(), data.getWechatTimestamp(), data.getWechatSign());
    }

    @Override
    public void showPayMessageData(GetPayMessageDataData data) {
        // The same hand-off, for an order that already exists.
        pay(data.getAlipayOrderInfo(), data.getWechatAppId(), data.getWechatPartnerid(), data.getWechatPrepayid(),
                data.getWechatPackage(), data.getWechatNoncestr(), data.getWechatTimestamp(), data.getWechatSign());
    }

    @Override
    public void showCreateFailure(String message) {
        // The presenter's failure message is shown as it is.
        showShortToast(message);
    }

    @Override
    public void showPayMessageFailure(String message) {
        showShortToast(message);
    }

    @Override
    public void showDeleteFailure(String message) {

    }

    @Override
    public void showDeleteSuccess(String message) {

    }

    @Override
    public void showOrderFalls(List<PagingQueryPayOrderFallsDataData> entityList) {

    }

    @Override
    public void showWalletFailure(String message) {

    }

    @Override
    public void showBalance(float balance) {

    }

    @Override
    public void showOrderFailure(String message) {

    }

    @Override
    public void initView() {
        // Shows the shared loading dialog; initData dismisses it.
        getDefaultCustomDialog();
    }

    @Override
    public void initData() {
        dismissCustomDialog();
    }
}
