/*
 * A ConstraintLayout whose background is one GradientDrawable built from XML attributes: fill
 * color, a uniform or per-corner radius, a stroke and a left-to-right two-color gradient. Every
 * constructor leads into init, which reads the attributes, installs the drawable as the background
 * and calls setStroke to apply them. Each public setter stores its new value in the shared fields
 * and then reruns setStroke, so all drawing changes pass through that one method.
 */
package com.callevan.medicalHousekeeper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.callevan.medicalHousekeeper.R;

/**
 * @description 自定义圆角布局
 */

public class ShapeConstraintLayout extends ConstraintLayout {

    /**
     * 布局的背景
     */
    private GradientDrawable mGradientDrawable;

    public ShapeConstraintLayout(Context context) {
        this(context, null);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors pass through here, so init runs once however the view is created.
     */
    public ShapeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 圆角半径
     */
    private float mRadius = 0;
    /**
     * 正常状态下的描边
     */
    private int mNormalStrokeWidth = 0, mNormalStrokeColor = 0;

    /**
     * 正常状态下的背景色
     */
    private int mNormalBackgroundColor = 0;

    /**
     * Gradient end colors; the gradient is drawn only when both are nonzero.
     */
    private int mStartColor = 0, mEndColor = 0;

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by raw index into the styleable array, so the indices below must
        // match the declared attribute order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeConstraintLayout);
        /**-----------------------背景色------------------------*/
        mNormalBackgroundColor = typedArray.getColor(0, 0);
        mGradientDrawable = new GradientDrawable();
        /***---------------------------------圆角--------------------------------*/
        //圆角半径
        mRadius = typedArray.getDimensionPixelSize(4, 0);
        mNormalStrokeColor = typedArray.getColor(6, 0);
        mNormalStrokeWidth = typedArray.getColor(7, 0);
        mStartColor = typedArray.getColor(5, 0);
        mEndColor = typedArray.getColor(3, 0);
        //获取各个角的半径
        int mLTRadius = typedArray.getDimensionPixelSize(8, (int) mRadius);
        int mRTRadius = typedArray.getDimensionPixelSize(9, (int) mRadius);
        int mRBRadius = typedArray.getDimensionPixelSize(1, (int) mRadius);
        int mLBRadius = typedArray.getDimensionPixelSize(2, (int) mRadius);
        //如果四个角的尺寸与圆角半径不全相同，则分别设置四个角的圆角半径
        if (mLTRadius != mRadius || mRTRadius != mRadius || mRBRadius != mRadius || mLBRadius != mRadius) {
            //top-left, top-right, bottom-right, bottom-left
            float[] radius = new float[8];
            // GradientDrawable takes an x and a y radius for each corner, so each value fills two
            // slots of the eight.
            radius[0] = radius[1] = mLTRadius;
            radius[2] = radius[3] = mRTRadius;
            radius[4] = radius[5] = mLBRadius;
            radius[6] = radius[7] = mRBRadius;
            setCornerRadii(radius);
            // Zeroing the radius stops setStroke from replacing these per-corner radii with one
            // uniform radius.
            mRadius = 0;
        }
        // Recycled only after every read, because the array cannot be used once recycled.
        typedArray.recycle();
        setBackground(mGradientDrawable);
        setStroke();
    }

    /**
     * 应用背景色、圆角、描边和渐变色
     */
    private void setStroke() {
        mGradientDrawable.setColor(mNormalBackgroundColor);
        if (mRadius != 0) {
            mGradientDrawable.setCornerRadius(mRadius);
        }
        // A stroke needs both a nonzero width and a nonzero color; for example, width 2 with color
        // 0 draws no stroke.
        if (mNormalStrokeWidth != 0 && mNormalStrokeColor != 0) {
            mGradientDrawable.setStroke(mNormalStrokeWidth, mNormalStrokeColor);
        }
        if (mStartColor != 0 && mEndColor != 0) {
            mGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            // These colors replace the solid fill set above, so a gradient hides the background
            // color.
            mGradientDrawable.setColors(new int[]{mStartColor, mEndColor});
        }
    }

    public void setRadius(float radius) {
        mRadius = radius;
        // Applied here directly because setStroke skips a zero radius, so setRadius(0) still
        // squares the corners.
        mGradientDrawable.setCornerRadius(mRadius);
        setStroke();
    }

    public void setNormalStrokeWidth(int normalStrokeWidth) {
        mNormalStrokeWidth = normalStrokeWidth;
        // Set here directly because setStroke skips the stroke whenever either value is zero.
        mGradientDrawable.setStroke(mNormalStrokeWidth, mNormalStrokeColor);
        setStroke();
    }

    public void setNormalStrokeColor(int normalStrokeColor) {
        mNormalStrokeColor = normalStrokeColor;
        mGradientDrawable.setStroke(mNormalStrokeWidth, mNormalStrokeColor);
        setStroke();
    }

    public void setNormalBackgroundColor(int normalBackgroundColor) {
        mNormalBackgroundColor = normalBackgroundColor;
        mGradientDrawable.setColor(mNormalBackgroundColor);
        setStroke();
    }

    private void setCornerRadii(float[] mRadius) {
        mGradientDrawable.setCornerRadii(mRadius);
    }
}
