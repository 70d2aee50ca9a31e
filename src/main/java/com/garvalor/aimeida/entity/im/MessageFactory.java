/*
 * Maps a TIMMessage to a Message subclass using only the type of its first element, with Text and
 * Face both becoming TextMessage.
 */
package com.garvalor.aimeida.entity.im;

import com.tencent.TIMMessage;

/**
 * 按第一个元素的类型生成对应的消息
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * 没有元素的消息返回null
     */
    public static Message getMessage(TIMMessage message) {
        // This check guards the getElement(0) read below, and callers must handle null here as
        // well as for any type not listed.
        if (message.getElementCount() == 0) return null;
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case File:
                return new FileMessage(message);
            case GroupTips:
                return new GroupTipMessage(message);
            default:
                return null;
        }
    }
}
