/*
 * Read-only holder with getters only, so its fields can be set only by reflection, such as a JSON
 * mapper; a field absent from the data stays null or zero.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

import java.util.List;

/**
 * The detail of one company, with the owner's review state and contact details when it is the
 * user's own release.
 */
public class CompanyInfoDetailBean {
    private String companyName;
    private String buildingName;
    private String addr;
    private String range;
    private String scale;
    private String website;
    private String intro;
    /**
     * Null, not empty, when the data has no list, so a caller must check before iterating.
     */
    private List<String> banners;
    /**
     * A primitive int, so a missing state reads 0 and cannot be told apart from a sent 0.
     */
    private int state;
    private String name;
    private String phone;
    /**
     * Also a primitive, so a missing gender reads 0.
     */
    private int gender;

    public String getCompanyName() {
        return companyName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getAddr() {
        return addr;
    }

    public String getRange() {
        return range;
    }

    public String getScale() {
        return scale;
    }

    public String getWebsite() {
        return website;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getBanners() {
        return banners;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getGender() {
        return gender;
    }
}
