/*
 * Draws a circular score gauge: a glowing white disc with the score and its suffix in the middle,
 * a 270° light track with a green progress arc over it, a triangle at the arc's end, and tick
 * marks around an outer radius. onSizeChanged derives the centre and the radii from the view size,
 * and every onDraw repaints the whole gauge from those fields plus progress and mTxtProgress.
 * setProgress turns a score into sweep units on a 72-unit circle and asks for a redraw.
 * setProgressX starts a timed background thread that steps mOuterRoundProgress under mAnimLock,
 * and a generation counter stops any thread an earlier call started.
 */
package com.callevan.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.callevan.health.ChartUtils;
import com.callevan.health.DensityUtil;
import com.callevan.health.R;

public class CircleGearView extends View {
    private Paint innerCirclePaint; // 内圆画笔
    private Paint markPaint;    //刻度画笔
    private Paint progressPaint, innerProgressPaint;   //圆弧画笔
    private TextPaint pointPaint;  // 圆心点画笔
    private Paint mPaint;

    private int grayLight;
    private int green;

    private int centerX;// 圆心X坐标
    private int centerY;// 圆心Y坐标
    private int paddingOuterThumb;//圆弧上滑块的宽度
    private int radius;// 半径
    private int roundRadius;// 圆环位置半径
    private int maxValidateTouchArcRadius;//最大可点击圆弧半径
    private int minValidateTouchArcRadius;//最小可点击圆弧半径

    private int mMainColor;
    /**
     * This default is replaced in initView by the round_width attribute or the same 7dp fallback.
     * onSizeChanged uses it to shrink the radius and to set the tick length.
     */
    private float mRoundWidth = DensityUtil.dp2px(7);

    //圆心文字颜色
    private int mCenterTxtColor;
    //圆心文字大小
    private float mCenterTxtSize;
    //圆心底部文字大小
    private float mCenterBottomSize;
    //圆心底部文字
    private String mCenterStatu = "检测中";
    /**
     * Score text shown in the centre. setProgress assigns it the raw value it is given, with
     * negatives clamped to 0.
     */
    private float mTxtProgress = 1;

    private int mInnerRoundColor;
    private float mInnerRoundWidth;

    private float point = 0;//当前进度
    /**
     * Full-circle scale: initOnDraw computes rSweep = progress * 360 / max, so with 72 each unit
     * is 5°. setProgress caps progress at this value.
     */
    private int max = 72;//画布最大角度
    /**
     * Holds sweep units from setProgress, not the score itself. The default of 1 draws a 5° arc
     * before any value is set.
     */
    private float progress = 1;// 当前进度
    /**
     * 初始环形条所用
     * 外环进度
     */
    private long mOuterRoundTime = 2000;//默认环形动画时间2秒
    /**
     * Written by the setProgressX thread and by setProgress. With the default 2000 ms, mCount is
     * 200 and mCountG is 0.005, so step 100 gives 25 when accelerating and (100 - 25) * 72 / 100 =
     * 54 when decelerating.
     */
    private double mOuterRoundProgress = 0;
    private boolean mOuterAccelerating = true;//默认加速

    private float mCount = 0;
    private double mCountG = 0;
    private int mIntCount = 0;
    private final Object mAnimLock = new Object();
    /**
     * Each setProgressX call increments this under mAnimLock. A running thread compares it with
     * the value it captured and exits once they differ.
     */
    private int mAnimGen = 0;

    private Context mContext;

    public CircleGearView(Context context) {
        this(context, null);
    }

    public CircleGearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleGearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        innerCirclePaint = new Paint();
        markPaint = new Paint();
        progressPaint = new Paint();
        innerProgressPaint = new Paint();
        pointPaint = new TextPaint();
        grayLight = Color.parseColor("#eeeeee");
        green = Color.parseColor("#82C462");
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // The setShadowLayer glows on the disc and the arcs in initOnDraw depend on this software
        // layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        //确保onDraw被调用
        setWillNotDraw(false);

        mPaint = new Paint();

