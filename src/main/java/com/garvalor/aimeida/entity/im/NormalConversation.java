/*
 * Represents a conversation with a single peer: its id comes from the TIMConversation's peer, and
 * its sort time comes from the message set on it. Until setLastMessage is called the time is 0, so
 * it sorts after any conversation that has a message.
 */
package com.garvalor.aimeida.entity.im;

import com.tencent.TIMConversation;

/**
 * 与一个用户的会话
 */
public class NormalConversation extends Conversation {

    private Message lastMessage;

    public NormalConversation(TIMConversation conversation) {
        identify = conversation.getPeer();
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.message.timestamp();
    }
}
