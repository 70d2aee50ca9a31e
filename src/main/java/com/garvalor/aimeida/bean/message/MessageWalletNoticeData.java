/*
 * Carries one wallet notice as three Strings, content, time and money, behind plain getters and
 * setters.
 */
package com.garvalor.aimeida.bean.message;

/**
 * 消息-->钱包通知
 */

public class MessageWalletNoticeData {
    public String messageWalletNoticeContent;
    public String messageWalletNoticeTime;
    /**
     * The amount is text, so its format, currency and sign are up to whoever sets it; no numeric
     * parsing or rounding happens here.
     */
    public String messageWalletNoticeMoney;

    public String getMessageWalletNoticeContent() {
        return messageWalletNoticeContent;
    }

    public void setMessageWalletNoticeContent(String messageWalletNoticeContent) {
        this.messageWalletNoticeContent = messageWalletNoticeContent;
    }

    public String getMessageWalletNoticeTime() {
        return messageWalletNoticeTime;
    }

    public void setMessageWalletNoticeTime(String messageWalletNoticeTime) {
        this.messageWalletNoticeTime = messageWalletNoticeTime;
    }

    public String getMessageWalletNoticeMoney() {
        return messageWalletNoticeMoney;
    }

    public void setMessageWalletNoticeMoney(String messageWalletNoticeMoney) {
        this.messageWalletNoticeMoney = messageWalletNoticeMoney;
    }
}
