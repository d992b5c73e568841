/*
 * Sends HTTP requests for the app and keeps login and device details in one shared, lazily created
 * instance. init runs once: it loads the saved token and device UUID from SharedPreferences,
 * builds the User-Agent, then calls initBaseUrl. initBaseUrl saves the base URL and builds five
 * Retrofit service proxies, each on its own OkHttpClient. That client's interceptor adds the
 * User-Agent and Cookie headers to every call and logs it. The request methods run Rx observables
 * on the io scheduler and deliver results on the Android main thread, while xUtils handles plain
 * GETs and file downloads.
 */
package com.callevan.medicalHousekeeper.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callevan.common.ResponseData;
import com.callevan.health.HealthDataRetrofitService;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.request.service.JavaRetrofitService;
import com.callevan.medicalHousekeeper.request.service.RetrofitService;
import com.callevan.message.MessageRetrofitService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit2.0网络请求
 *
 * 通过拦截器添加User-Agent和Cookie请求头
 *
 * 服务器返回包含在{@link ResponseData}里时使用{@link RequestManager#request(Observable, Observer)}，
 * 否则使用{@link RequestManager#requestNormal(Observable, Observer)}
 */
public class RequestManager
{
    private static final String TAG = "RequestManager";

    /**
     * Set only by the first init call. initBaseUrl and setToken read it, so init must run before
     * either of them.
     */
    private static Context context = null;

    public void init(Context c)
    {
        // Later calls stop here, so the first context and the values loaded from preferences are
        // kept.
        if (context != null)
        {
            return;
        }
        context = c;

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.callevan.medicalHousekeeper", Context.MODE_PRIVATE);
        mCookie = sharedPreferences.getString("TOKEN", "");
        // Keeps only the second ';' segment, so a stored "a=1;token=abc" becomes "token=abc".
        if (mCookie.contains(";"))
        {
            mCookie = mCookie.split(";")[1];
        }
        // For example, "token=abc" splits into "" and "abc", so mToken becomes "abc" and mCookie
        // stays as stored.
        String[] token = mCookie.split("token=");
        // With no "token=" marker the stored string is the bare token from setToken, so it becomes
        // mToken and mCookie gets the "token=" prefix.
        if (token.length == 2)
        {
            mToken = token[1];
        } else if (!TextUtils.isEmpty(mCookie))
        {
            mToken = mCookie;
            mCookie = "token=" + mCookie;
        }

        String deviceUuid = sharedPreferences.getString("DEVICE_UUID", "");
        // The UUID is made once and saved, so later launches send the same UUID in the User-Agent.
        if (TextUtils.isEmpty(deviceUuid))
        {
            deviceUuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("DEVICE_UUID", deviceUuid).apply();
        }
        // Built once per process and includes the current date as yyyyMMdd; the interceptor reads
        // this field on every request.
        mUserAgent = "Android_com.callevan.medicalHousekeeper_1.1.3_30_" +
                new SimpleDateFormat("yyyyMMdd").format(new Date()) +
                "(PRODUCT/" + Build.PRODUCT +
                ";MODEL/" + Build.MODEL +
                ";UUID/" + deviceUuid + ")" +
                ";apptype=6";

        // A URL saved by an earlier initBaseUrl call wins over the default.
        initBaseUrl(context.getSharedPreferences("com.callevan.medicalHousekeeper", Context.MODE_PRIVATE)
                .getString("BASE_URL", "https://www.health-service.example/"));
    }

    /**
     * Replaced on every initBaseUrl call, so a reference copied out earlier still targets the
     * previous base URL.
     */
    public RetrofitService mRetrofitService;
    public RetrofitService mRetrofitServiceServer;
    public JavaRetrofitService mJavaRetrofitService;
    public MessageRetrofitService mMessageRetrofitService;
    public HealthDataRetrofitService mHealthDataRetrofitService;

    /**
     * Static and read inside the interceptor on each request, so a setToken call takes effect on
     * clients that are already built.
     */
    private static String mCookie = "";
    private static String mToken = "";
    private static String mUserAgent = "";
    private String baseUrl;

    /**
     * Every call builds a new client; get calls it once per service, so each service proxy has its
     * own client.
     */
    private OkHttpClient getOkhttpClient()
    {
        return new OkHttpClient.Builder()
                //连接超时
                .connectTimeout(30, TimeUnit.SECONDS)
                //读取超时
                .readTimeout(30, TimeUnit.SECONDS)
                //写入超时
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor()
                {
                    @Override
                    public Response intercept(Chain chain) throws IOException
                    {
                        Request.Builder requestBuilder = chain.request().newBuilder();
                        requestBuilder.addHeader("User-Agent", mUserAgent);
                        if (!TextUtils.isEmpty(mCookie))
                        {
                            requestBuilder.addHeader("Cookie", mCookie);
                        }
                        Request request = requestBuilder.build();
                        // Read after the headers are added, so the log shows the User-Agent and
                        // the masked Cookie that were actually sent.
                        Headers requestHeaders = request.headers();
                        Response response = chain.proceed(request);
                        ResponseBody body = response.body();
                        StringBuilder httpLog = new StringBuilder();
                        httpLog.append("{");
                        httpLog.append("\n");
                        httpLog.append(request.method()).append(" ").append(request.url().toString());
                        httpLog.append("\n");

                        if (request.body() != null)
                        {
                            // The body is written into a separate buffer only to read it as text
                            // for the log.
                            Buffer requestBuffer = new Buffer();
                            try
                            {
                                request.body().writeTo(requestBuffer);
                                String requestParams = requestBuffer.readString(Charset.forName("UTF-8"));
                                httpLog.append("request params : ").append(requestParams);
                                httpLog.append("\n");
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        if (requestHeaders.size() > 0)
                        {
                            httpLog.append("header : {");
                            httpLog.append("\n");
                            for (Map.Entry<String, List<String>> entry : requestHeaders.toMultimap().entrySet())
                            {
                                httpLog.append(entry.getKey()).append(" : ");
                                // 不在日志中输出登录凭证
                                if ("Cookie".equalsIgnoreCase(entry.getKey()))
                                {
                                    httpLog.append("***");
                                } else
                                {
                                    httpLog.append(entry.getValue().toString());
                                }
                                httpLog.append("\n");
                            }
                            httpLog.append("}");
                        }

                        if (body != null)
                        {
                            MediaType mediaType = body.contentType();
                            // string() consumes the body, so the response is rebuilt with a new
                            // body made from the same text and media type; without this the caller
                            // would get an already drained body.
                            String string = body.string();
                            httpLog.append("\n");
                            httpLog.append(response.code()).append(" ").append(string);
                            response = response.newBuilder()
                                    .body(ResponseBody.create(mediaType, string))
                                    .build();
                        }

                        httpLog.append("\n").append("}");
                        Log.e(TAG, httpLog.toString());

                        return response;
                    }
                })
                .build();
    }

    private static RequestManager instance;

    /**
     * Created on the first call and then reused; the constructor is private, so this is the only
     * way to get an instance.
     */
    public static RequestManager getInstance()
    {
        if (null == instance)
        {
            instance = new RequestManager();
        }
        return instance;
    }

    private RequestManager()
    {

    }

    public String getBaseUrl()
    {
        return baseUrl;
    }

    public boolean isFormal()
    {
        // This is an exact string match, so the same host without the trailing '/' counts as not
        // formal.
        boolean isFormal = baseUrl.equals("https://www.health-service.example/");
        Log.e(TAG, "baseUrl = " + baseUrl + " isFormal = " + isFormal);
        return isFormal;
    }

    /**
     * Saving the URL means the next init restores it instead of the default. Needs init to have
     * set the context first.
     */
    public void initBaseUrl(String baseUrl)
    {
        Log.e(TAG, "baseUrl = " + baseUrl);
        this.baseUrl = baseUrl;

        context.getSharedPreferences("com.callevan.medicalHousekeeper", Context.MODE_PRIVATE)
                .edit()
                .putString("BASE_URL", baseUrl)
                .apply();

        // These strings assume baseUrl ends in '/'; the default gives ".../order_s2/" and
        // ".../serve/". Three services share the order_s2 base.
        String baseUrlOrder = baseUrl + "order_s2/";
        String baseUrlServer = baseUrl + "serve/";
        mRetrofitService = get(baseUrl, RetrofitService.class);
        mRetrofitServiceServer = get(baseUrlServer, RetrofitService.class);
        mJavaRetrofitService = get(baseUrlOrder, JavaRetrofitService.class);
        mMessageRetrofitService = get(baseUrlOrder, MessageRetrofitService.class);
        mHealthDataRetrofitService = get(baseUrlOrder, HealthDataRetrofitService.class);
    }

    /**
     * Builds a new Retrofit for each service. The Gson converter parses JSON bodies, and the
     * RxJava adapter lets interface methods return Observables.
     */
    private <T> T get(String url, Class<T> cls)
    {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(getOkhttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(cls);
    }

    public <T> void request(Observable<ResponseData<T>> observable, Observer<T> observer)
    {
        // map comes after observeOn, so ResponseDataFunc1 and its callbacks run on the main thread
        // and can touch the UI.
        observable
                //网络请求操作在io线程中执行
                .subscribeOn(Schedulers.io())
                //取消订阅事件在io线程中执行
                .unsubscribeOn(Schedulers.io())
                //数据请求成功在ui线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                //转换数据
                .map(new ResponseDataFunc1<T>(observer))
                //发送订阅
                .subscribe(observer);
    }

    public <T> void requestNormal(Observable<T> observable, Observer<T> observer)
    {
        observable
                //网络请求操作在io线程中执行
                .subscribeOn(Schedulers.io())
                //取消订阅事件在io线程中执行
                .unsubscribeOn(Schedulers.io())
                //数据请求成功在ui线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                //发送订阅
                .subscribe(observer);
    }

    /**
     * Every merged source passes through the same ResponseDataFunc1, so each must emit
     * ResponseData. The observer gets each item in arrival order, and an error from any source
     * ends the whole merged stream.
     */
    public void request(Observer observer, Observable... observables)
    {
        Observable.merge(observables)
                //请求操作在io线程中执行
                .subscribeOn(Schedulers.io())
                //取消订阅事件在io线程中执行
                .unsubscribeOn(Schedulers.io())
                //数据请求成功在ui线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                //转换数据
                .map(new ResponseDataFunc1(observer))
                //发送订阅
                .subscribe(observer);
    }

    public <T> void requestByXUtils(String url, XUtilsRequestCallback callback)
    {
        RequestParams params = new RequestParams(url);
        // Only onSuccess and onError are passed on to the caller's callback; its onCancelled and
        // onFinished are never called from here.
        x.http().get(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                ex.printStackTrace();
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex)
            {
                cex.printStackTrace();
            }

            @Override
            public void onFinished()
            {
                Log.e(TAG, "requestByXUtils onFinished");
            }
        });
    }

    public static RequestBody getJsonRequestBody(Object obj)
    {
        // Uses a default Gson, so null fields are left out of the JSON.
        String json = new Gson().toJson(obj);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static void setToken(String token)
    {
        // A null or empty token is ignored and the previous cookie stays. The bare token is saved,
        // and init later rebuilds "token=" from it.
        if (!TextUtils.isEmpty(token))
        {
            mCookie = "token=" + token;
            mToken = token;
            SharedPreferences sharedPreferences
                    = context.getSharedPreferences("com.callevan.medicalHousekeeper", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("TOKEN", token);
            editor.apply();
        }
    }

    public static String getCookie()
    {
        return mCookie;
    }

    public static String getToken()
    {
        return mToken;
    }

    public void download(Context context, String url, String path, DownloadCallbackImpl callback)
    {
        Log.e(TAG, "download url = " + url + " path = " + path);
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path);
        // The callback both receives progress and ends the download; the file is written to path.
        x.http().get(params, callback);
    }

    /**
     * Shows an optional horizontal progress dialog for an xUtils download and closes it on each
     * terminal callback. Subclasses that override these methods must call super to keep that
     * behaviour.
     */
    public static abstract class DownloadCallbackImpl implements Callback.ProgressCallback<File>
    {
        private Context context;

        private ProgressDialog progressDialog = null;

        public DownloadCallbackImpl(Context context)
        {
            this(context, true);
        }

        public DownloadCallbackImpl(Context context, boolean showDialog)
        {
            this.context = context;
            if (showDialog && null == progressDialog)
            {
                // The dialog is shown inside the constructor, so the callback must be created on
                // the UI thread with a context that can show windows.
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setTitle("正在下载，请保持屏幕常亮");
                progressDialog.setIcon(R.mipmap.icon_logo);
                progressDialog.show();
            }
        }

        @Override
        public void onWaiting()
        {
            Log.e(TAG, "等待下载");
        }

        @Override
        public void onStarted()
        {
            Log.e(TAG, "开始下载");
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading)
        {
            if (null != progressDialog)
            {
                // Values are scaled down by 1000 to fit int; for example, total 5,000,000 and
                // current 1,250,000 give max 5000 and progress 1250.
                progressDialog.setMax((int) (total / 1000));
                progressDialog.setProgress((int) (current / 1000));
            }
        }

        @Override
        public void onSuccess(File result)
        {
            Log.e(TAG, "下载成功");
            dismissProgressDialog();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback)
        {
            ex.printStackTrace();
            Log.e(TAG, "下载失败");
            dismissProgressDialog();
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled(CancelledException cex)
        {
            Log.e(TAG, "取消下载");
            dismissProgressDialog();
            Toast.makeText(context, "取消下载", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished()
        {
            Log.e(TAG, "结束下载");
            // onFinished follows success, error or cancel, so dismissal can run twice; the
            // isShowing check makes the second call do nothing.
            dismissProgressDialog();
        }

        private void dismissProgressDialog()
        {
            if (null != progressDialog && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }
}
