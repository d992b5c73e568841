/*
 * Shows a web page inside the fragment through AgentWeb and gives that page a JavaScript bridge
 * named jsCallAndroid. The page's title is copied to the hosting activity's title as it loads.
 * Through the bridge the page can confirm the bridge exists, open a URL outside the app, and ask
 * for photos from the camera or the album after the matching permissions are granted. Picked
 * photos go into one shared queue and are compressed, uploaded one at a time, and each resulting
 * URL is handed back to the page. A single loading popup covers the whole queue.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.callevan.common.EasyPhotosGlideEngine;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.request.bean.UploadImageResult;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RecruitDetailWebViewFragment extends BaseFragmentImpl {
    @BindView(R.id.weblayout)
    LinearLayout weblayout;

    /**
     * The URL is stored under the "url" key that onViewCreated reads back, so instances must be
     * built through this method; otherwise getArguments() is null there.
     */
    public static RecruitDetailWebViewFragment getInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        RecruitDetailWebViewFragment recruitDetailWebViewFragment = new RecruitDetailWebViewFragment();
        recruitDetailWebViewFragment.setArguments(bundle);
        return recruitDetailWebViewFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments().getString("url");
        // The web view fills weblayout, since -1 is MATCH_PARENT for both width and height. The
        // chrome client casts mContext to BaseActivityImpl, so the hosting activity must be of
        // that type or a title update throws ClassCastException.
        AgentWeb agentWeb = AgentWeb.with(this)
                .setAgentWebParent(weblayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        ((BaseActivityImpl) mContext).setTitleStr(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .get();
        // Clearing the cache first makes the page load fresh rather than from an earlier cached
        // copy.
        agentWeb.clearWebCache();
        // The bridge is registered before loadUrl so that the page's scripts can reach
        // window.jsCallAndroid on the first load. It shares the same AgentWeb, which it later uses
        // to call back into the page.
        agentWeb.getJsInterfaceHolder().addJavaObject("jsCallAndroid", new JsCallAndroid(mContext, agentWeb));
        agentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_web_view;
    }

    public static class JsCallAndroid {
        public JsCallAndroid(Activity activity, AgentWeb agentWeb) {
            this.activity = activity;
            this.agentWeb = agentWeb;
        }

        Activity activity;
        AgentWeb agentWeb;
        /**
         * This is the loading popup for the upload queue. It is created on demand and reused while
         * it is still showing.
         */
        BasePopupView popupView;
        /**
         * Photos waiting to be compressed and uploaded, in first-in, first-out order.
         * executeDealPhoto takes them from the head.
         */
        private LinkedList<Photo> photoQueue = new LinkedList<>();

        @JavascriptInterface
        public boolean check() {
            // Lets the page test whether the bridge is present. It always returns true.
            return true;
        }

        @JavascriptInterface
        public void jump2Browser(String url) {
            Log.e("jump2Browser", url);
            Uri uri = Uri.parse(url);        //设置跳转的网站
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves the intent resolved only by ACTION_VIEW
            // and CATEGORY_BROWSABLE, so the system picks a browser or app that handles the URI.
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        }

        @JavascriptInterface
        public void selectPhoto(int reamin) {
            // reamin is the number of photos the page can still accept. Zero or negative values do
            // nothing and give no feedback.
            if (reamin > 0) {
                // Storage read/write access is needed before the choice is offered. If it is
                // denied, a tips dialog is shown. If it is granted, a bottom list opens with two
                // entries, and its positions 0 and 1 match the camera and album cases below.
                PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                    @Override
                    public String[] permissions() {
                        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    }

                    @Override
                    public void granted(HashSet<String> permissions) {
                        new XPopup.Builder(activity).asBottomList("", new String[]{"拍照", "相册"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (position) {
                                            case 0:
                                                // The camera branch also needs CAMERA. A denial is
                                                // silently ignored. A capture yields one photo
                                                // whatever reamin is, and the result goes through
                                                // the same dealPhotos queue as album picks.
                                                PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                                                    @Override
                                                    public String[] permissions() {
                                                        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                    }

                                                    @Override
                                                    public void granted(HashSet<String> permissions) {
                                                        EasyPhotos.createCamera(activity, true)
                                                                .setFileProviderAuthority("com.callevan.medicalHousekeeper.fileprovider")
                                                                .start(new SelectCallback() {
                                                                    @Override
                                                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                                        dealPhotos(photos);
                                                                    }

                                                                    @Override
                                                                    public void onCancel() {
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void denied(HashSet<String> permissions) {

                                                    }
                                                });
                                                break;
                                            case 1:
                                                // The album branch needs only read access, and a
                                                // denial is silently ignored. setCount(reamin) caps
                                                // the selection; for example, with reamin = 3 the
                                                // user can pick at most three photos.
                                                PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                                                    @Override
                                                    public String[] permissions() {
                                                        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                                                    }

                                                    @Override
                                                    public void granted(HashSet<String> permissions) {
                                                        EasyPhotos.createAlbum(activity, false, false, EasyPhotosGlideEngine.getInstance())
                                                                .setPuzzleMenu(false)
                                                                .setCount(reamin)
                                                                .start(new SelectCallback() {
                                                                    @Override
                                                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                                        dealPhotos(photos);
                                                                    }

                                                                    @Override
                                                                    public void onCancel() {
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void denied(HashSet<String> permissions) {

                                                    }
                                                });
                                                break;
                                        }
                                    }
                                }).show();
                    }

                    @Override
                    public void denied(HashSet<String> permissions) {
                        DialogHelper.showTipsDialog(activity, "缺少读写内存权限无法使用此功能，请手动开启");
                    }
                });
            }
        }

        /**
         * A cancelled or empty result is ignored. Otherwise the photos are appended to the shared
         * queue and processing is started.
         */
        private void dealPhotos(ArrayList<Photo> photos) {
            if (photos != null && photos.size() > 0) {
                photoQueue.addAll(photos);
                executeDealPhoto();
            }
        }

        // Compresses and uploads queued photos one at a time, passing each uploaded URL to the page
        private void executeDealPhoto() {
            // Each step starts the next one only from an asynchronous callback (upload success,
            // upload error or compression error), so one chain handles one photo at a time. When
            // the queue is empty, the chain ends by closing the loading popup.
            if (photoQueue.size() > 0) {
                Photo photo = photoQueue.poll();
                // LinkedList accepts null elements, and because size() > 0, a null from poll() can
                // only be such an element. It is skipped and the next photo is tried.
                if (photo == null) {
                    executeDealPhoto();
                } else {
                    // After an error dismisses the popup, isShow() is false, so the next photo
                    // opens a fresh loading popup. After a success the same popup stays up.
                    if(popupView==null || !popupView.isShow()) {
                        popupView = new XPopup.Builder(activity)
                                .dismissOnTouchOutside(false)
                                .asLoading().show();
                    }
                    Luban.with(activity)
                            .load(photo.path)
                            .ignoreBy(100)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The request body holds a single form part named "files" for
                                    // the compressed file. Only its parts list is passed to
                                    // uploadFiles.
                                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                    try {
                                        // The file name is URL-encoded so that non-ASCII
                                        // characters fit in the part header; for example, "a
                                        // b.jpg" becomes "a+b.jpg". UTF-8 is a charset every Java
                                        // platform must support, so the catch is not expected to
                                        // run.
                                        builder.addFormDataPart("files", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    List<MultipartBody.Part> parts = builder.build().parts();
                                    RequestManager instance = RequestManager.getInstance();
                                    instance.request(instance.mJavaRetrofitService.uploadFiles(parts), new BaseObserverImpl<UploadImageResult>() {
                                        @Override
                                        public void onSuccess(UploadImageResult uploadImageResult) {
                                            super.onSuccess(uploadImageResult);
                                            // The uploaded URL is passed to the page's
                                            // onSubmitUpload function, one call per photo, before
                                            // the next queued photo is processed.
                                            agentWeb.getJsAccessEntrace().quickCallJs("onSubmitUpload", uploadImageResult.getUrl());
                                            executeDealPhoto();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            // If the upload fails, the user sees a toast and the
                                            // popup closes after 100 ms. Only then does the queue
                                            // move on, so the failed photo is dropped, not
                                            // retried.
                                            Toast.makeText(activity, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                                            popupView.delayDismissWith(100, new Runnable() {
                                                @Override
                                                public void run() {
                                                    executeDealPhoto();
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Compression failure is handled like upload failure: a toast,
                                    // a delayed dismiss, then the next photo, with this one
                                    // dropped.
                                    Toast.makeText(activity, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                                    popupView.delayDismissWith(100, new Runnable() {
                                        @Override
                                        public void run() {
                                            executeDealPhoto();
                                        }
                                    });
                                }
                            }).launch();
                }
            } else {
                // The popup is closed only if it exists and is still showing, which covers a queue
                // whose last photo failed and already dismissed it.
                if (popupView != null && popupView.isShow()) {
                    popupView.smartDismiss();
                }
            }
        }
    }
}
