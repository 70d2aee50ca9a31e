/*
 * One received comment: the commenter's id, nickname, head, comment text and a preformatted time
 * text.
 */
package com.garvalor.aimeida.entity.responsedata;

/**
 * 别人对我的评论的一项
 */
public class CommentMeData {
    private long userId; //评论者id
    private String nickname;
    private String head;
    private String assessContent; //评论内容
    private String createTimeText;
}
