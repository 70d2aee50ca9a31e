// Stand-in for GroupAssistantEvent (Tencent IM demo presentation/ui library), written for this project from its callers; not the vendor's code.
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

/** Group changes; this stand-in has no groups, so it never notifies. */
public class GroupAssistantEvent extends Observable {
    private static final GroupAssistantEvent instance = new GroupAssistantEvent();

    public static GroupAssistantEvent getInstance() {
        return instance;
    }

    /** Starts afresh for a new login. */
    public void init() {
        deleteObservers();
    }
}
