/*
 * Holds one comment entry: a head Uri, a time, a name, the content and an int label. The head and
 * time are public fields while the name, content and label are private, but all five have getters
 * and setters that assign without checks.
 */
package com.garvalor.aimeida.bean.home;

import android.net.Uri;

public class HomePartyLearnCommitData {
    public Uri partyLearnCommitHead;

    /**
     * The time is kept as the String given, with no parsing.
     */
    public String partyLearnCommitTime;

    private String partyLearnCommitName;

    private String partyLearnCommitContent;

    /**
     * The label is a plain int that starts at 0. This class assigns no meaning to particular
     * values.
     */
    private int learnCommitAdapterLabel;

    public int getLearnCommitAdapterLabel() {
        return learnCommitAdapterLabel;
    }

    public void setLearnCommitAdapterLabel(int learnCommitAdapterLabel) {
        this.learnCommitAdapterLabel = learnCommitAdapterLabel;
    }

    public Uri getPartyLearnCommitHead() {
        return partyLearnCommitHead;
    }

    public void setPartyLearnCommitHead(Uri partyLearnCommitHead) {
        this.partyLearnCommitHead = partyLearnCommitHead;
    }

    public String getPartyLearnCommitName() {
        return partyLearnCommitName;
    }

    public void setPartyLearnCommitName(String partyLearnCommitName) {
        this.partyLearnCommitName = partyLearnCommitName;
    }

    public String getPartyLearnCommitTime() {
        return partyLearnCommitTime;
    }

    public void setPartyLearnCommitTime(String partyLearnCommitTime) {
        this.partyLearnCommitTime = partyLearnCommitTime;
    }

    public String getPartyLearnCommitContent() {
        return partyLearnCommitContent;
    }

    public void setPartyLearnCommitContent(String partyLearnCommitContent) {
        this.partyLearnCommitContent = partyLearnCommitContent;
    }
}
