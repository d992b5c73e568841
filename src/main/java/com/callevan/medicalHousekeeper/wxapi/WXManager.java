/*
 * Sends WeChat share requests through the open SDK. The three kinds are a mini-program card, a
 * local image file and a web link. Each is built as a WXMediaMessage, wrapped in a
 * SendMessageToWX.Req and passed to IWXAPI.sendReq. The mini-program and remote-image paths first
 * load a thumbnail with Glide and build and send the request only inside the load callback, so the
 * share happens after the method has returned. The two remote-image shareUrl overloads both end in
 * the Drawable overload, which does the actual send; every method creates its own IWXAPI and no
 * state is kept between calls.
 */
package com.callevan.medicalHousekeeper.wxapi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ImageUtils;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WXManager {

    /**
     * Shows a progress dialog, then loads the cover image and sends the card from the Glide
     * callback. All three overridden callbacks dismiss the dialog, so the dialog lasts exactly as
     * long as the image load.
     */
    public static void shareMiniProgram(Context context,
                                        String userName,
                                        String path,
                                        String title,
                                        String imageUrl) {
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", "请稍后...");

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        // A formal server environment selects type 0, anything else selects 1; value 2 is never
        // chosen here.
        miniProgramObj.miniprogramType = RequestManager.getInstance().isFormal() ? 0 : 1;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path; //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title

        // msg and req are created outside the anonymous target and filled inside it, so both must
        // stay effectively final to be captured.
        final SendMessageToWX.Req req = new SendMessageToWX.Req();

        // Placeholder and error are the same resource, so onLoadFailed still receives a drawable
        // it can turn into a thumbnail.
        Glide.with(context)
                .load(GlideHelper.getGlideUrl(imageUrl))
                .error(R.mipmap.default_1_1)
                .placeholder(R.mipmap.default_1_1)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        progressDialog.dismiss();
                        // This is the int overload of compressByQuality, so 32 is a JPEG quality
                        // out of 100, not a byte cap; compare the long overload used in shareUrl.
                        byte[] thumbData = ImageUtils.compressByQuality(ImageUtils.drawable2Bitmap(resource), 32);
                        msg.thumbData = thumbData;

                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话

                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                        api.sendReq(req);
                    }

                    // Also shares, using the error image as the thumbnail when the load
                    // fails.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        progressDialog.dismiss();
                        byte[] thumbData = ImageUtils.compressByQuality(ImageUtils.drawable2Bitmap(errorDrawable), 32);
                        msg.thumbData = thumbData;

                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话

                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                        api.sendReq(req);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // A clear without a result only closes the dialog, and nothing is shared.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Runs synchronously on the calling thread and decodes the whole file there to build the
     * thumbnail.
     */
    public static void shareImage(Context context,
                                  File imageFile,
                                  int scene) {   // WXSceneSession：微信好友  WXSceneTimeline：朋友圈
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXMediaMessage msgMedia = new WXMediaMessage();
        WXImageObject imgObj = new WXImageObject();

        // 新版微信通过 FileProvider 共享文件
        if (api.getWXAppSupportAPI() >= 0x27000D00) {
            // The authority must match a FileProvider the app declares, and the file must lie in
            // one of that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException.
            Uri data = FileProvider.getUriForFile(context, "com.callevan.medicalHousekeeper.fileprovider", imageFile);
            // Without this grant the WeChat process could not open the content URI handed to it.
            context.grantUriPermission("com.tencent.mm", data, Intent.FLAG_GRANT_READ_URI_PERMISSION);// 授予读取文件uri的权限
            imgObj.imagePath = data.toString();
        } else {
            // Older clients receive the plain absolute path and read the file directly.
            imgObj.imagePath = imageFile.getAbsolutePath();
        }

        msgMedia.mediaObject = imgObj;

        Bitmap srcBitmap = ImageUtils.getBitmap(imageFile);
        // The size is fixed, so the aspect ratio is not kept; for example, a 1080×1080 source
        // becomes 160 wide by 320 tall.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, 160, 320, true);
        // The full-size bitmap is released once the scaled copy exists, and only the copy is
        // compressed.
        srcBitmap.recycle();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 100, so the byte size depends only on the 160×320 pixel content.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        scaledBitmap.recycle();

        msgMedia.thumbData = outputStream.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix plus the current milliseconds lets a returned response be matched to this
        // request.
        req.transaction = "img_" + System.currentTimeMillis();
        req.message = msgMedia;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Loads the thumbnail from a plain URL string and forwards the drawable to the Drawable
     * overload; only a successful load leads to a share.
     */
    public static void shareUrl(Context context,
                                String title,
                                String imageUrl,
                                String webpageUrl,
                                int scene) {
        Glide.with(context).load(imageUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                shareUrl(context, title, resource, webpageUrl, scene);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Same flow as the String overload, but a GlideUrl can carry request headers for the image
     * fetch.
     */
    public static void shareUrl(Context context,
                                String title,
                                GlideUrl glideUrl,
                                String webpageUrl,
                                int scene) {
        Glide.with(context).load(glideUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                shareUrl(context, title, resource, webpageUrl, scene);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Builds and sends a web-page share synchronously; both image-loading overloads finish here.
     */
    public static void shareUrl(Context context,
                                String title,
                                Drawable drawableImage,
                                String webpageUrl,
                                int scene) {   // WXSceneSession：微信好友  WXSceneTimeline：朋友圈

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;    // 链接页面地址
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;  // 标题
        msg.description = "";    // 描述

        Bitmap smallBitmap = ImageUtils.drawable2Bitmap(drawableImage);
        // The long overload caps the output at 32 * 1024 = 32768 bytes and lowers quality until
        // the image fits.
        byte[] thumbData = ImageUtils.compressByQuality(smallBitmap, 32 * 1024L);
        msg.thumbData = thumbData;    // 缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix differs from image shares, so the transaction also shows which kind of share
        // it was.
        req.transaction = "webpage_" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

}
