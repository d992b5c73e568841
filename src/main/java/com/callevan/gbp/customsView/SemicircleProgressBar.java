/*
 * Draws a semicircular progress gauge: a pale track, a gradient arc whose sweep grows with the
 * value, an indicator bitmap at the arc's end, and two centred text lines under it. setProgress
 * clamps the target and starts a new ValueAnimator. Its update listener scales the 0..1 fraction
 * into mAngel, picks the marker colour and invalidates. onDraw then renders the track and progress
 * into a new offscreen bitmap each frame, copies it to the view canvas and draws the text
 * directly. The geometry fields width, height, radius and insideArcRadius are recomputed in onDraw
 * and read by the paint helpers, so those helpers depend on being called from it.
 */
package com.callevan.gbp.customsView;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.gbp.R;

public class SemicircleProgressBar extends View {
    private Bitmap mBitmap;

    private Handler mAnimatorHandler;
    private ValueAnimator mValueAnimator;
    /**
     * Animator duration in milliseconds; at 0 the animator reaches its end value at once, so the
     * gauge shows the target without a visible sweep.
     */
    private int defaultDuration = 0;
    private Animator.AnimatorListener mAnimatorListener;
    private ValueAnimator.AnimatorUpdateListener mUpdateListener;


    /**
     * Target value after clamping in setProgress; it is also the number shown in the text,
     * truncated to an int.
     */
    private double aimPercent = 0;
    private double spaceAngle = 22.5;
    /**
     * Current animated value between 0 and aimPercent; paintPercent turns it into the arc sweep.
     */
    private double mAngel;
    /**
     * Degrees the arc extends below the horizontal at each end; at 0 the track is an exact upper
     * half circle, and the 0 case also selects the radius rule in onDraw and the size override in
     * onMeasure.
     */
    private double floatAngel = 0;
    private Canvas mCanvas;
    private RectF insideArea;
    private Paint shaderPaint, textPaint, paint, bitmapPaint;

    private Bitmap mBitmapBack;

    private float percentTextSize, scrollCircleRadius, insideArcRadius, insideArcWidth, outerArcWidth, spaceWidth;

    private int width, height, centerX, radius;

    private int pinkColor, yellowColor, pinkRedColor, redColor, deepRedColor, grayColor;

    //用于控制中间进度marker
    //pos会使用当前的两点的坐标值，tan会使用使用当前的正切值。
    private float[] pos, tan;
    //矩阵,用于对图片进行一些操作
    private Matrix mMatrix;

    public SemicircleProgressBar(Context context) {
        super(context);
        initView(context);
    }


