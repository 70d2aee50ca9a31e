/*
 * Mutable holder for one list entry: two Uri images, a name, content text, a time and praise,
 * message and view counts kept as strings, plus two int flags. Most fields are public and also
 * have accessors, so code may read or write them either way. Two string fields are private and
 * reachable only through their accessors. No method parses, checks or formats any value, so counts
 * and times come back exactly as they were set, and unset fields stay null or 0.
 */
package com.garvalor.aimeida.bean.home;

import android.net.Uri;

public class HomePartyLearnData {
    public Uri partyLearnHead;
    public Uri partyLearnImage;
    public String partyLearnContent;
    public String partyLearnName;
    /**
     * Held as text, so a caller that needs arithmetic must parse it and handle null or non-numeric
     * input itself.
     */
    public String partyLearnPraiseNum;
    /**
     * The field name starts with a capital letter while its accessors use the lower-case form, so
     * direct field access must use this exact spelling.
     */
    public String PartyLearnMessageNum;
    public String partyLearnTime;
    /**
     * Defaults to 0 when the setter is never called; the class gives no meaning to other values.
     */
    public int partyLearnAdapterPraise;
    public int partyLearnLabel;
    /**
     * Private, unlike the fields above, so it can only be reached through getPartyLearnViews and
     * setPartyLearnViews.
     */
    private String partyLearnViews;
    private String partyLearnDelete;
    public HomePartyLearnData(){}

    public String getPartyLearnDelete() {
        return partyLearnDelete;
    }

    public void setPartyLearnDelete(String partyLearnDelete) {
        this.partyLearnDelete = partyLearnDelete;
    }

    public String getPartyLearnViews() {
        return partyLearnViews;
    }

    public void setPartyLearnViews(String partyLearnViews) {
        this.partyLearnViews = partyLearnViews;
    }

    public int getPartyLearnLabel() {
        return partyLearnLabel;
    }

    public void setPartyLearnLabel(int partyLearnLabel) {
        this.partyLearnLabel = partyLearnLabel;
    }

    public int getPartyLearnAdapterPraise() {
        return partyLearnAdapterPraise;
    }

    public void setPartyLearnAdapterPraise(int partyLearnAdapterPraise) {
        this.partyLearnAdapterPraise = partyLearnAdapterPraise;
    }

    public Uri getPartyLearnHead() {
        return partyLearnHead;
    }

    public void setPartyLearnHead(Uri partyLearnHead) {
        this.partyLearnHead = partyLearnHead;
    }

    public Uri getPartyLearnImage() {
        return partyLearnImage;
    }

    public void setPartyLearnImage(Uri partyLearnImage) {
        this.partyLearnImage = partyLearnImage;
    }

    public String getPartyLearnContent() {
        return partyLearnContent;
    }

    public void setPartyLearnContent(String partyLearnContent) {
        this.partyLearnContent = partyLearnContent;
    }

    public String getPartyLearnName() {
        return partyLearnName;
    }

    public void setPartyLearnName(String partyLearnName) {
        this.partyLearnName = partyLearnName;
    }

    public String getPartyLearnPraiseNum() {
        return partyLearnPraiseNum;
    }

    public void setPartyLearnPraiseNum(String partyLearnPraiseNum) {
        this.partyLearnPraiseNum = partyLearnPraiseNum;
    }

    public String getPartyLearnMessageNum() {
        return PartyLearnMessageNum;
    }

    public void setPartyLearnMessageNum(String partyLearnMessageNum) {
        // No "this." prefix is needed because the parameter differs from the field only by its
        // first letter's case, which Java treats as a different name.
        PartyLearnMessageNum = partyLearnMessageNum;
    }

    public String getPartyLearnTime() {
        return partyLearnTime;
    }

    public void setPartyLearnTime(String partyLearnTime) {
        this.partyLearnTime = partyLearnTime;
    }
}
