package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One aid point (for the elderly or the disabled): title, introduction and picture.
 */
public class CommunityListBean {
    private String id;
    private String title;
    private String intro;
    private String guideImg;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getGuideImg() {
        return guideImg;
    }
}
