// Stand-in for TIMMessage (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems;
    private String sender = "";
    private long timestamp;
    private TIMConversation conversation;

    public TIMMessage() {
        elems = new ArrayList<TIMElem>();
    }

    /** The peer's copy of a sent message: same sender, time and elements. */
    TIMMessage(TIMMessage sent, TIMConversation conversation) {
        elems = sent.elems;
        sender = sent.sender;
        timestamp = sent.timestamp;
        this.conversation = conversation;
    }

    TIMMessage(String sender, long timestamp) {
        this();
        this.sender = sender;
        this.timestamp = timestamp;
    }

    /** Returns 0 when added. */
    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public int getElementCount() {
        return elems.size();
    }

    /** The conversation holding this message, null until sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    /** True when the holder of the conversation sent it. */
    public boolean isSelf() {
        return conversation != null && sender.equals(conversation.getOwner());
    }

    void sent(String sender, long timestamp, TIMConversation conversation) {
        this.sender = sender;
        this.timestamp = timestamp;
        this.conversation = conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }
}
