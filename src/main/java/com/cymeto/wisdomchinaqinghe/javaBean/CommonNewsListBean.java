package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * One row of the shared news lists (shows, films, services, law, education and so on): its record
 * id fid, name, time, picture, class name, phone and address.
 */
public class CommonNewsListBean {
    private String fid;
    private String name;
    private long crt;
    private String pic;
    private String class_name;
    private String mobile;
    private String addr;

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public long getCrt() {
        return crt;
    }

    public String getPic() {
        return pic;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }
}
