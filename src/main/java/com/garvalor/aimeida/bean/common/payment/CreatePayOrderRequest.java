/*
 * Request body for a new pay order. The constructor stores all ten values as given, and there are
 * no getters.
 */
package com.garvalor.aimeida.bean.common.payment;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for a new order. couponId and payType are boxed and may be null.
 */
public class CreatePayOrderRequest {
    private DeviceInfo deviceInfo;
    private long userId;
    private long relId;
    private int businessType;
    /**
     * A null couponId or payType stays null rather than becoming 0, so the body can tell "none"
     * apart from 0.
     */
    private Long couponId;
    private String subject;
    private String body;
    private Integer payType;
    private String remark;
    /**
     * Kept by reference, so changes made to additionalParams after construction appear in this
     * body.
     */
    private CreatePayAdditionalParams additionalParams;

    public CreatePayOrderRequest(DeviceInfo deviceInfo, long userId, long relId, int businessType, Long couponId, String subject, String body, Integer payType, String remark, CreatePayAdditionalParams additionalParams) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.relId = relId;
        this.businessType = businessType;
        this.couponId = couponId;
        this.subject = subject;
        this.body = body;
        this.payType = payType;
        this.remark = remark;
        this.additionalParams = additionalParams;
    }
}
