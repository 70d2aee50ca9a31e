// Stand-in for TIMFaceElem (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

public class TIMFaceElem extends TIMElem {
    private int index;

    public int getIndex() {
        return index;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
