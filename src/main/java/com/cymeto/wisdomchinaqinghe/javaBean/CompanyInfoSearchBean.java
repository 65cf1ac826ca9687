package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One company found by the company search: its id and name.
 */
public class CompanyInfoSearchBean {
    private String id;
    private String companyName;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }
}
