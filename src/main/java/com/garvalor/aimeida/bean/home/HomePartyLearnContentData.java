/*
 * Plain holder for one content entry: an int image value and a text string, filled through the
 * no-arg constructor and setters and read back through the getters or the public fields.
 */
package com.garvalor.aimeida.bean.home;

public class HomePartyLearnContentData {
    /**
     * Defaults to 0 until set; nothing checks the value.
     */
    public int partyLearnContentImg;
    public String partyLearnContentContent;
    public HomePartyLearnContentData() {
    }

    public int getPartyLearnContentImg() {
        return partyLearnContentImg;
    }

    public void setPartyLearnContentImg(int partyLearnContentImg) {
        this.partyLearnContentImg = partyLearnContentImg;
    }

    public String getPartyLearnContentContent() {
        return partyLearnContentContent;
    }

    public void setPartyLearnContentContent(String partyLearnContentContent) {
        this.partyLearnContentContent = partyLearnContentContent;
    }
}