        // Each attribute falls back to the default given when it is absent. The TypedArray is
        // recycled once every read is done.
        TypedArray typed = mContext.obtainStyledAttributes(
                attrs, R.styleable.CGViewStyleable);

        mCenterTxtColor = typed.getColor(R.styleable.CGViewStyleable_center_txt_color,
                getResources().getColor(R.color.white));
        mCenterTxtSize = typed.getDimension(R.styleable.CGViewStyleable_center_txt_size, DensityUtil.dp2px(47));
        mCenterBottomSize = typed.getDimension(R.styleable.CGViewStyleable_center_txt_bottom_size, DensityUtil.dp2px(13));
        // TypedArray.getString returns null when the attribute is not set, which overwrites the
        // field's initial text.
        mCenterStatu = typed.getString(R.styleable.CGViewStyleable_center_txt_status);

        mRoundWidth = typed.getDimension(R.styleable.CGViewStyleable_round_width,
                DensityUtil.dp2px(7));
        mMainColor = typed.getColor(R.styleable.CGViewStyleable_round_color,
                getResources().getColor(R.color.maincolor));
        mInnerRoundWidth = typed.getDimension(R.styleable.CGViewStyleable_inner_round_width,
                DensityUtil.dp2px(2));
        mInnerRoundColor = typed.getColor(R.styleable.CGViewStyleable_inner_round_color,
                getResources().getColor(R.color.white33));
        typed.recycle();
        paddingOuterThumb = DensityUtil.dp2px(20);
    }

    //重写尺寸
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Worked example: w=1000, h=1200, mRoundWidth=21 and paddingOuterThumb=60 give radius
        // (int)(500 - 10.5 - 60) = 429, roundRadius 429 - 63 = 366, and touch radii 339 to 519.
        centerX = w / 2;
        centerY = h / 2;

        //最大的半径，使其控件再可视化区域内
        radius = (int) ((Math.min(centerX, centerY) - (mRoundWidth / 2) - paddingOuterThumb));
        //圆环位置半径
        roundRadius = radius - (int) (mRoundWidth * 3);
        //最小可点击圆弧半径
        minValidateTouchArcRadius = (int) (radius - paddingOuterThumb * 1.5f);
        //最大可点击圆弧半径
        maxValidateTouchArcRadius = (int) (radius + paddingOuterThumb * 1.5f);

        super.onSizeChanged(w, h, oldw, oldh);
    }


    //画布绘制
    @Override
    public void onDraw(Canvas canvas) {
        // Everything is drawn through initOnDraw from the fields set in onSizeChanged, so the
        // geometry stays at zero until the first size change.
        initOnDraw(canvas);
    }

    /**
     * Builds the score plus its suffix as one spanned string, lays it out across the full view
     * width with DynamicLayout, and draws it after translating the canvas. The save/restore pair
     * keeps that translation off any later drawing.
     */
    private void drawPoint(Canvas canvas) {
        canvas.save();

        // Float concatenation always includes a decimal part, so a score of 1 becomes "1.0".
        String progress = mTxtProgress + "";
        // 绘制当前进度
        pointPaint.setStrokeWidth(0);
        pointPaint.setColor(Color.parseColor("#000000"));
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setShadowLayer(0, 0, 0, getResources().getColor(R.color.transparent));// 周围无阴影
        pointPaint.setTextSize(mCenterTxtSize);
        String progressTxt = progress + "分";
        SpannableString ss = SpannableString.valueOf(progressTxt);
        // The span draws the text at 30 times the paint's size (mCenterTxtSize), while the width
        // and height below are measured at the unspanned size.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(30);
        ss.setSpan(sizeSpan, 0, progressTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DynamicLayout dl = new DynamicLayout(ss, pointPaint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f,
                false);
        float txtWidth = pointPaint.measureText(progressTxt);
        float txtHeight = ChartUtils.getTxtHeight(progressTxt, pointPaint);

        canvas.translate(centerX + txtWidth / 2, centerY + txtHeight / 2);

        dl.draw(canvas);
        canvas.restore();
    }

    /**
     * 绘制表盘、分数、进度弧、指示三角与刻度
     */
    private void initOnDraw(Canvas canvas) {
        //绘制内部圆形背景
        int innerRoundRadius = roundRadius - 65;
        // The disc radius is roundRadius less a fixed 65 px, not dp. With roundRadius 366 the disc
        // radius is 301.
        innerCirclePaint.setColor(Color.parseColor("#ffffff"));
        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setAntiAlias(true);// 抗锯齿
        innerCirclePaint.setShadowLayer(50, 0, 0, Color.parseColor("#eeeeee")); // 周围发光
        canvas.drawCircle(centerX, centerY, innerRoundRadius, innerCirclePaint);

        float progressTxtWith,progressTxtHeight;

        // 绘制当前分数
        String progressCurrStep = mTxtProgress == (int) mTxtProgress
                ? String.valueOf((int) mTxtProgress) : String.valueOf(mTxtProgress);
        //绘制分数画笔
        pointPaint.setStrokeWidth(0);
        pointPaint.setColor(Color.parseColor("#000000"));
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setShadowLayer(0, 0, 0, getResources().getColor(R.color.transparent));// 周围无阴影
        pointPaint.setTextSize(DensityUtil.dp2px(35));

        // The score is printed without decimals when it is whole, so 80.0 shows as "80" and 80.5
        // stays "80.5". Its measured width centres it horizontally, and its baseline sits half a
        // text height below the centre.
        progressTxtWith = pointPaint.measureText(progressCurrStep);
        progressTxtHeight = ChartUtils.getTxtHeight(progressCurrStep, pointPaint);
        canvas.drawText(progressCurrStep, centerX - progressTxtWith / 2, centerY + progressTxtHeight / 2, pointPaint);

        //绘制分
        pointPaint.setColor(Color.parseColor("#999999"));
        pointPaint.setTextSize(DensityUtil.dp2px(10));
        // The smaller grey suffix starts at the score's right edge and shares its baseline.
        canvas.drawText("分", centerX + progressTxtWith / 2, centerY + progressTxtHeight / 2, pointPaint);

         /*底层背景色*/
        mPaint.setShadowLayer(33, 0, 0, mMainColor); // 周围发光
        mPaint.setColor(mMainColor);

        //绘制圆弧矩形
        RectF oval = new RectF(centerX - roundRadius, centerY - roundRadius, centerX + roundRadius,
                centerY + roundRadius);
        // Both arcs use this square at roundRadius, so the strokes are centred on the ring radius.
        innerProgressPaint.setColor(Color.parseColor("#E6F5E5"));// 设置进度的颜色
        innerProgressPaint.setStyle(Paint.Style.STROKE);// 空心圆
        innerProgressPaint.setStrokeWidth(DensityUtil.dp2px(10));// 圆弧的宽度
        innerProgressPaint.setAntiAlias(true);// 抗锯齿
        innerProgressPaint.setStrokeCap(Paint.Cap.ROUND); // 绘制曲度
        // 最底层画一个270度浅色弧
        int maxSweep = 270;
        // Angles run clockwise from 3 o'clock. Starting at 135° and sweeping 270° ends the track
        // at 45°, which leaves a 90° gap centred at the bottom.
        canvas.drawArc(oval, 135, maxSweep, false, innerProgressPaint);// 画弧，第一个参数是RectF，第二个参数是圆弧起始角度，第三个参数是圆弧扫过的角度，第四个参数是真的时候扇形连接圆心，第五个参数是画笔
        int strokePro = DensityUtil.dp2px(10);

        progressPaint.setStrokeWidth(strokePro);// 设置圆弧的宽度
        progressPaint.setStyle(Paint.Style.STROKE);// 画笔样式，STROKE：描边
        progressPaint.setStrokeCap(Paint.Cap.ROUND); // 绘制曲度
        progressPaint.setColor(Color.parseColor("#5DCB53"));// 设置进度的颜色
        progressPaint.setShadowLayer(10, 0, 0, Color.parseColor("#5DCB53")); // 周围发光
        // setProgress(100) stores 54 units, which gives 54 * 360 / 72 = 270° and fills the track.
        // A score of 50 stores 27 units and gives 135°.
        float rSweep = progress * 360 / max;//sweep由当前进度和最大进度共同决定
        canvas.drawArc(oval, 135, rSweep, false, progressPaint);

        //绘制三角型动态进度指示条
        //三角形上顶点坐标
        int triSpot = innerRoundRadius + 35;
        float startAngle = 135;
        float angle = startAngle + rSweep;
        // The end angle wraps past a full turn: a 270° sweep ends at 405, which becomes 45.
        if (angle > 360) angle = angle % 360;
        // The tip is passed radius triSpot, 35 px beyond the disc edge, at the arc's end angle.
        // Each base corner uses a radius 25 px smaller and an angle 5° to either side.
        PointF pointPos = ChartUtils.calcArcEndPointXY(centerX, centerY, triSpot, angle, 0.0f);
        //三角形底左顶点坐标
        PointF pointPosLeft = ChartUtils.calcArcEndPointXY(centerX, centerY, triSpot - 25, angle - 5, 0.0f);
        //三角形底右顶点坐标
        PointF pointPosRight = ChartUtils.calcArcEndPointXY(centerX, centerY, triSpot - 25, angle + 5, 0.0f);
        // A new Paint and Path are allocated on every draw.
        Paint paintTri = new Paint();
        paintTri.setAntiAlias(true);//抗锯齿
        paintTri.setColor(Color.parseColor("#5DCB53"));
        paintTri.setStrokeWidth(DensityUtil.dp2px(2));
        paintTri.setStyle(Paint.Style.FILL);
        Path path = new Path();
        path.moveTo(pointPos.x, pointPos.y); // 此点为多边形的起点
        path.lineTo(pointPosLeft.x, pointPosLeft.y);
        path.lineTo(pointPosRight.x, pointPosRight.y);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paintTri);

        markPaint.setStrokeWidth(DensityUtil.dp2px(2));
        markPaint.setColor(grayLight);
        markPaint.setTextSize(DensityUtil.dp2px(14));
        float mSep = 0;
        // Positions run every 5° over a full turn. Those from 140 to 220 are skipped, which leaves
        // 55 ticks and the same bottom gap as the track.
        for (int i = 0; i < 72; i++) {
            mSep = i * 5;
            if (mSep <= 135 || mSep >= 225) {
                PointF pointGraduate = ChartUtils.calcArcEndPointXY(centerX, centerY, radius, mSep, 270);
                // Together the two weights equal centre + (P - centre) * (radius - mRoundWidth) /
                // radius, where P is the returned point. The mirrored end is the same with radius
                // + mRoundWidth, so the tick spans mRoundWidth on each side of P.
                float ratio1 = radius * 1.0f / mRoundWidth;
                float ratio2 = radius * 1.0f / (radius - mRoundWidth);
                // 刻度内端点：圆周上的点与圆心按比例取加权点
                float xReal, yReal;
                xReal = (pointGraduate.x * ratio1 + centerX * ratio2) / (ratio1 + ratio2);
                yReal = (pointGraduate.y * ratio1 + centerY * ratio2) / (ratio1 + ratio2);
                // 刻度外端点：以圆周上的点为对称中心，与内端点对称
                float xRealOther = pointGraduate.x * 2 - xReal;
                float yRealOther = pointGraduate.y * 2 - yReal;
                // Multiples of 90 (0, 90 and 270 here) get a full tick across both ends, 4 px
                // wide. Every other position, including 45 and 315, is drawn from the midpoint,
                // which equals P, to the inner end at 3 px.
                if (mSep % 90 == 0) {
                    markPaint.setStrokeWidth(4);
                    canvas.drawLine(xRealOther, yRealOther, xReal, yReal, markPaint);
                } else if (mSep % 45 == 0) {
                    markPaint.setStrokeWidth(3);
                    canvas.drawLine((xRealOther * 1.0f + xReal) / 2, (yRealOther * 1.0f + yReal) / 2, xReal, yReal, markPaint);
                } else {
                    markPaint.setStrokeWidth(3);
                    canvas.drawLine((xRealOther * 1.0f + xReal) / 2, (yRealOther * 1.0f + yReal) / 2, xReal, yReal, markPaint);
                }
            }
        }

    }


    /********************************************
     * 当外界设置0-100数值时，处理时长并展示相应动画
     ****************************************************/
    public void setProgressX(long times, boolean accelerating){
        // The mode and duration are stored, the counters are reset and a new generation is taken,
        // all under one lock. Because of this, a running thread sees either the old state or the
        // complete new one.
        final int gen;
        synchronized (mAnimLock) {
            mOuterAccelerating = accelerating;
            mOuterRoundTime = times;
            startProgressX();
            gen = ++mAnimGen;
        }
        // Counter and progress fields are written from this thread under mAnimLock, and a newer
        // call ends older threads; postInvalidate is used to request redraws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true){
                        synchronized (mAnimLock) {
                            // The loop stops when a newer call changes the generation or the step
                            // count reaches mCount. With 2000 ms that is 200 steps of about 10 ms
                            // each.
                            if (gen != mAnimGen || mIntCount >= mCount) break;
                            if(mOuterAccelerating)
                                mOuterRoundProgress = getOuterProgress(mIntCount);
                            else
                                mOuterRoundProgress = getOuterProgress2(mIntCount);
                            mIntCount++;
                        }
                        // postInvalidate is used because invalidate may only be called from the UI
                        // thread.
                        postInvalidate();
                        Thread.sleep(10);
                    }

                }catch (Exception e){
                    // An interruption during sleep ends the thread after the stack trace is
                    // printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //在setProgressX()中调用，初始化动画参数
    private void startProgressX(){
        //重置动画计数
        mCount = 0;
        mCountG = 0;
        //每循环10ms
        float times = (int)mOuterRoundTime / 10;
        mCount = times;
        mOuterRoundProgress = 0;
        // mCountG is chosen so that 0.5 * mCountG * mCount² equals 100 at the last count.
        mCountG = 200 / (mCount*mCount);
        mIntCount = 0;
    }

    //自由落体本质为匀加速运动 a=g   实质是越来越快=跑数字越来越快
    private double getOuterProgress(int curt){
        // Grows with the square of the step, from 0 toward 100, so each step adds more than the
        // previous one.
        return 0.5*mCountG*curt*curt;
    }

    //从快到慢
    private double getOuterProgress2(int curt){
        // Mirrors the curve from the end and scales it to 72: it is 0 at step 0 and approaches 72
        // as curt nears mCount, adding less at each step.
        return (100-0.5*mCountG*(mCount-curt)*(mCount-curt))*72/100;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度
     */
    public synchronized void setProgress(float progress) {
        // A negative score is clamped to 0 for both the text and the arc.
        if (progress < 0) {
            mTxtProgress = 0;
            progress = 0;
        } else
            mTxtProgress = progress;
        this.point = progress;
        // The score is scaled to 72 units, then to three quarters of that, and truncated. For
        // example, 33 becomes 33 * 0.72 * 0.75 = 17.82, which is stored as 17 and drawn as 85°.
        float sweep = (int) (progress * 72 / 100 * 0.75f);
        if (sweep < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Scores from about 135.2 upward would exceed 72 units and are capped at a full circle,
        // while the text still shows the raw score.
        if (sweep > max) {
            sweep = max;
            mOuterRoundProgress = sweep + 1;
        }
        // After the cap, sweep never exceeds max, so it is stored here and a redraw is posted from
        // whichever thread called.
        if (sweep <= max) {
            this.progress = sweep;
            mOuterRoundProgress = sweep + 1;
            postInvalidate();
        }
    }

    /**
     * Returns sweep units from 0 to 72, not the score passed to setProgress.
     */
    public float getProgress() {
        return progress;
    }
}
