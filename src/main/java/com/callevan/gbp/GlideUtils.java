/*
 * Gives Glide a transformation that crops a bitmap to a circle and can stroke a border ring over
 * its edge. equals, hashCode and updateDiskCacheKey all depend only on ID, border and borderColor.
 * So transforms with the same values share cached results in memory and on disk, and different
 * values get separate entries.
 */
package com.callevan.gbp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideUtils {

    /**
     * Crops the image to a circle and draws a ring of border pixels in borderColor over its edge;
     * a border of 0 draws no ring.
     */
    public static class CircleTransform extends BitmapTransformation {

        private static final String ID = "com.callevan.gbp.GlideUtils.CircleTransform";

        private final int border;
        private final int borderColor;

        public CircleTransform(int border, int borderColor) {
            this.border = border;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Glide's circleCrop does the crop from its pool; the ring, if any, is then drawn
            // straight onto that result.
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            if (border > 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(border);
                paint.setColor(borderColor);
                float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
                // A stroke is centred on its path, so a circle at radius - border/2 keeps the
                // whole ring inside the bitmap. Example: radius 100 and border 4 put the path at
                // 98, so the ring covers 96 to 100.
                new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - border / 2f, paint);
            }
            return circle;
        }

        @Override
        public boolean equals(Object o) {
            // Equality looks only at the two int values, which matches what hashCode and the disk
            // key use.
            return o instanceof CircleTransform && ((CircleTransform) o).border == border && ((CircleTransform) o).borderColor == borderColor;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + border * 31 + borderColor;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
            // The two ints fill 8 bytes, so a change in either value gives a different disk cache
            // key.
            messageDigest.update(ByteBuffer.allocate(8).putInt(border).putInt(borderColor).array());
        }
    }
}
