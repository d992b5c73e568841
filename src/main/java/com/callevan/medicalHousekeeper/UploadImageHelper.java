/*
 * Compresses images with Luban and uploads them as multipart form data through the shared
 * RequestManager, turning each local image into a URL from the server. A single image goes from
 * compress to upload, with each step showing its own progress UI and passing failures to the
 * caller's listener. A batch runs one image at a time. Each success records a path-to-URL pair in
 * uploadResult, and the next unrecorded path is picked after it. When every path has a URL, the
 * URLs are returned in input order. A failure stops the batch and offers a retry that resumes from
 * the paths not yet recorded.
 */
package com.callevan.medicalHousekeeper;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.google.gson.internal.LinkedTreeMap;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadImageHelper {
    private Context mContext;

    /**
     * Maps each original local path to the URL the server returned for it. Only compressAndUpload
     * fills it, and a batch retry reads it to skip images that are already done.
     */
    private HashMap<String, String> uploadResult = new HashMap<>();

    private RequestManager requestManager = RequestManager.getInstance();

    /**
     * Callback for a single upload. onSuccess gets the first URL in the server's response; onError
     * gets a compression failure, a network failure or a response without a URL.
     */
    public interface OnUploadFinishListener<T> {
        void onSuccess(String url);

        void onError(Throwable e);
    }

    /**
     * Builds a new helper on every call rather than reusing one, so each caller has its own
     * uploadResult map.
     */
    public static UploadImageHelper getInstance(Context mContext) {
        return new UploadImageHelper(mContext);
    }

    private UploadImageHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A compression failure shows a toast and is passed on to listener.onError.
     */
    public void compressAndUploadImage(Uri uri, OnUploadFinishListener listener) {
        // Chains compression into upload, so the compressed file is what gets sent rather than the
        // original image.
        compress(uri, new OnCompressFinishListener() {
            @Override
            public void onSuccess(File file) {
                upload(file, listener);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }


    /**
     * Same chain as the Uri overload, starting from a file path instead.
     */
    public void compressAndUploadImage(String path, OnUploadFinishListener listener) {
        compress(path, new OnCompressFinishListener() {
            @Override
            public void onSuccess(File file) {
                upload(file, listener);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }

    /**
     * 压缩图片
     *
     * @param uri
     * @param listener
     */
    public void compress(Uri uri, OnCompressFinishListener listener) {
        // The dialog is shown before launch and dismissed in both Luban callbacks, so it stays up
        // for the whole compression run.
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在压缩图片");
        Luban.with(mContext)
                .load(uri)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false keeps a path out of compression, so empty paths and GIFs
                        // pass through unchanged; the check ignores case, so photo.GIF is excluded
                        // too.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("Luban", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());
                        // The listener runs before the dialog is dismissed here, while onError
                        // dismisses the dialog before notifying the listener.
                        listener.onSuccess(file);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Luban", "onError e = " + e.toString());
                        Toast.makeText(mContext, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        listener.onError(e);
                    }
                }).launch();
    }

    /**
     * 压缩图片
     *
     * @param listener
     */

    public void compress(String path, OnCompressFinishListener listener) {
        // Same flow as the Uri overload; only the source passed to load differs.
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在压缩图片");
        Luban.with(mContext)
                .load(path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("Luban", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());
                        listener.onSuccess(file);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Luban", "onError e = " + e.toString());
                        Toast.makeText(mContext, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        listener.onError(e);
                    }
                }).launch();
    }


    /**
     * Sends one file as a single form part named files. The file name is URL-encoded as UTF-8, so
     * a name such as 图.jpg is sent as %E5%9B%BE.jpg.
     */
    public void upload(File file, OnUploadFinishListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        try {
            builder.addFormDataPart("files", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        // Only the built parts are handed on, because the service call takes a list of parts
        // rather than a whole body.
        List<MultipartBody.Part> parts = builder.build().parts();
        // This observer gets the context and a loading text, unlike the one in compressAndUpload.
        // The super calls let the base observer run its own handling before the listener is told.
        requestManager.request(requestManager.mRetrofitServiceServer.uploadFiles(parts), new BaseObserverImpl<LinkedTreeMap<String, String[]>>(mContext, "正在上传图片") {
            @Override
            public void onSuccess(LinkedTreeMap<String, String[]> stringLinkedTreeMap) {
                super.onSuccess(stringLinkedTreeMap);
                // The URLs are read under the key fiels and only the first entry is used. A
                // missing key or an empty array becomes onError with a bare Exception.
                String[] result = stringLinkedTreeMap.get("fiels");
                if (result != null && result.length > 0) {
                    listener.onSuccess(result[0]);
                } else {
                    listener.onError(new Exception());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A network failure shows a toast and is passed on to listener.onError.
                super.onError(throwable);
                Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                listener.onError(throwable);
            }
        });
    }

    /**
     * 批量上传图片
     *
     * @param images
     * @param callback
     */
    public void uploadImages(List<String> images, Consumer<ArrayList<String>> callback) {
        // Clearing first makes a new batch upload every path again. A retry calls
        // executeUploadImages directly and keeps the map, so finished images are skipped.
        uploadResult.clear();
        executeUploadImages(images, "正在上传图片，请稍候", callback);
    }

    public void uploadImages(List<String> images, String loadingText, Consumer<ArrayList<String>> callback) {
        uploadResult.clear();
        executeUploadImages(images, loadingText, callback);
    }

    /**
     * Does nothing for a null or empty list, so in that case neither the loading popup nor the
     * callback ever appears.
     */
    private void executeUploadImages(List<String> images, String loadingText, Consumer<ArrayList<String>> callback) {
        if (images != null && images.size() != 0) {
            BasePopupView popupView = new XPopup.Builder(mContext)
                    .asLoading(loadingText)
                    .show();

            // Holds only the paths that have no URL yet. For example, if [a, b, c] is retried
            // after a succeeded, collect is [b, c] and b is sent first.
            List<String> collect = images.stream().filter(path -> !uploadResult.containsKey(path)).collect(Collectors.toList());
            compressAndUpload(collect.get(0), new Consumer<Boolean>() {
                @Override
                public void accept(Boolean status) {
                    if (status) {
                        // The same anonymous consumer is passed back in as this, so each success
                        // starts the next upload and the images are sent one at a time.
                        Optional<String> one = collect.stream().filter(path -> !uploadResult.containsKey(path)).findAny();
                        if (one.isPresent()) {// 找到第一张没上传的
                            compressAndUpload(one.get(), this);
                        } else {
                            popupView.dismiss();
                            // The URLs come back in the order of images, duplicates included,
                            // because each path is looked up in uploadResult again.
                            callback.accept(images.stream().map(path -> uploadResult.get(path)).collect(Collectors.toCollection(ArrayList::new)));
                        }
                    } else {
                        // The retry dialog is shown only once the loading popup has finished
                        // dismissing.
                        popupView.dismissWith(new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.showNormalDialog(mContext, "照片上传失败", "重试",new DialogHelper.Callback(){
                                    @Override
                                    public void onRightClick(AlertDialog dialog) {
                                        super.onRightClick(dialog);
                                        // Retrying reuses the same list, text and callback without
                                        // clearing uploadResult, so only the images still lacking
                                        // a URL are sent again.
                                        executeUploadImages(images,loadingText,callback);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 压缩并上传图片
     *
     * @param path
     * @param callback
     */
    private void compressAndUpload(String path, Consumer<Boolean> callback) {
        // Unlike compress, this shows no dialog or toast of its own during compression; the batch
        // popup covers it, and a compression error is reported only as false.
        Luban.with(mContext)
                .load(path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("Luban", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        try {
                            builder.addFormDataPart("files", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();

                        }
                        List<MultipartBody.Part> parts = builder.build().parts();
                        requestManager.request(requestManager.mRetrofitServiceServer.uploadFiles(parts), new BaseObserverImpl<LinkedTreeMap<String, String[]>>() {
                            @Override
                            public void onSuccess(LinkedTreeMap<String, String[]> stringLinkedTreeMap) {
                                super.onSuccess(stringLinkedTreeMap);
                                String[] result = stringLinkedTreeMap.get("fiels");
                                // A response without a URL is reported as a failure, so the
                                // batch ends with the retry dialog.
                                if (result != null && result.length > 0) {
                                    // The key is the original path from the batch, not the
                                    // compressed file, so executeUploadImages can match it against
                                    // its list.
                                    uploadResult.put(path, result[0]);
                                    callback.accept(true);
                                } else {
                                    callback.accept(false);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // Network errors show a toast here, while compression errors in
                                // this method do not.
                                Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                                callback.accept(false);
                            }
                        });


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Luban", "onError e = " + e.toString());
                        callback.accept(false);
                    }
                }).launch();
    }

    /**
     * Result of compression: onSuccess receives the compressed file, or the original when Luban
     * passes it through.
     */
    public interface OnCompressFinishListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }


}
