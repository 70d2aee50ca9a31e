/*
 * Base for chat conversations keyed by the peer id in identify. Equality and hashing look only at
 * that id, while ordering uses the last message time.
 */
package com.garvalor.aimeida.entity.im;

/**
 * 会话数据, 按最后一条消息的时间排序, 新的在前
 */
public abstract class Conversation implements Comparable<Conversation> {

    // 会话对象的id
    protected String identify;

    public String getIdentify() {
        return identify;
    }

    /**
     * 最后一条消息的时间(秒), 没有消息时为0
     */
    abstract long getLastMessageTime();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Conversation)) return false;
        return identify.equals(((Conversation) o).identify);
    }

    @Override
    public int hashCode() {
        return identify.hashCode();
    }

    @Override
    public int compareTo(Conversation another) {
        // The arguments are swapped so that newer sorts first: a conversation at time 200 comes
        // before one at 100.
        return Long.compare(another.getLastMessageTime(), getLastMessageTime());
    }
}
