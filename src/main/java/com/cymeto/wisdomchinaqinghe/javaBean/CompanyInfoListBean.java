/*
 * Row type with getters only; its fields are filled only by reflection-based mapping, and any
 * field the data lacks stays null.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One company of the company directory: name, picture, address and phone.
 */
public class CompanyInfoListBean {
    private String id;
    private String companyName;
    private String guideImg;
    private String addr;
    private String phone;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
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
