/*
 * Declares three JSON POST calls for the weekly blood pressure report: fetch a report, ask the
 * server to generate one, and list past reports grouped by month. The caller builds the
 * RequestBody. Each call returns an rx Observable of the ResponseData envelope, and the request is
 * only sent when something subscribes.
 */
package com.callevan.health;

import com.callevan.common.ResponseData;
import com.callevan.health.bean.BloodPressureWeekly;
import com.callevan.health.bean.BloodPressureWeeklyHistory;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface for the blood pressure weekly report endpoints.
 */
public interface HealthDataRetrofitService {

    @POST("health/getBloodPressureWeekly")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<BloodPressureWeekly>> getBloodPressureWeekly(@Body RequestBody body);

    /**
     * The payload of this answer is left untyped as Object.
     */
    @POST("health/generateBloodPressureWeekly")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> generateBloodPressureWeekly(@Body RequestBody body);

    @POST("health/getBloodPressureWeeklyHistory")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<BloodPressureWeeklyHistory>>> getBloodPressureWeeklyHistory(@Body RequestBody body);
}
