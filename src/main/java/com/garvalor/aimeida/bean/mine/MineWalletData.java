/*
 * Holds one wallet entry as four Strings: title, time, content and money. Each has a plain getter
 * and setter, and all four start as null until set.
 */
package com.garvalor.aimeida.bean.mine;

public class MineWalletData {
    private String mineWalletTitle;
    private String mineWalletTime;
    private String mineWalletContent;
    /**
     * Money is text, so amounts are never parsed or rounded here; what is stored is returned
     * exactly.
     */
    private String mineWalletMoney;

    public String getMineWalletTitle() {
        return mineWalletTitle;
    }

    public void setMineWalletTitle(String mineWalletTitle) {
        this.mineWalletTitle = mineWalletTitle;
    }

    public String getMineWalletTime() {
        return mineWalletTime;
    }

    public void setMineWalletTime(String mineWalletTime) {
        this.mineWalletTime = mineWalletTime;
    }

    public String getMineWalletContent() {
        return mineWalletContent;
    }

    public void setMineWalletContent(String mineWalletContent) {
        this.mineWalletContent = mineWalletContent;
    }

    public String getMineWalletMoney() {
        return mineWalletMoney;
    }

    public void setMineWalletMoney(String mineWalletMoney) {
        this.mineWalletMoney = mineWalletMoney;
    }
}
