/*
 * Write-only form: the constructor takes all eleven values in one call and there are no getters,
 * so the content is read only through reflection, as a JSON serializer does.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The legal-aid registration form; it is sent as JSON in the obj field of the application submit.
 */
public class CsLegalAidBean {
    private String name;
    private String sex;
    private String idNumber;
    private String birthday;
    private String nation;
    private String address;
    private String phone;
    private int peopleCount;
    private String consultMode;
    private String category;
    private String content;

    /**
     * Arguments bind by position, and ten of them are Strings, so swapping two still compiles but
     * files the value under the wrong field.
     */
    public CsLegalAidBean(String name, String sex, String idNumber, String birthday, String nation, String address,
                          String phone, int peopleCount, String consultMode, String category, String content) {
        this.name = name;
        this.sex = sex;
        this.idNumber = idNumber;
        this.birthday = birthday;
        this.nation = nation;
        this.address = address;
        this.phone = phone;
        this.peopleCount = peopleCount;
        this.consultMode = consultMode;
        this.category = category;
        this.content = content;
    }
}
