// Stand-in for TIMElemType (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

public enum TIMElemType {
    Text,
    Face,
    Sound,
    File,
    GroupTips
}
