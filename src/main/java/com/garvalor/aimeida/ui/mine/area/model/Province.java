/*
 * Top of the area tree; the XML handler appends cities straight to the live list returned by
 * getCities.
 */
package com.garvalor.aimeida.ui.mine.area.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 省：名称及其下的市
 */
public class Province {
    private String name;
    private List<City> cities = new ArrayList<City>();

    public Province(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }
}
