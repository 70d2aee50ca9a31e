// Stand-in for TIMConversation (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** One user's conversation with a peer; messages are kept oldest first. */
public class TIMConversation {
    private final String owner;
    private final String peer;
    private final TIMConversationType type;
    final List<TIMMessage> messages = new ArrayList<TIMMessage>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    String getOwner() {
        return owner;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Up to count messages older than lastMsg (all when lastMsg is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        if (end < 0) end = messages.size();
        List<TIMMessage> result = new ArrayList<TIMMessage>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        cb.onSuccess(result);
    }

    /** Stores the message here and in the peer's conversation with this user. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        msg.sent(owner, System.currentTimeMillis() / 1000, this);
        TIMManager manager = TIMManager.getInstance();
        manager.add(this, msg);
        TIMConversation other = manager.conversation(peer, type, owner);
        manager.add(other, new TIMMessage(msg, other));
        cb.onSuccess(msg);
    }
}
