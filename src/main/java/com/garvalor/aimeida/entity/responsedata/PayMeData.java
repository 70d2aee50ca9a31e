/*
 * One payment record: the item body, a preformatted time text and the total amount, kept as the
 * double it arrives as.
 */
package com.garvalor.aimeida.entity.responsedata;

/**
 * 支付记录的一项
 */
public class PayMeData {
    private String body; //商品内容
    private String createTimeText;
    private double totalAmount;

    public String getBody() {
        return body;
    }

    public String getCreateTimeText() {
        return createTimeText;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
