/*
 * Carries one promotion row plus its coordinates for a map. All seven fields are private with
 * getters only, so callers cannot change it.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A shop promotion in a list, with its address and map position.
 */
public class ShangjiaCxBean {
    private String id;
    private String title;
    private String guideImg;
    private int readCount;
    private String address;
    /**
     * lng and lat are primitive doubles, so a missing position reads as 0.0, not null.
     */
    private double lng;
    private double lat;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getAddress() {
        return address;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
