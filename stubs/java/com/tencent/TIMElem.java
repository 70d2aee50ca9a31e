// Stand-in for TIMElem (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
