/*
 * City node of the area tree; the XML handler fills its district list by appending to the returned
 * list.
 */
package com.garvalor.aimeida.ui.mine.area.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 市：名称及其下的区/县
 */
public class City {
    private String name;
    private List<District> districts = new ArrayList<District>();

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<District> getDistricts() {
        return districts;
    }
}
