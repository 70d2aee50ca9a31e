// Stand-in for TIMCallBack (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
