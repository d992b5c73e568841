/*
 * Draws a background ring, a progress arc for value clamped into 0..maxValue, and the value as
 * text at the centre, with an optional hint line under it. Colours, sizes, the maximum and the
 * starting value come from layout attributes. setValue only stores the value and asks for a
 * repaint. Each onDraw works out the geometry again from the current size and padding, reusing one
 * RectF and two Paint objects.
 */
package com.callevan.gbp.customsView.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.gbp.R;

/**
 * Ring with a progress arc that starts at the top and runs clockwise for value / maxValue of the
 * circle, with the value (and an optional hint line) written in the middle.
 */
public class CircleProgress extends View {
    private int value;
    private int maxValue;
    private float arcWidth;
    private int arcColor;
    private int bgArcColor;
    private int valueColor;
    private float valueSize;
    private String hint;
    private int hintColor;
    private float hintSize;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        // When the attributes are absent: max 100, value 0, arc width 8dp, value text 28sp and
        // hint text 12sp. The hint stays null when its attribute is missing.
        maxValue = typedArray.getInt(R.styleable.CircleProgress_cpMaxValue, 100);
        value = typedArray.getInt(R.styleable.CircleProgress_cpValue, 0);
        arcWidth = typedArray.getDimension(R.styleable.CircleProgress_cpArcWidth, SizeUtils.dp2px(8));
        arcColor = typedArray.getColor(R.styleable.CircleProgress_cpArcColor, Color.parseColor("#30C159"));
        bgArcColor = typedArray.getColor(R.styleable.CircleProgress_cpBgArcColor, Color.parseColor("#DFF2E0"));
        valueColor = typedArray.getColor(R.styleable.CircleProgress_cpValueColor, Color.parseColor("#333333"));
        valueSize = typedArray.getDimension(R.styleable.CircleProgress_cpValueSize, SizeUtils.sp2px(28));
        hint = typedArray.getString(R.styleable.CircleProgress_cpHint);
        hintColor = typedArray.getColor(R.styleable.CircleProgress_cpHintColor, Color.parseColor("#999999"));
        hintSize = typedArray.getDimension(R.styleable.CircleProgress_cpHintSize, SizeUtils.sp2px(12));
        typedArray.recycle();

        arcPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the progress arc rounded ends.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // Centre alignment makes the x given to drawText the horizontal middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values outside 0..maxValue are drawn as an empty or a full ring, but the text shows the
     * value as given.
     */
    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller side of the content area, so it stays a circle in a non-square
        // view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke straddles the path, so taking arcWidth off the size keeps the whole ring
        // inside. Example: size 200 and arcWidth 16 give radius 92, and the outer edge lands at
        // 100.
        float radius = (size - arcWidth) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setColor(bgArcColor);
        canvas.drawArc(arcRect, 0, 360, false, arcPaint);

        // Example with max 100: value 150 is clamped to 100, giving a full ring, and value -5 is
        // clamped to 0, giving no arc. A maxValue of 0 or less yields 0 without dividing.
        float percent = maxValue > 0 ? Math.max(0, Math.min(value, maxValue)) / (float) maxValue : 0;
        if (percent > 0) {
            arcPaint.setColor(arcColor);
            // Starts at twelve o'clock; a positive sweep runs clockwise.
            canvas.drawArc(arcRect, -90, 360 * percent, false, arcPaint);
        }

        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(valueColor);
        textPaint.setTextSize(valueSize);
        // Metrics are read after the text size is set, since they scale with it.
        Paint.FontMetrics valueMetrics = textPaint.getFontMetrics();
        if (hint == null || hint.isEmpty()) {
            // Baseline placed so the text is centred vertically on the ring's centre.
            canvas.drawText(String.valueOf(value), cx, cy - (valueMetrics.ascent + valueMetrics.descent) / 2, textPaint);
        } else {
            // With a hint, the baseline sits one descent above the centre, so the bottom of the
            // value text rests on the centre line.
            canvas.drawText(String.valueOf(value), cx, cy - valueMetrics.descent, textPaint);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setColor(hintColor);
            textPaint.setTextSize(hintSize);
            // Ascent is negative, so cy - ascent puts the top of the hint text at the centre line,
            // just under the value.
            canvas.drawText(hint, cx, cy - textPaint.getFontMetrics().ascent, textPaint);
        }
    }
}
