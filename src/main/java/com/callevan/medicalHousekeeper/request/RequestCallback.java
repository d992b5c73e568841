package com.callevan.medicalHousekeeper.request;

import com.callevan.common.ResponseData;

/**
 * Callbacks for one request result; which ones are called is decided by the request code.
 */
public interface RequestCallback<T> {

    /**
     * 接口请求成功 无额外返回对象
     */
    void onSuccess();

    /**
     * 请求出错 提示语
     */
    void onOtherCode(int code);


    /**
     * Error code with a server message for display.
     */
    void onOtherCode(int code, String msg);

    /**
     * 需要重新登录
     */
    void relogin();

    /**
     * 接口请求成功 有额外返回对象
     */
    void onSuccess(T t);

    /**
     * 错误消息
     *
     * @param s 错误提示
     */
    void showMessage(String s);

    /**
     * Called with the whole response before code-specific callbacks.
     */
    void onResponse(ResponseData<T> responseData);
}
