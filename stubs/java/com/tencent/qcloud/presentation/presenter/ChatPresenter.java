// Stand-in for ChatPresenter (Tencent IM demo presentation/ui library), written for this project from its callers; not the vendor's code.
package com.tencent.qcloud.presentation.presenter;

/** The app only declares a field of this type. */
public class ChatPresenter {
}
