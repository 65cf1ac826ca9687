/*
 * Keeps one process-wide set of header values in a single eagerly built instance, so every caller
 * of getInstance reads and writes the same fields. Each field is a plain string behind a getter
 * and setter, with no checks or derived values. A field reads null until its setter has run, so a
 * setter must be called before any read that needs its value, and each later set replaces the old
 * value for all callers.
 */
package com.cymeto.wisdomchinaqinghe.httpUtils;

/**
 * The values RequstClient sends as headers with every request. MyApplication fills the device
 * values once; the presenter renews the time stamp and token before each call.
 */
public class HttpHeadParams {
    /**
     * Created when the class is first loaded; being static final, it is the only instance of this
     * class that ever exists.
     */
    private static final HttpHeadParams INSTANCE = new HttpHeadParams();

    private String accessKey;
    private String secretKey;
    private String t;
    private String token;
    private String uuid;
    private String version;
    private String os;
    private String addr;
    private String market;
    private String mac;
    private String imei;
    private String mobile;

    /**
     * Private, so no second instance can be made and all access goes through getInstance.
     */
    private HttpHeadParams() {
    }

    public static HttpHeadParams getInstance() {
        return INSTANCE;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getToken() {
        return token;
    }

    /**
     * Replaces the stored token for every later reader; the previous value is not kept anywhere.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
