/*
 * Base activity that supplies shared managers, restores the logged-in user, loads global
 * parameters, and compresses and uploads images. onCreate fetches the global parameters when App
 * holds none. onResume restores the user from stored JSON unless the activity implements
 * UnnecessaryLogin, and calls App.loginInvalid when that fails. An image upload runs compress and
 * then upload: Luban writes a compressed file, upload posts it as a multipart form, and the first
 * URL the server returns reaches an OnUploadFinishListener. Compression shows a progress dialog
 * and reports a failure with a toast before the listener hears of it.
 */
package com.callevan.medicalHousekeeper.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.callevan.common.bean.GlobalParams;
import com.callevan.medicalHousekeeper.UserInfoManager;
import com.callevan.medicalHousekeeper.bean.User;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.utils.MVUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The BaseActivity hooks here return defaults: no EventBus, no refresh or load-more listeners, the
 * refresh layout kept, and no location listener.
 */
public abstract class BaseActivityImpl extends BaseActivity {
    public RequestManager requestManager;
    public UserInfoManager userInfoManager;
    /**
     * Set by requestGlobalParams before its request is sent and read in the success callback, so
     * it stays null while no request has been made.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers come from their singletons here, so requestGlobalParams and upload must
        // not run before onCreate.
        requestManager = RequestManager.getInstance();
        userInfoManager = UserInfoManager.getInstance();
        // Only fetched while App has no parameters; no listener is passed, so nothing waits on the
        // result.
        if (App.getGlobalParams() == null) {
            requestGlobalParams();
        }
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but acts only for activities that need a login and only while App
        // holds no user; the user is read back from the "USER" entry in MVUtils.
        if (!(getSelfActivity() instanceof UnnecessaryLogin) && App.getUser_2() == null) {
            try {
                MVUtils.getInstance();
                String userJson = MVUtils.getString("USER", "");
                if (!TextUtils.isEmpty(userJson)) {
                    // An empty stored value, JSON that parses to null, or any exception while
                    // parsing all end in App.loginInvalid.
                    User user = new Gson().fromJson(userJson, User.class);
                    if (user != null) {
                        App.setUser(user);
                        // The user's sid becomes the token for requests made after this point.
                        RequestManager.setToken(user.getSid());
                    } else {
                        App.loginInvalid();
                    }
                } else {
                    App.loginInvalid();
                }
            } catch (Exception e) {
                e.printStackTrace();
                App.loginInvalid();
            }

        }
    }

    /**
     * Marker interface: activities that implement it skip the user restore in onResume.
     */
    public interface UnnecessaryLogin {
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return null;
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return null;
    }

    /**
     * Callback for requestGlobalParams, called with the fetched parameters after they are stored
     * in App and in the preferences cache.
     */
    public interface OnRequestGlobalParamsFinishedListener {
        void onFinished(GlobalParams globalParams);
    }

    public void requestGlobalParams(OnRequestGlobalParamsFinishedListener onRequestGlobalParamsFinishedListener) {
        sharedPreferences = getSharedPreferences("com.callevan.medicalHousekeeper", Context.MODE_PRIVATE);
        // The request body is the JSON of an empty GlobalParams.EmptyClass. The observer gets
        // mContext only when a listener is given, so the no-argument call from onCreate passes
        // null.
        requestManager.request(requestManager.mJavaRetrofitService.getGlobalParams(RequestManager.getJsonRequestBody(new GlobalParams.EmptyClass())), new BaseObserverImpl<GlobalParams>(onRequestGlobalParamsFinishedListener == null ? null : mContext) {
            @Override
            public void onSuccess(GlobalParams result) {
                super.onSuccess(result);
                App.setGlobalParams(result);
                // The cached JSON and its update time are written only when nothing is cached yet
                // or the stored time differs from the server's. A stored time that equals
                // result.getUpdate_datetime() leaves both keys unchanged.
                if (sharedPreferences.contains("GLOBAL_PARAMS")) {
                    if (!sharedPreferences.getString("GLOBAL_PARAMS_UPDATE_TIME", "").equals(result.getUpdate_datetime())) {
                        sharedPreferences.edit().putString("GLOBAL_PARAMS", new Gson().toJson(result)).apply();
                        sharedPreferences.edit().putString("GLOBAL_PARAMS_UPDATE_TIME", result.getUpdate_datetime()).apply();
                    }
                } else {
                    sharedPreferences.edit().putString("GLOBAL_PARAMS", new Gson().toJson(result)).apply();
                    sharedPreferences.edit().putString("GLOBAL_PARAMS_UPDATE_TIME", result.getUpdate_datetime()).apply();
                }
                // The listener runs only after App and the cache are updated.
                if (onRequestGlobalParamsFinishedListener != null) {
                    onRequestGlobalParamsFinishedListener.onFinished(result);
                }
            }
        });
    }

