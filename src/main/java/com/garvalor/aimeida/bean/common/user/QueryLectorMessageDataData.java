package com.garvalor.aimeida.bean.common.user;

import java.io.Serializable;

/**
 * One teacher of an organization. Serializable because it is put into a Bundle.
 */
public class QueryLectorMessageDataData implements Serializable {
    private long id;
    private String name;
    private String intro;
    private String headUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
