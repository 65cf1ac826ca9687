package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * The envelope of every server answer: a status code (compared as a string, "200" on success)
 * and a message that is a list, an object or a bare string, depending on the call.
 */
public class RespObj {
    private String code;
    private Object message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