    /**
     * Same request with no listener and no context for the observer.
     */
    public void requestGlobalParams() {
        requestGlobalParams(null);
    }

    @Override
    public boolean unuseRefreshLayout() {
        return false;
    }

    /**
     * Compression errors are passed on to the upload listener's onError.
     */
    public void compressAndUploadImage(Uri uri, OnUploadFinishListener onUploadFinishListener) {
        compress(uri, new OnCompressFinishListener() {
            @Override
            public void onSuccess(File file) {
                // The compressed file goes straight to upload with the same listener, so the
                // caller's onSuccess receives the server URL and not the file.
                upload(file, onUploadFinishListener);
            }

            @Override
            public void onError(Throwable e) {
                onUploadFinishListener.onError(e);
            }
        });
    }

    public interface OnCompressFinishListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }

    /**
     * An abstract class rather than an interface, so callers override only onSuccess; onError does
     * nothing unless overridden. It is non-static, so each instance holds its enclosing activity.
     */
    public abstract class OnUploadFinishListener {
        public abstract void onSuccess(String url);

        public void onError(Throwable e) {
        }
    }

    /**
     * Each path starts its own compress and upload, so the one listener gets an onSuccess or
     * onError call for each photo. An empty list starts nothing, and the listener is never called.
     */
    public void compressAndUploadImage(ArrayList<String> photos, OnUploadFinishListener onUploadFinishListener) {
        for (String photo:photos) {
            compressAndUploadImage(photo, onUploadFinishListener);
        }
    }

    public void compressAndUploadImage(String path, OnUploadFinishListener onUploadFinishListener) {
        compress(path, new OnCompressFinishListener() {
            @Override
            public void onSuccess(File file) {
                upload(file, onUploadFinishListener);
            }

            @Override
            public void onError(Throwable e) {
                onUploadFinishListener.onError(e);
            }
        });
    }

    public void compress(Uri uri, OnCompressFinishListener onCompressFinishListener) {
        // The dialog is shown before Luban starts and is dismissed in both callbacks. On success
        // the listener runs before the dismissal; on error it runs after the toast and the
        // dismissal.
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在压缩图片");
        Luban.with(this)
                .load(uri)
                .ignoreBy(100)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("Luban", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());
                        onCompressFinishListener.onSuccess(file);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Luban", "onError e = " + e.toString());
                        Toast.makeText(mContext, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        onCompressFinishListener.onError(e);
                    }
                }).launch();
    }

    /**
     * Same flow as the Uri overload. The lambda parameter is named path1 because path is already
     * the method parameter.
     */
    public void compress(String path, OnCompressFinishListener onCompressFinishListener) {
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在压缩图片");
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("Luban", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());
                        onCompressFinishListener.onSuccess(file);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Luban", "onError e = " + e.toString());
                        Toast.makeText(mContext, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        onCompressFinishListener.onError(e);
                    }
                }).launch();
    }

    public void upload(File file, OnUploadFinishListener onUploadFinishListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);// 1、获取表单构造类 MultipartBody.Builder
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);// 2、把文件封装成RequestBody对象
        try {
            // The part is named "files", and the file name is URL-encoded as UTF-8, so a space
            // becomes "+". UTF-8 is always supported, so this catch, which would leave the part
            // out, cannot fire.
            builder.addFormDataPart("files", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);// 3、调用builder对象的addFormDataPart()方法添加RequestBody
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // uploadFiles takes the list of parts, not the built body.
        List<MultipartBody.Part> parts = builder.build().parts();// 4、创建List保存表单项
        requestManager.request(requestManager.mRetrofitServiceServer.uploadFiles(parts), new BaseObserverImpl<LinkedTreeMap<String, String[]>>() {
            @Override
            public void onSuccess(LinkedTreeMap<String, String[]> result) {
                super.onSuccess(result);
                // The response maps keys to string arrays, and the first entry under "fiels" is
                // passed on as the uploaded URL.
                String[] strings = result.get("fiels");
                if (strings != null && strings.length > 0) {
                    onUploadFinishListener.onSuccess(strings[0]);
                } else {
                    // A missing or empty array is reported as a plain Exception with no message.
                    // No toast is shown, unlike the network-failure path.
                    onUploadFinishListener.onError(new Exception());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On network failure a toast is shown and the listener's onError is called.
                super.onError(e);
                Toast.makeText(BaseActivityImpl.this.mContext, "图片上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                onUploadFinishListener.onError(e);
            }
        });
    }

    public interface UnnecessaryRequestGlobalParams {
    }

    @Override
    public LocationPermissionIsGrantListener registerLocationPermissionIsGrantListener() {
        return null;
    }
}
