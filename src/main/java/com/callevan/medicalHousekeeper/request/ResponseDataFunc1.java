/*
 * Turns each ResponseData into its data field inside an Rx map. When the observer is a
 * BaseObserver, it first reports the raw response, the success or failure code, a re-login signal
 * and the message to that observer's RequestCallback methods.
 */
package com.callevan.medicalHousekeeper.request;

import android.util.Log;

import com.callevan.common.ResponseData;
import com.google.gson.Gson;

import rx.Observer;
import rx.functions.Func1;

/**
 * 数据转换
 */
public class ResponseDataFunc1<T> implements Func1<ResponseData<T>, T>
{
    /**
     * Stays null when the observer is not a BaseObserver; call then only unwraps the data.
     */
    private RequestCallback<T> callback;

    public ResponseDataFunc1(Observer<T> subscriber)
    {
        if (subscriber instanceof BaseObserver)
        {
            this.callback = ((RequestCallback<T>) subscriber);
        }
    }

    @Override
    public T call(ResponseData<T> httpResult)
    {
        Log.d("ResponseDataFunc", "code=" + httpResult.getCode());
        int resultCode = httpResult.getCode();
        T result = httpResult.getData();

        if (callback != null)
        {
            callback.onResponse(httpResult);

            // Code 0 means success. onSuccess() always fires, and onSuccess(result) fires only
            // when data is present.
            if (resultCode == 0)
            {
                callback.onSuccess();
                if (result != null)
                {
                    callback.onSuccess(result);
                }
            } else
            {
                callback.onOtherCode(resultCode);
                callback.onOtherCode(resultCode, httpResult.getMsg());
            }

            // 120：需要重新登录
            if (resultCode == 120)
            {
                callback.relogin();
            }

            // Runs for every code, including success.
            callback.showMessage(httpResult.getMsg());
        }

        // Returned even when null, and map passes it on to the observer unchanged.
        return result;
    }
}
