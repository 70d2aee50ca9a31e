// Stand-in for TIMGroupMemberInfo (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

public class TIMGroupMemberInfo {
    private String user = "";
    private String nameCard = "";

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }
}
