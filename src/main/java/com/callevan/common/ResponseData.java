package com.callevan.common;

/**
 * Envelope of every REST answer: {"code": 0, "msg": "", "data": ...}; code 0 is success.
 */
public class ResponseData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
