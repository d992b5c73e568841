package com.callevan.gbp.customsView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.callevan.gbp.R;

/**
 * ImageView that, when scaleRatio (height / width) is set in the layout, takes its height from
 * its measured width; without it, it measures like a plain ImageView.
 */
public class ScaleImageView extends AppCompatImageView {
    private float scaleRatio;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        scaleRatio = typedArray.getFloat(R.styleable.ScaleImageView_scaleRatio, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scaleRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * scaleRatio));
        }
    }
}
