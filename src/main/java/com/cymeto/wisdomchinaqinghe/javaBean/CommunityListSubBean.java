package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One organisation under an aid point: title, picture and address.
 */
public class CommunityListSubBean {
    private String id;
    private String title;
    private String guideImg;
    private String addr;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public String getAddr() {
        return addr;
    }
}
