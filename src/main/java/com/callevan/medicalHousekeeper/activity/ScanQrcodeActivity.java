/*
 * Scans QR codes from the camera or from one picked photo and opens the matching screen. The
 * camera path starts in onStart, which opens the preview and asks for the camera permission; once
 * it is granted, the ZXingView reports results to onScanQRCodeSuccess. The album path starts in
 * onViewClicked, which opens a single-photo picker with request code 20005, and onActivityResult
 * decodes the chosen image off the main thread. Both paths meet in dealQrcodeResult, which reads
 * share_code and type from a matching download link and asks the server to decode the share code.
 * The reply leads to either a group-join screen or a user's home page. Spotting stops after each
 * camera hit and restarts after an empty decode or a failed request.
 */
package com.callevan.medicalHousekeeper.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.callevan.common.EasyPhotosGlideEngine;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.activity.JoinGroupChatActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.UserHomePageActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ScanQrcodeActivity extends BaseActivityImpl implements QRCodeView.Delegate {

    @BindView(R.id.cb_light)
    CheckBox cbLight;
    @BindView(R.id.iv_album)
    ImageView ivAlbum;
    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    /**
     * Shared between the background task, which shows it on the UI thread, and onPostExecute,
     * which dismisses it if it is still showing.
     */
    ProgressDialog progressDialog;
    private ActivityResultLauncher<String[]> launcher;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    public static void show(Context context) {
        Intent intent = new Intent(context, ScanQrcodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checkbox state drives the torch directly: checked opens the flashlight, unchecked
        // closes it.
        cbLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mZXingView.openFlashlight();
                } else {
                    mZXingView.closeFlashlight();
                }
            }
        });
        launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> stringBooleanMap) {
                stringBooleanMap.forEach(new BiConsumer<String, Boolean>() {
                    @Override
                    public void accept(String s, Boolean aBoolean) {
                        // Only the CAMERA entry selects case 0, and any other permission in the
                        // result leaves i at -1 and is ignored. A granted camera entry attaches
                        // the delegate and starts spotting, just like startSpot's granted
                        // callback.
                        int i = -1;
                        if ("android.permission.CAMERA".hashCode() == s.hashCode() && s.equals("android.permission.CAMERA")) {
                            i = 0;
                        }
                        switch (i) {
                            case 0:
                                if (aBoolean) {
                                    mZXingView.setDelegate(ScanQrcodeActivity.this);
                                    mZXingView.startSpot();
                                }
                                break;
                        }
                    }
                });

            }
        });
    }

    /**
     * Runs each time the activity comes back to the foreground, pairing with stopCamera in onStop.
     * Each time it reopens the camera, shows the scan frame and goes through the permission
     * request again before spotting resumes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera();
        mZXingView.showScanRect();
        startSpot();
    }


    /**
     * The delegate is set before startSpot so that decoded results reach onScanQRCodeSuccess. On
     * denial, tapping the tip dialog finishes the activity.
     */
    private void startSpot() {
        PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
            @Override
            public String[] permissions() {
                return new String[]{Manifest.permission.CAMERA};
            }

            @Override
            public void granted(HashSet<String> permission) {
                mZXingView.setDelegate(ScanQrcodeActivity.this);
                mZXingView.startSpot();
            }

            @Override
            public void denied(HashSet<String> permission) {
                DialogHelper.showTipsDialog(mContext, "获取相机权限失败，请手动打开相机权限", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        // The camera is released every time the activity leaves the screen, and onStart reopens
        // it.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The result is handed off first, and then spotting stops so no further results are
        // delivered while the request runs. dealQrcodeResult and its callbacks restart spotting
        // where needed.
        Log.e("scan qrcode", "onScanQRCodeSuccess" + " result = " + result);
        dealQrcodeResult(result);
        mZXingView.stopSpot();
        mZXingView.getChildAt(0); // the camera preview: bga-qrcode 1.1.9 has no getCameraPreview()
    }

    /**
     * Keeps the dark-scene hint in the scan box tip at most once. When dark, the hint is appended
     * only if it is missing. When bright, the tip is cut at the hint's index, which drops the hint
     * and anything after it. For example, tip "T" becomes "T" plus the hint when dark and goes
     * back to "T" when light returns.
     */
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                tipText += ambientBrightnessTip;
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        DialogHelper.showTipsDialog(mContext, "提示", "打开相机出错", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20005 is the request code onViewClicked passes to the album's start, so only the
        // picker's result enters here. The picker is limited to one photo, so only the first path
        // is used.
        if (requestCode == 20005) {
            if (data != null) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (resultPhotos != null && resultPhotos.size() > 0) {
                    String path = resultPhotos.get(0).path;
                    Log.e("path", path);
                    // Decoding runs in doInBackground to keep it off the main thread, which is why
                    // showing the dialog from there must be posted to the UI thread. onPostExecute
                    // already runs on the UI thread, so it can dismiss the dialog directly. A null
                    // or empty decode takes dealQrcodeResult's failure branch.
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... voids) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog = ProgressDialog.show(mContext, "", "正在解析二维码，请稍后...");
                                }
                            });
                            return QRCodeDecoder.syncDecodeQRCode(path);
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            dealQrcodeResult(result);
                        }
                    }.execute();

                }
            }
        }
    }

    /**
     * Empty or null text shows a tip whose button restarts spotting. Other text is acted on only
     * when it contains the download link and "share_code="; anything else is left without a
     * request.
     */
    private void dealQrcodeResult(String result) {
        if (TextUtils.isEmpty(result)) {
            DialogHelper.showTipsDialog(mContext, "扫码提示", "识别二维码失败，请重试", restartSpotListener);
        } else {
            //二维码可能为两种 一种为用户资料二维码（type=2），一种为群二维码（type=1）
            Log.e("onPostExecute", "result = " + result);
            if (result.contains("https://www.medical-app.example/html/h5/#/appdownload3") && result.contains("share_code=")) {
                // Only the text between the first and second "?" is read as the query. For
                // example, "…appdownload3?share_code=ab&type=1" gives params
                // "share_code=ab&type=1" and the map {share_code=ab, type=1}.
                String[] split = result.split("\\?");
                if (split.length > 1) {
                    String params = split[1];
                    final Map<String, String> collect = Arrays.stream(params.split("&"))
                            .map(new Function<String, Map.Entry<String, String>>() {
                                @Override
                                public Map.Entry<String, String> apply(String s) {
                                    // Each parameter is read as key=value; a parameter with no
                                    // "=" gets an empty value, and a repeated key keeps the first.
                                    String[] arr = s.split("=", 2);
                                    return new AbstractMap.SimpleEntry<String, String>(arr[0], arr.length > 1 ? arr[1] : "");
                                }
                            }).collect(Collectors.toMap(new Function<Map.Entry<String, String>, String>() {
                                @Override
                                public String apply(Map.Entry<String, String> stringStringEntry) {
                                    return stringStringEntry.getKey();
                                }
                            }, new Function<Map.Entry<String, String>, String>() {
                                @Override
                                public String apply(Map.Entry<String, String> stringStringEntry) {
                                    return stringStringEntry.getValue();
                                }
                            }, (a, b) -> a));
                    // An empty share_code, as from "share_code=&type=1", ends here without a
                    // request or a dialog.
                    String share_code = collect.get("share_code");
                    if (!TextUtils.isEmpty(share_code)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("share_code", share_code);
                        // The share code is sent as a JSON body. The reply arrives as an untyped
                        // Object, so onSuccess re-serializes it with Gson and parses it again to
                        // read fields by name.
                        requestManager.request(requestManager.mJavaRetrofitService.decodeShareData(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>(mContext) {
                            @Override
                            public void onSuccess(Object o) {
                                super.onSuccess(o);
                                String s = new Gson().toJson(o);
                                final JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                                Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
                                // type comes from the scanned link, not from the server reply. "1"
                                // looks for group_id and opens the join screen. Any other
                                // non-empty value needs both user_id and role_id before the home
                                // page opens; otherwise nothing is opened.
                                String type = collect.get("type");
                                if (!TextUtils.isEmpty(type)) {
                                    if (type.equals("1")) {
                                        // JsonObject keys are unique, so findFirst yields at most
                                        // one group_id.
                                        entries.stream().filter(entry -> entry.getKey().equals("group_id"))
                                                .map(entry -> entry.getValue().getAsInt())
                                                .findFirst().ifPresent(new Consumer<Integer>() {
                                                    @Override
                                                    public void accept(Integer i) {
                                                        JoinGroupChatActivity.show(mContext, i);
                                                        // finish() takes the scanner off the back stack, so
                                                        // backing out of the opened screen does not return
                                                        // to it.
                                                        finish();
                                                    }
                                                });

                                    } else {
                                        if (jsonObject.has("user_id") && jsonObject.has("role_id")) {
                                            UserHomePageActivity.show(mContext, jsonObject.get("user_id").getAsInt(), jsonObject.get("role_id").getAsInt());
                                            finish();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onOtherCode(int code) {
                                super.onOtherCode(code);
                                // A non-success code or a request error restarts spotting so the
                                // user can scan again.
                                mZXingView.startSpot();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mZXingView.startSpot();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Used by the empty-result tip dialog. It restarts spotting only, without asking for the
     * camera permission again.
     */
    private View.OnClickListener restartSpotListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mZXingView.startSpot();
        }
    };

    @OnClick({R.id.iv_album, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_album:
                // Opens the album limited to one photo with the puzzle menu off. Request code
                // 20005 ties its result to onActivityResult.
                EasyPhotos.createAlbum(mContext, false, false, EasyPhotosGlideEngine.getInstance())
                        .setPuzzleMenu(false)
                        .setCount(1)
                        .start(20005);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must hold cb_light, iv_album, zxingview and iv_back, which the view binding
        // looks up as required views.
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public String getTitleStr() {
        return null;
    }
}
