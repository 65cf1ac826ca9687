package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One service address of the user: contact name and phone, the district part and the detailed
 * part, and type 1 for the default address (0 otherwise).
 */
public class AddressListBean {
    private String id;
    private String name;
    private String phone;
    private String addressHead;
    private String addressFoot;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddressHead() {
        return addressHead;
    }

    public String getAddressFoot() {
        return addressFoot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
