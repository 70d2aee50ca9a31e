// Stand-in for PayTask (Alipay SDK), written for this project from its callers; not the vendor's code.
// Payment is billing: there is no payment service here, so every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Always answers "6001" (the user left the payment): the order stays unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
