// Stand-in for FriendshipEvent (Tencent IM demo presentation/ui library), written for this project from its callers; not the vendor's code.
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

/** Friendship changes; this stand-in has no friend lists, so it never notifies. */
public class FriendshipEvent extends Observable {
    private static final FriendshipEvent instance = new FriendshipEvent();

    public static FriendshipEvent getInstance() {
        return instance;
    }

    /** Starts afresh for a new login. */
    public void init() {
        deleteObservers();
    }
}
