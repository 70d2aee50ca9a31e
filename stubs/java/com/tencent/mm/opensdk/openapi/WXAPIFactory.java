// Stand-in for WXAPIFactory (WeChat open SDK), written for this project from its callers; not the vendor's code.
// Payment is billing: there is no WeChat app on this device, so no request is ever taken and
// every payment ends unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
