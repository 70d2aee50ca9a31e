// Stand-in for MessageEvent (Tencent IM demo presentation/ui library), written for this project from its callers; not the vendor's code.
package com.tencent.qcloud.presentation.event;

import com.tencent.TIMMessage;

import java.util.Observable;

/** Tells its observers of each message the signed-in user receives (the message is the data). */
public class MessageEvent extends Observable {
    private static final MessageEvent instance = new MessageEvent();

    public static MessageEvent getInstance() {
        return instance;
    }

    public void onNewMessage(TIMMessage msg) {
        setChanged();
        notifyObservers(msg);
    }
}
