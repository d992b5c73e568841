/*
 * Draws a row of star shapes, each painted first in the empty colour and then, clipped to the part
 * the rate covers, in the filled colour. Count, size, spacing, colours and the starting rate come
 * from layout attributes, with defaults when they are absent. onMeasure asks for just the room the
 * stars and padding need. onDraw rebuilds one shared Path for each star through buildStar and
 * paints it twice.
 */
package com.callevan.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.common.R;

/**
 * Row of five-pointed stars; the rate fills whole stars and then a part of the next one, so 3.5
 * shows three full stars and the left half of the fourth.
 */
public class FloatRatingBar extends View {
    private int starCount;
    private float starSize;
    private float starSpacing;
    private int starColor;
    private int starEmptyColor;
    private float rate;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public FloatRatingBar(Context context) {
        this(context, null);
    }

    public FloatRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatRatingBar);
        // When the attributes are absent the bar has 5 stars, each 14dp wide with 4dp gaps, and a
        // rate of 0.
        starCount = typedArray.getInt(R.styleable.FloatRatingBar_frbStarCount, 5);
        starSize = typedArray.getDimension(R.styleable.FloatRatingBar_frbStarSize, SizeUtils.dp2px(14));
        starSpacing = typedArray.getDimension(R.styleable.FloatRatingBar_frbStarSpacing, SizeUtils.dp2px(4));
        starColor = typedArray.getColor(R.styleable.FloatRatingBar_frbStarColor, Color.parseColor("#FFB400"));
        starEmptyColor = typedArray.getColor(R.styleable.FloatRatingBar_frbStarEmptyColor, Color.parseColor("#E5E5E5"));
        rate = typedArray.getFloat(R.styleable.FloatRatingBar_frbRate, 0);
        // The TypedArray goes back to the pool once every value is read and must not be touched
        // after this.
        typedArray.recycle();
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRate(float rate) {
        this.rate = rate;
        // Only a repaint is requested, because the measured size depends on the star count, size
        // and spacing and not on the rate.
        invalidate();
    }

    public float getRate() {
        return rate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 stars of 42px with 12px gaps and no padding give 5*42 + 4*12 = 258px wide and
        // 42px high. resolveSize lets an exact or smaller parent limit replace this.
        int width = (int) (getPaddingLeft() + getPaddingRight() + starCount * starSize + (starCount - 1) * starSpacing);
        int height = (int) (getPaddingTop() + getPaddingBottom() + starSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            // Each star's left edge moves on by one star width plus one gap.
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            buildStar(left, top);
            paint.setColor(starEmptyColor);
            canvas.drawPath(starPath, paint);
            // The part of this star covered by the rate, 0..1.
            float fill = Math.max(0, Math.min(1, rate - i));
            // With rate 3.5, stars 0 to 2 get fill 1 and star 3 gets 0.5. For star 4, 3.5 - 4 =
            // -0.5 is clamped to 0, so the overlay is skipped.
            if (fill > 0) {
                // The clip is saved and restored around the overlay so it limits only this star
                // and not the stars drawn after it.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(starColor);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Five outer points on a circle of starSize / 2, alternating with inner points at 0.382 of that
     * radius, the first point straight up.
     */
    private void buildStar(float left, float top) {
        // Cleared first because one Path object is reused for every star.
        starPath.reset();
        float cx = left + starSize / 2;
        float cy = top + starSize / 2;
        float outer = starSize / 2;
        float inner = outer * 0.382f;
        for (int i = 0; i < 10; i++) {
            // Starting at -90 degrees puts point 0 straight up. Ten steps of 36 degrees cover the
            // full circle, with even steps on the outer radius and odd steps on the inner one.
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            // Canvas y grows downward, so sin(-90°) = -1 puts the first point above the centre.
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
