package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One building found by the building search: its id and name.
 */
public class FloorInfoSearchBean {
    private String id;
    private String buildingName;

    public String getId() {
        return id;
    }

    public String getBuildingName() {
        return buildingName;
    }
}
