/*
 * Mutable form that is built up step by step through setters; being Serializable, a partly filled
 * object can be passed on through Java serialization and filled further. The personal fields have
 * setters only. The five document-photo fields also have getters, so their values can be read
 * back, for example to copy them from an upload result into the form. Any field that was never set
 * is null, or 0 for age.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

import java.io.Serializable;

/**
 * The pension application form, filled over three screens and sent as JSON in the obj field of the
 * application submit; the upload of the five document photos answers with the same field names.
 */
public class CsOldAgePensionBean implements Serializable {
    private String street;
    private String community;
    private String name;
    private String sex;
    /**
     * A primitive int, so an age that was never set is sent as 0 rather than left out.
     */
    private int age;
    private String idNumber;
    private String houseHoldRegisterAddress;
    private String liveAddress;
    private String childName;
    private String operativeNorm;
    private String phone;
    /**
     * Setter only, unlike the five document photos, so the signature value cannot be read back
     * through this class.
     */
    private String signImg;
    /**
     * First of the five photo fields that have both getter and setter; their names match the keys
     * the upload returns, so one instance can receive them by name.
     */
    private String idFrontImg;
    private String idBackImg;
    private String familyRegisterHomePageImg;
    private String familyRegisterSelfPageImg;
    private String validBankBookImg;

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setHouseHoldRegisterAddress(String houseHoldRegisterAddress) {
        this.houseHoldRegisterAddress = houseHoldRegisterAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setOperativeNorm(String operativeNorm) {
        this.operativeNorm = operativeNorm;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getIdFrontImg() {
        return idFrontImg;
    }

    public void setIdFrontImg(String idFrontImg) {
        this.idFrontImg = idFrontImg;
    }

    public String getIdBackImg() {
        return idBackImg;
    }

    public void setIdBackImg(String idBackImg) {
        this.idBackImg = idBackImg;
    }

    public String getFamilyRegisterHomePageImg() {
        return familyRegisterHomePageImg;
    }

    public void setFamilyRegisterHomePageImg(String familyRegisterHomePageImg) {
        this.familyRegisterHomePageImg = familyRegisterHomePageImg;
    }

    public String getFamilyRegisterSelfPageImg() {
        return familyRegisterSelfPageImg;
    }

    public void setFamilyRegisterSelfPageImg(String familyRegisterSelfPageImg) {
        this.familyRegisterSelfPageImg = familyRegisterSelfPageImg;
    }

    public String getValidBankBookImg() {
        return validBankBookImg;
    }

    public void setValidBankBookImg(String validBankBookImg) {
        this.validBankBookImg = validBankBookImg;
    }
}
