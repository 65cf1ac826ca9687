package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The user's profile as shown on the mine page; integral may be null.
 */
public class MyModuleInfo {
    private String uname;
    private Integer integral;
    private String purl;
    private String addr;
    private String phone;

    public String getUname() {
        return uname;
    }

    public Integer getIntegral() {
        return integral;
    }

    public String getPurl() {
        return purl;
    }

    public String getAddr() {
        return addr;
    }

    public String getPhone() {
        return phone;
    }
}
