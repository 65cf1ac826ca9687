package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One of the user's event sign-ups, joined with its event: sign-up state and time, the event's
 * picture, title and date, and the name, gender, phone and remark given.
 */
public class BaoMingDetailBean {
    private int state;
    private long signTime;
    private String guideImg;
    private String title;
    private long createDate;
    private String name;
    private int gender;
    private String phone;
    private String remark;

    public int getState() {
        return state;
    }

    public long getSignTime() {
        return signTime;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }
}
