/*
 * Lets the photo album library show its pictures through Glide. One lazily created instance is
 * returned to every caller, and each load hands the uri straight to Glide for the given view.
 */
package com.callevan.common;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Image loader handed to the photo album, backed by Glide.
 */
public class EasyPhotosGlideEngine implements ImageEngine {

    private static EasyPhotosGlideEngine instance;

    private EasyPhotosGlideEngine() {
    }

    public static EasyPhotosGlideEngine getInstance() {
        // Created on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new EasyPhotosGlideEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
