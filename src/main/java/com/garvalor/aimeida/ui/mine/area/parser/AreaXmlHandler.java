/*
 * Builds the province, city and district tree from SAX start-element events, attaching each
 * element to the parent opened most recently. Read the result with getProvinces once parsing has
 * finished.
 */
package com.garvalor.aimeida.ui.mine.area.parser;

import com.garvalor.aimeida.ui.mine.area.model.City;
import com.garvalor.aimeida.ui.mine.area.model.District;
import com.garvalor.aimeida.ui.mine.area.model.Province;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX 解析 assets/province.xml：
 * &lt;province name&gt; 下有 &lt;city name&gt;，其下有 &lt;district name zipcode/&gt;
 */
public class AreaXmlHandler extends DefaultHandler {
    private List<Province> provinces = new ArrayList<Province>();
    /**
     * The province and city currently open. End tags never clear them, so a child always goes to
     * the last parent seen.
     */
    private Province province;
    private City city;

    public List<Province> getProvinces() {
        return provinces;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The name attribute is read for every element, including tags that are ignored.
        String name = attributes.getValue("name");
        if ("province".equals(qName)) {
            province = new Province(name);
            provinces.add(province);
        } else if ("city".equals(qName)) {
            city = new City(name);
            // A city before any province, or a district before any city, finds a null parent and
            // throws NullPointerException.
            province.getCities().add(city);
        } else if ("district".equals(qName)) {
            city.getDistricts().add(new District(name, attributes.getValue("zipcode")));
        }
    }
}
