/*
 * Holds one live content entry for the personal page: two int image values and text for name,
 * watching count, praise, label, content and message. All fields are public, and each getter and
 * setter reads or writes one of them with no conversion. Unlike most beans in this package, no
 * field is a Uri.
 */
package com.garvalor.aimeida.bean.mine;

/**
 * 我-->个人信息-->直播内容
 */

public class MinePersonalMessageDirectSeedingData {
    /**
     * Both image values are ints and default to 0 until their setters are called.
     */
    public int directSeedingHead;
    public int directSeedingContentImg;
    public String directSeedingName;
    /**
     * Watching, praise and message counts are Strings, so they are shown as given and cannot be
     * summed here without parsing.
     */
    public String directSeedingWatchingPerson;
    public String directSeedingPraise;
    /**
     * The label is text here, not an int value as in the collection beans.
     */
    public String directSeedingLabel;
    public String directSeedingContent;
    public String directSeedingMsg;

    public int getDirectSeedingHead() {
        return directSeedingHead;
    }

    public void setDirectSeedingHead(int directSeedingHead) {
        this.directSeedingHead = directSeedingHead;
    }

    public int getDirectSeedingContentImg() {
        return directSeedingContentImg;
    }

    public void setDirectSeedingContentImg(int directSeedingContentImg) {
        this.directSeedingContentImg = directSeedingContentImg;
    }

    public String getDirectSeedingName() {
        return directSeedingName;
    }

    public void setDirectSeedingName(String directSeedingName) {
        this.directSeedingName = directSeedingName;
    }

    public String getDirectSeedingWatchingPerson() {
        return directSeedingWatchingPerson;
    }

    public void setDirectSeedingWatchingPerson(String directSeedingWatchingPerson) {
        this.directSeedingWatchingPerson = directSeedingWatchingPerson;
    }

    public String getDirectSeedingPraise() {
        return directSeedingPraise;
    }

    public void setDirectSeedingPraise(String directSeedingPraise) {
        this.directSeedingPraise = directSeedingPraise;
    }

    public String getDirectSeedingLabel() {
        return directSeedingLabel;
    }

    public void setDirectSeedingLabel(String directSeedingLabel) {
        this.directSeedingLabel = directSeedingLabel;
    }

    public String getDirectSeedingContent() {
        return directSeedingContent;
    }

    public void setDirectSeedingContent(String directSeedingContent) {
        this.directSeedingContent = directSeedingContent;
    }

    public String getDirectSeedingMsg() {
        return directSeedingMsg;
    }

    public void setDirectSeedingMsg(String directSeedingMsg) {
        this.directSeedingMsg = directSeedingMsg;
    }
}
