package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A street: the app keeps the first one found for the user's place and sends its id as cid.
 */
public class StreetInfoListBean {
    private String id;
    private String streetName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}
