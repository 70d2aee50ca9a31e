/*
 * Mutable holder for the data used to start a payment on one of two channels: shared order fields
 * (body, subject, amount, trade number), an Alipay group and a WeChat group. No constructor is
 * declared, so each instance starts with every field null and is filled through setters. Nothing
 * links the two channel groups, so a caller reads whichever group was filled.
 */
package com.garvalor.aimeida.bean.common.payment;

public class CreatePayOrderDataData {

    private String body;
    private String subject;
    /**
     * Kept as a String, so the amount passes through in whatever text form it was set, with no
     * parsing or rounding here.
     */
    private String totalAmount;
    /**
     * The underscore name carries into the accessors, so under JavaBeans naming the property is
     * out_trade_no rather than a camelCase form.
     */
    private String out_trade_no;

    // ALIPAY
    private String alipayPid;
    private String alipayAppId;
    private String alipayOrderInfo;

    // WECHAT
    private String wechatPrepayid;
    private String wechatNoncestr;
    /**
     * A String like every other field here, so this class imposes no time unit or format.
     */
    private String wechatTimestamp;
    private String wechatPackage;
    private String wechatPartnerid;
    private String wechatAppId;
    /**
     * Held as supplied; this class neither computes the signature nor checks it against the other
     * WeChat fields.
     */
    private String wechatSign;


    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public String getAlipayPid() {
        return alipayPid;
    }

    public void setAlipayPid(String alipayPid) {
        this.alipayPid = alipayPid;
    }

    public String getAlipayAppId() {
        return alipayAppId;
    }

    public void setAlipayAppId(String alipayAppId) {
        this.alipayAppId = alipayAppId;
    }

    public String getWechatNoncestr() {
        return wechatNoncestr;
    }

    public void setWechatNoncestr(String wechatNoncestr) {
        this.wechatNoncestr = wechatNoncestr;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAlipayOrderInfo() {
        return alipayOrderInfo;
    }

    public void setAlipayOrderInfo(String alipayOrderInfo) {
        this.alipayOrderInfo = alipayOrderInfo;
    }

    public String getWechatSign() {
        return wechatSign;
    }

    public void setWechatSign(String wechatSign) {
        this.wechatSign = wechatSign;
    }

    public String getWechatTimestamp() {
        return wechatTimestamp;
    }

    public void setWechatTimestamp(String wechatTimestamp) {
        this.wechatTimestamp = wechatTimestamp;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getWechatPartnerid() {
        return wechatPartnerid;
    }

    public void setWechatPartnerid(String wechatPartnerid) {
        this.wechatPartnerid = wechatPartnerid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getWechatPrepayid() {
        return wechatPrepayid;
    }

    public void setWechatPrepayid(String wechatPrepayid) {
        this.wechatPrepayid = wechatPrepayid;
    }

    public String getWechatPackage() {
        return wechatPackage;
    }

    public void setWechatPackage(String wechatPackage) {
        this.wechatPackage = wechatPackage;
    }
}
