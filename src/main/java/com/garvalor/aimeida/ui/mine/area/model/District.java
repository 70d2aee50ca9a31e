/*
 * Leaf of the area tree, holding a district name and the zipcode value read from the XML, both
 * fixed at construction.
 */
package com.garvalor.aimeida.ui.mine.area.model;

/**
 * 区/县：名称及邮编
 */
public class District {
    private String name;
    private String code;

    public District(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
