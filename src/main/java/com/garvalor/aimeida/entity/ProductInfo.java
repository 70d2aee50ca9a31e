/*
 * Serializable value holder for one product: content and title text, a pay type code, a related
 * id, a price kept as text, a seller id and a member expiry time. Every field uses a wrapper type,
 * so any of them can be null. The object is filled through its single constructor or through the
 * setters, which only store and return values.
 */
package com.garvalor.aimeida.entity;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    //商品内容
    private String commodityContent;
    //商品标题
    private String commodityTitle;
    private Integer commodityPayType;

    private Long relId;

    /**
     * Price is stored as a String, so it is never parsed or checked here; formatting and
     * arithmetic are left to the caller.
     */
    private String commodityPrice;
    private Long sellerId;
    private Long memberExpireTime;

    /**
     * Arguments follow the field declaration order; relId, sellerId and memberExpireTime are all
     * Long, so swapping two of them compiles without error.
     */
    public ProductInfo(String commodityContent, String commodityTitle, Integer commodityPayType, Long relId, String commodityPrice, Long sellerId, Long memberExpireTime) {
        this.commodityContent = commodityContent;
        this.commodityTitle = commodityTitle;
        this.commodityPayType = commodityPayType;
        this.relId = relId;
        this.commodityPrice = commodityPrice;
        this.sellerId = sellerId;
        this.memberExpireTime = memberExpireTime;
    }

    public String getCommodityContent() {
        return commodityContent;
    }

    public void setCommodityContent(String commodityContent) {
        this.commodityContent = commodityContent;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public Integer getCommodityPayType() {
        return commodityPayType;
    }

    public void setCommodityPayType(Integer commodityPayType) {
        this.commodityPayType = commodityPayType;
    }

    public Long getRelId() {
        return relId;
    }

    public void setRelId(Long relId) {
        this.relId = relId;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public Long getMemberExpireTime() {
        return memberExpireTime;
    }

    public void setMemberExpireTime(Long memberExpireTime) {
        this.memberExpireTime = memberExpireTime;
    }
}
