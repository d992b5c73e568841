/*
 * Gives every RequestCallback method an empty body so a subclass overrides only what it needs; it
 * uses the raw type, so onSuccess and onResponse take Object and a raw ResponseData.
 */
package com.callevan.medicalHousekeeper.request;

import com.callevan.common.ResponseData;

public abstract class RequestCallbackImpl implements RequestCallback {


    @Override
    public void onSuccess() {

    }

    @Override
    public void onOtherCode(int code) {

    }

    @Override
    public void onOtherCode(int code, String msg) {

    }

    @Override
    public void relogin() {

    }

    @Override
    public void onSuccess(Object o) {

    }


    @Override
    public void showMessage(String s) {

    }

    @Override
    public void onResponse(ResponseData responseData) {

    }
}
