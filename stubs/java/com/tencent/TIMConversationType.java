// Stand-in for TIMConversationType (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

public enum TIMConversationType {
    C2C,
    Group
}
