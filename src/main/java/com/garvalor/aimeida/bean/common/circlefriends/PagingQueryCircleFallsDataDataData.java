package com.garvalor.aimeida.bean.common.circlefriends;

import java.io.Serializable;

/**
 * One image of a circle entry. Serializable because the entry is put into a Bundle.
 */
public class PagingQueryCircleFallsDataDataData implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
