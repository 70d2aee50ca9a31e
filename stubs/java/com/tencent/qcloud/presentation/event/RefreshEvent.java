// Stand-in for RefreshEvent (Tencent IM demo presentation/ui library), written for this project from its callers; not the vendor's code.
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

/** Tells its observers when the signed-in user's conversations were synced. */
public class RefreshEvent extends Observable {
    private static final RefreshEvent instance = new RefreshEvent();

    public static RefreshEvent getInstance() {
        return instance;
    }

    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
