package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A street or community feature in a list; a tap opens its page by id.
 */
public class StreetFeaturesBean {
    private String id;
    private String name;
    private String intro;
    private String addr;
    private String guideImg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getAddr() {
        return addr;
    }

    public String getGuideImg() {
        return guideImg;
    }
}
