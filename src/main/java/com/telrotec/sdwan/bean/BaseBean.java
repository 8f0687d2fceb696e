/*
 * Shared status fields of the API answers. code has only a getter, while message and success also
 * have setters, so both can be changed after the object is built.
 */
package com.telrotec.sdwan.bean;

/**
 * Common part of every API answer: {code, message}. code 0 marks success; SDWanObserver then sets
 * success, which the screens read.
 */
public class BaseBean {
    private int code;
    private String message;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
