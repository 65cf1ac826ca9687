/*
 * Getter-only holder filled by reflection-based mapping. One type serves both the public view and
 * the owner's view, so fields that only one view sends stay null or zero in the other;
 * buildingName and title both hold the name.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

import java.util.List;

/**
 * The detail of one building: name (title in the owner's view), contact, address, introduction,
 * areas in square metres, picture URLs and review state.
 */
public class FloorInfoDetailBean {
    private String buildingName;
    private String title;
    private String phone;
    private String intro;
    private String addr;
    /**
     * The areas are doubles, so fractional square metres are kept; an area missing from the data
     * reads 0.0.
     */
    private double officeArea;
    private double commercialArea;
    private double sellArea;
    /**
     * Null rather than empty when the data has no pictures.
     */
    private List<String> banners;
    private String name;
    private int state;

    public String getBuildingName() {
        return buildingName;
    }

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    public String getIntro() {
        return intro;
    }

    public String getAddr() {
        return addr;
    }

    public double getOfficeArea() {
        return officeArea;
    }

    public double getCommercialArea() {
        return commercialArea;
    }

    public double getSellArea() {
        return sellArea;
    }

    public List<String> getBanners() {
        return banners;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
