/*
 * Holds the userId and token of a login. Unlike most beans here it has setters, so both fields can
 * be written.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The message of a successful login.
 */
public class UserLogin {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
