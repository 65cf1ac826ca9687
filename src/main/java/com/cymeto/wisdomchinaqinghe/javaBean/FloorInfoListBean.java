/*
 * Getter-only row type filled by reflection-based mapping; any field the data lacks stays null.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One building of the building directory: name, picture, address and phone.
 */
public class FloorInfoListBean {
    private String id;
    private String buildingName;
    private String guideImg;
    private String addr;
    private String phone;

    public String getId() {
        return id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public String getAddr() {
        return addr;
    }

    public String getPhone() {
        return phone;
    }
}
