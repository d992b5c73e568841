/*
 * Declares a generic multi-file upload that returns a map of string arrays, and a streaming
 * download from any URL.
 */
package com.callevan.medicalHousekeeper.request.service;

import com.callevan.common.ResponseData;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RetrofitService {

    @Multipart
    @POST("comms/uploads")
    Observable<ResponseData<LinkedTreeMap<String, String[]>>> uploadFiles(@Part List<MultipartBody.Part> files);

    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);
}