    public SemicircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        shaderPaint = new Paint();
        textPaint = new Paint();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);

        outerArcWidth = SizeUtils.dp2px(2);
        insideArcWidth = SizeUtils.dp2px(12);
        spaceWidth = SizeUtils.dp2px(12);
        // The indicator radius and the gap are subtracted from radius in onDraw to get the arc
        // radius.
        scrollCircleRadius = SizeUtils.dp2px(4);
        percentTextSize = SizeUtils.dp2px(8);

        pinkColor = Color.parseColor("#F0F0F0");
        yellowColor = Color.parseColor("#4acc75");
        pinkRedColor = Color.parseColor("#3597d0");

        redColor = Color.RED;
        deepRedColor = Color.RED;

        grayColor = Color.parseColor("#666666");
        //这里是marker要用到的变量
        pos = new float[2];
        tan = new float[2];

        // Indicator drawn at the end of the progress arc, centred on the arc's end point.
        mBitmapBack = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_indicator);
        mMatrix = new Matrix();
    }

    /**
     * Counts onDraw calls for the log line only.
     */
    private int count = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("PercentVIew", "开始绘制" + count);
        long startTime = System.currentTimeMillis();
        count++;
        width = getWidth();
        height = getHeight();
        centerX = getWidth() / 2;
        // A fresh transparent bitmap per frame lets the progress paint's SRC_ATOP mode blend only
        // against the track drawn just before it, not against whatever lies behind the view.
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        // The arc centre sits at (width / 2, radius); with floatAngel 0 and a height of 200 px it
        // is at y 170, leaving 30 px at the bottom, where the last text baseline also sits.
        if (floatAngel == 0)
            radius = (height - 30);
        else
            radius = (height / 2);
        //指针绘制的位置
        insideArcRadius = radius - scrollCircleRadius - spaceWidth;

        // The track must be drawn before the progress, because SRC_ATOP keeps the progress only
        // where track pixels already exist.
        paintPercentBack(mCanvas);
        paintPercent(mAngel, aimPercent, mCanvas);

        canvas.drawBitmap(mBitmap, 0, 0, null);
        Log.i("PercentVIew", "绘制结束" + (System.currentTimeMillis() - startTime));
        //绘制百分比文字
        String text = String.valueOf((int)aimPercent > 1 ? (int) aimPercent : 0) + "%" + "\n" + "今日科研进度";
        textPaint.getFontMetrics();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setAntiAlias(true);
        String[] split = text.split("\n");
        int start = split.length - 1;
        for (int i = 0; i < split.length; i++) {
            if (i == 0) {
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setColor(Color.parseColor("#333333"));
                textPaint.setTextSize(SizeUtils.dp2px(18));
            } else {
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.setColor(Color.parseColor("#666666"));
                textPaint.setTextSize(SizeUtils.dp2px(12));
            }
            // Line height is ascent plus descent at the current size, plus the stroke width for
            // stroked text, then 10% extra as spacing; it is computed per line, so the bold 18 dp
            // line is lifted by its own height.
            float frontHeight = -textPaint.ascent() + textPaint.descent();

            if (textPaint.getStyle() == Paint.Style.FILL_AND_STROKE
                    || textPaint.getStyle() == Paint.Style.STROKE) {
                frontHeight += textPaint.getStrokeWidth();
            }

            float margin = frontHeight * 0.1f;
            frontHeight += margin;
            canvas.drawText(split[i], centerX - textPaint.measureText(split[i]) / 2, getHeight() - 30 - frontHeight * start, textPaint);
            start--;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only when floatAngel is 0 is the measured size overridden, with the width spec as given
        // and the height spec divided by 2.
        if (floatAngel == 0)
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec / 2);
    }

    /**
     * 绘制进度的背景
     *
     * @param canvas 画布
     */
    private void paintPercentBack(Canvas canvas) {
        paint.setColor(grayColor);
        paint.setStrokeWidth(outerArcWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        // This colour and width replace the gray outer settings above before anything is drawn, so
        // the track uses #DFF2E0 at insideArcWidth.
        paint.setColor(Color.parseColor("#DFF2E0"));
        paint.setStrokeWidth(insideArcWidth);
        paint.setStyle(Paint.Style.STROKE);

        RectF rectF = new RectF(width / 2 - insideArcRadius, radius - insideArcRadius, width / 2 + insideArcRadius, radius + insideArcRadius);
        // Android angles run clockwise from 3 o'clock, so starting at 180 and sweeping 180 traces
        // the upper half from left to right; a positive floatAngel extends both ends downward
        // equally.
        canvas.drawArc(rectF,
                (float) (180 - floatAngel),
                (float) (180 + 2 * floatAngel), false, paint);

    }

    /**
     * 绘制进度
     *
     * @param canvas 画布
     */
    private void paintPercent(double angel, double percent, Canvas canvas) {
        // Maps a 0..100 value onto the background arc sweep of (180 + 2 * floatAngel) degrees,
        // so 100 fills the whole track.
        double sweepAngle = angel * 0.01 * (180 + 2 * floatAngel);

        shaderPaint.setColor(Color.parseColor("#7EDE9A"));
        shaderPaint.setStrokeCap(Paint.Cap.ROUND);
        shaderPaint.setAntiAlias(true);
        // SRC_ATOP draws the progress only over pixels the track already covered on mBitmap.
        shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // SweepGradient colours run clockwise from 3 o'clock; the upper half (180 to 360) covers
        // the second half of the gradient, so the arc darkens toward its right end.
        Shader mShader = new SweepGradient(width / 2, radius, Color.parseColor("#DFF2E0"), Color.parseColor("#30C159"));
        shaderPaint.setShader(mShader);

        // Bands match the marker colour bands in onAnimationUpdate. The sweep grows in proportion
        // to percent, so with floatAngel 0 and percent 100 it is exactly the half circle.
        if (percent <= 10.0) {
            drawInsideArc((float) (180 - floatAngel), (float) sweepAngle, canvas, mBitmapBack);
        } else if (percent > 10.0 && percent <= 20.0) {
            drawInsideArc((float) (180 - floatAngel), (float) sweepAngle, canvas, mBitmapBack);

        } else if (percent > 20.0 && percent <= 60.0) {
            drawInsideArc((float) (180 - floatAngel), (float) sweepAngle, canvas, mBitmapBack);
        } else if (percent > 60 && percent <= 90.0) {
            drawInsideArc((float) (180 - floatAngel), (float) sweepAngle, canvas, mBitmapBack);
        } else {
            drawInsideArc((float) (180 - floatAngel), (float) sweepAngle, canvas, mBitmapBack);
        }
    }

    /**
     * 绘制环形圆弧
     *
     * @param startAngel 起始角度
     * @param sweepAngel 滑动角度
     * @param canvas     画布
     */
    private void drawInsideArc(float startAngel, float sweepAngel, Canvas canvas, Bitmap bitmap) {

        shaderPaint.setStrokeWidth(insideArcWidth);
        shaderPaint.setStyle(Paint.Style.STROKE);

        // Same bounds as the track rectangle in paintPercentBack, so the progress lies exactly
        // over the track.
        insideArea = new RectF(width / 2 - insideArcRadius, radius - insideArcRadius, width / 2 + insideArcRadius, radius + insideArcRadius);
        canvas.drawArc(insideArea, startAngel, sweepAngel, false, shaderPaint);
        // A zero sweep would give a zero-length path, so neither the path nor the indicator is
        // drawn then, for example when mAngel is still 0.
        if (sweepAngel != 0) {
            Path path = new Path();
            path.addArc(insideArea, startAngel, sweepAngel);

            //PathMeasure用于关联Path
            PathMeasure measure = new PathMeasure(path, false);

            //取路径终点的坐标和正切值
            measure.getPosTan(measure.getLength() * 1f, pos, tan);


            mMatrix.reset();
            // Subtracting half the bitmap size centres the bitmap on the arc end; the reset first
            // keeps earlier frames' translations from adding up.
            mMatrix.postTranslate(pos[0] - bitmap.getWidth() / 2, pos[1] - bitmap.getHeight() / 2);//每次随着路线的变化更新x,y
            //绘制path
            canvas.drawPath(path, shaderPaint);
            canvas.drawBitmap(bitmap, mMatrix, bitmapPaint);
        }
    }


    public void setProgress(double aimPercent) {
        // Clamps the target to 1..100: anything under 1 becomes 1 and anything over 99 jumps to
        // 100, so 99.5 is drawn as full. The 0..100 range is what the sweep in
        // paintPercent assumes.
        this.aimPercent = aimPercent < 1 ? 1 : aimPercent > 99 ? 100 : aimPercent;

        // Order matters: initAnimator attaches the listener fields, so they must exist first, and
        // the handler must exist before the end callback posts to it. Each call builds new
        // listeners, a new handler and a new animator.
        initListener();
        initHandler();
        initAnimator();

        mValueAnimator.start();
    }


    private void initListener() {
        mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated fraction 0..1 times the target; for example 0.5 with aimPercent 80
                // gives 40, which selects pinkRedColor.
                mAngel = (Float) valueAnimator.getAnimatedValue() * aimPercent;
                if (mAngel >= 0 && mAngel <= 20) {
                    bitmapPaint.setColor(yellowColor);
                } else if (mAngel > 20 && mAngel <= 60) {
                    bitmapPaint.setColor(pinkRedColor);
                } else if (mAngel > 60 && mAngel <= 90) {
                    bitmapPaint.setColor(redColor);
                } else {
                    bitmapPaint.setColor(deepRedColor);
                }
                invalidate();
            }
        };

        mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cleanup goes through the handler as message 0 rather than removing listeners
                // inside the end callback itself.
                mAnimatorHandler.sendEmptyMessage(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
    }

    private void initHandler() {
        // The no-argument Handler binds to the Looper of the thread calling setProgress, so that
        // thread needs a Looper.
        mAnimatorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Detaches both listeners so the finished animator no longer updates
                        // mAngel or posts messages.
                        mValueAnimator.removeAllUpdateListeners();
                        mValueAnimator.removeAllListeners();
                        break;
                    case 1:
                        invalidate();
                        break;
                }
            }
        };


    }

    private void initAnimator() {
        // Animates a fraction from 0 to 1; the update listener scales it by aimPercent.
        mValueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(defaultDuration);
        mValueAnimator.addUpdateListener(mUpdateListener);
        mValueAnimator.addListener(mAnimatorListener);
    }

}
