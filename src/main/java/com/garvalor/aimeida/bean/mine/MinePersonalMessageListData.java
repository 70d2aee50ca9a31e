/*
 * Tags a list item with a type fixed by the constructor; with no setter, it cannot change
 * afterwards.
 */
package com.garvalor.aimeida.bean.mine;

/**
 * 我-->个人信息，加入直播和加入招聘
 */

public class MinePersonalMessageListData {
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    private int type;

    /**
     * Any int is accepted; nothing limits it to TYPE_ONE or TYPE_TWO.
     */
    public MinePersonalMessageListData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
