/*
 * One order as received, read through getters only.
 */
package com.garvalor.aimeida.bean.common.payment;

/**
 * One order. status 0 cancelled, 1 paying, 2 paid.
 */
public class PagingQueryPayOrderFallsDataData {
    private long id;
    private String subject;
    private String body;
    /**
     * businessType, relId and sellerId are boxed and can be null, so unboxing them without a null
     * check throws NullPointerException.
     */
    private Integer businessType;
    private Long relId;
    private Long sellerId;
    /**
     * totalAmount is a float, so a value such as 0.1 is held only approximately; format it for
     * display rather than comparing it exactly.
     */
    private float totalAmount;
    private long createTime;
    private int status;

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public Long getRelId() {
        return relId;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
