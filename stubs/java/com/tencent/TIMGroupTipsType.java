// Stand-in for TIMGroupTipsType (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

public enum TIMGroupTipsType {
    Join,
    Quit,
    Kick,
    SetAdmin,
    CancelAdmin,
    ModifyGroupInfo,
    ModifyMemberInfo
}
