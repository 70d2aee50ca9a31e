// Stand-in for IWXAPI (WeChat open SDK), written for this project from its callers; not the vendor's code.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    /** True when WeChat took the request. */
    boolean sendReq(PayReq req);
}
