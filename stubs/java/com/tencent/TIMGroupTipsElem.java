// Stand-in for TIMGroupTipsElem (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Group tips; this stand-in has no groups, so none is ever made by it. */
public class TIMGroupTipsElem extends TIMElem {
    private TIMGroupTipsType tipsType;
    private String opUser = "";
    private List<String> userList = new ArrayList<String>();
    private Map<String, TIMGroupMemberInfo> changedGroupMemberInfo = new HashMap<String, TIMGroupMemberInfo>();

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public List<String> getUserList() {
        return userList;
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return changedGroupMemberInfo;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
