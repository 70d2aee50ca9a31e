// Stand-in for PayReq (WeChat open SDK), written for this project from its callers; not the vendor's code.
package com.tencent.mm.opensdk.modelpay;

/** The pay parameters handed to WeChat. */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
