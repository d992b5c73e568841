/*
 * Loads images into ImageViews through Glide, adding circle, rounded-corner and cross-fade
 * handling. Every public path builds a RequestBuilder and hands it to setImage(RequestBuilder,
 * ImageView, int), which applies the error and placeholder images, a 300 ms cross-fade and a
 * listener, then starts the load. Two static fields hold the app-wide default error and
 * placeholder images that init can replace; they are used whenever a call passes no image of its
 * own. The string-URL overloads of setImage and setRoundImage go through getGlideUrl, which
 * attaches the current request cookie. GlideRoundTransform draws a bitmap with rounded corners
 * onto a pooled bitmap.
 */
package com.callevan.medicalHousekeeper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideHelper {
    private static final String TAG = "GlideHelper";
    /**
     * Shared by every load that passes resID 0; a value of 0 turns the error image off.
     */
    private static int DEFAULT_IMAGE = R.mipmap.default_1_1;
    /**
     * Same rule as DEFAULT_IMAGE, applied to the placeholder shown while loading.
     */
    private static int PLACE_HOLDER = R.mipmap.default_1_1;


    /**
     * Sets the global default (error) image and placeholder image from the arguments.
     */
    public static void init(int defaultImage, int placeHolder) {
        DEFAULT_IMAGE = defaultImage;
        PLACE_HOLDER = placeHolder;
    }


    /**
     * Empty input returns null, so the caller's load gets a null model. When RequestManager holds
     * a cookie it goes out as a Cookie header on the image request; otherwise the bare URL is
     * used.
     */
    public static GlideUrl getGlideUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        if (!TextUtils.isEmpty(RequestManager.getCookie())) {
            builder.setHeader("Cookie", RequestManager.getCookie());
            return new GlideUrl(imageUrl, builder.build());
        } else {
            return new GlideUrl(imageUrl);
        }

    }

    /**
     * These circle overloads load the raw URL string, so no Cookie header is sent, unlike
     * setImage(Context, String, ImageView).
     */
    public static void setCircleImage(Context context, String url, ImageView iv) {
        setCircleImage(context, url, iv, 0);
    }

    public static void setCircleImage(Context context, String url, ImageView iv, int defaultIcon) {
        // Border 0 and colour -1 are passed through to CircleTransform; defaultIcon 0 falls back
        // to the global default and placeholder images.
        setCircleImage(context, url, iv, 0, -1, defaultIcon);
    }

    public static void setCircleImage(Context context, String url, ImageView iv, int border, int borderColor) {
        setCircleImage(context, url, iv, border, borderColor, 0);
    }

    /**
     * A non-zero defaultIcon is used as both the placeholder and the error image for this load
     * only.
     */
    public static void setCircleImage(Context context, String url, ImageView iv, int border, int borderColor, int defaultIcon) {
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(url).apply(new RequestOptions().transform(new CircleTransform(border, borderColor)));
        setImage(drawableRequestBuilder, iv, defaultIcon);
    }

    public static void setCircleImage(Context context, int imageRes, ImageView iv) {
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(imageRes).apply(new RequestOptions().transform(new CircleTransform(0, -1)));
        setImage(drawableRequestBuilder, iv);
    }

    public static void setHeader(Context context, String url, ImageView iv) {
        // Avatars use a fixed header icon as both placeholder and error image, instead of the
        // globals.
        setCircleImage(context, url, iv, R.mipmap.icon_default_header_man);
    }

    /**
     * Instance method with raw RequestBuilder casts, so the builder type is lost. It applies the
     * caller's bitmap transformations in order and then the same placeholder and error rules as
     * the public setImage.
     */
    private void setImage(Context context, String url, ImageView iv, int resID, BitmapTransformation... transformations) {
        RequestBuilder bitmapRequestBuilder = Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(transformations)));
        if (resID == 0) {
            if (DEFAULT_IMAGE != 0) {
                bitmapRequestBuilder = (RequestBuilder) bitmapRequestBuilder.error(DEFAULT_IMAGE);
            }
            if (PLACE_HOLDER != 0) {
                bitmapRequestBuilder = (RequestBuilder) bitmapRequestBuilder.placeholder(PLACE_HOLDER);
            }
        } else {
            bitmapRequestBuilder = (RequestBuilder) ((RequestBuilder) bitmapRequestBuilder.error(resID)).placeholder(resID);
        }
        bitmapRequestBuilder.addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(iv);
    }

    /**
     * Same default rules, but the result goes to a wrapper target that forwards ready, cleared and
     * failed events to the given customTarget.
     */
    private void setImage(Context context, String url, CustomTarget<Drawable> customTarget, int resID, BitmapTransformation... transformations) {
        RequestBuilder bitmapRequestBuilder = Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(transformations)));
        if (resID == 0) {
            if (DEFAULT_IMAGE != 0) {
                bitmapRequestBuilder = (RequestBuilder) bitmapRequestBuilder.error(DEFAULT_IMAGE);
            }
            if (PLACE_HOLDER != 0) {
                bitmapRequestBuilder = (RequestBuilder) bitmapRequestBuilder.placeholder(PLACE_HOLDER);
            }
        } else {
            bitmapRequestBuilder = (RequestBuilder) ((RequestBuilder) bitmapRequestBuilder.error(resID)).placeholder(resID);
        }
        bitmapRequestBuilder.into(new CustomTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                customTarget.onResourceReady(resource, transition);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                customTarget.onLoadCleared(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                customTarget.onLoadFailed(errorDrawable);
            }
        });
    }

    public static void setRoundImage(Context context, int imageRes, ImageView iv) {
        // The 10 dp radius is converted to pixels for the device, for example 30 px at density 3.
        setRoundImage(context, imageRes, iv, SizeUtils.dp2px(10));
    }

    public static void setRoundImage(Context context, int imageRes, ImageView iv, int radius) {
        // MultiTransformation runs in order: CenterCrop fills the view's bounds first, then the
        // rounding, so the corners sit on the cropped edges. The margin is 0 and all four corners
        // are rounded.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(imageRes).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL))));
        setImage(drawableRequestBuilder, iv);
    }
    public static void setRoundLocalImage(Context context, String imageRes, ImageView iv) {
        // Loads the string as given, without getGlideUrl, so no Cookie header is added.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(imageRes).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(SizeUtils.dp2px(10), 0, RoundedCornersTransformation.CornerType.ALL))));
        setImage(drawableRequestBuilder, iv);
    }

    public static void setRoundImage(Context context, String imageUrl, ImageView iv) {
        setRoundImage(context, imageUrl, iv, SizeUtils.dp2px(10));
    }

    public static void setRoundImage(Context context, String imageUrl, ImageView iv, int radius) {
        // Unlike setRoundLocalImage, the URL goes through getGlideUrl and carries the cookie.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(getGlideUrl(imageUrl)).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL))));
        setImage(drawableRequestBuilder, iv);
    }

    public static void setImage(Context context, String imageUrl, ImageView iv) {
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(getGlideUrl(imageUrl));
        setImage(drawableRequestBuilder, iv);
    }

    public static void setImage(Context context, int imageRes, ImageView iv) {
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(imageRes);
        setImage(drawableRequestBuilder, iv);
    }

    public static void setImage(RequestBuilder<Drawable> drawableRequestBuilder, ImageView iv) {
        setImage(drawableRequestBuilder, iv, 0);
    }

    /**
     * resID 0 means use the static defaults, each skipped when it is 0. Any other resID serves as
     * both error and placeholder for this load. The builder each call returns is kept and used
     * from then on.
     */
    public static void setImage(RequestBuilder<Drawable> drawableRequestBuilder, ImageView iv, int resID) {
        if (resID == 0) {
            if (DEFAULT_IMAGE != 0) {
                drawableRequestBuilder = drawableRequestBuilder.error(DEFAULT_IMAGE);
            }
            if (PLACE_HOLDER != 0) {
                drawableRequestBuilder = drawableRequestBuilder.placeholder(PLACE_HOLDER);
            }
        } else {
            drawableRequestBuilder = drawableRequestBuilder.error(resID).placeholder(resID);
        }
        // Cross-fade enabled fades the placeholder out while the image fades in over 300 ms. Both
        // listener methods return false, so Glide still sets the result or error drawable on the
        // view itself.
        drawableRequestBuilder.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).addListener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(iv);
    }

    /**
     * Rounds the corners of the whole source bitmap, using radius as-is as a pixel radius on the
     * canvas.
     */
    public static class GlideRoundTransform extends BitmapTransformation {
        private float radius = 0f;

        public GlideRoundTransform() {
            // The default radius is 4.
            this(4);
        }

        public GlideRoundTransform(int dp) {
            radius = dp;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored; the result always has the source bitmap's size.
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // BitmapPool.get returns a cleared bitmap, so the area outside the rounded rectangle
            // stays transparent.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            Paint paint = new Paint();
            // CLAMP tiling with a rectangle the size of the source means each pixel drawn maps one
            // to one onto the source.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // Only the pixels inside the rounded rectangle are painted, which gives the corners
            // their cut.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }
    }

}
