// Stand-in for TIMValueCallBack (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
