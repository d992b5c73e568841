/*
 * Shows one weekly blood-pressure report: a grade ring with reading counts by category, day and
 * night warning counts, the week's extreme systolic and diastolic readings, a doctor card, a daily
 * trend area chart and a daily min-to-max column-range chart. The report arrives in the argument
 * Bundle built by getInstance. setWeekly fans its Detail out to one setter per section, and each
 * setter writes straight into the bound views. The update button asks the host, through Callback,
 * for a newer report and feeds it back into setWeekly, so every setter must cope with running
 * again on views that are already filled.
 */
package com.callevan.medicalHousekeeper.moudle.health.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAMoveOverEventMessageModel;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AACrosshair;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAMarker;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AASeries;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AASeriesEvents;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAStyle;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AATooltip;
import com.callevan.common.view.AAChartCoreLib.AATools.AAColor;
import com.callevan.common.view.AAChartCoreLib.AATools.AAGradientColor;
import com.callevan.common.view.AAChartCoreLib.AATools.AALinearGradientDirection;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.gbp.customsView.circleprogress.CircleProgress;
import com.callevan.health.bean.BloodPressureRange;
import com.callevan.health.bean.BloodPressureWeekly;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import me.gujun.android.taggroup.TagGroup;

public class BloodPressureWeeklyFragment extends BaseFragmentImpl {
    @BindView(R.id.circle_progress_bar)
    CircleProgress circleProgressBar;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_normal_high)
    TextView tvNormalHigh;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.tv_high_max)
    TextView tvHighMax;
    @BindView(R.id.tv_high_max_time)
    TextView tvHighMaxTime;
    @BindView(R.id.tv_high_min)
    TextView tvHighMin;
    @BindView(R.id.tv_high_min_time)
    TextView tvHighMinTime;
    @BindView(R.id.tv_low_max)
    TextView tvLowMax;
    @BindView(R.id.tv_low_max_time)
    TextView tvLowMaxTime;
    @BindView(R.id.tv_low_min)
    TextView tvLowMin;
    @BindView(R.id.tv_low_min_time)
    TextView tvLowMinTime;
    @BindView(R.id.tv_more_than_day)
    TextView tvMoreThanDay;
    @BindView(R.id.tv_more_than_day_count)
    TextView tvMoreThanDayCount;
    @BindView(R.id.tv_lower_than_day)
    TextView tvLowerThanDay;
    @BindView(R.id.tv_lower_than_day_count)
    TextView tvLowerThanDayCount;
    @BindView(R.id.tv_more_than_night)
    TextView tvMoreThanNight;
    @BindView(R.id.tv_more_than_night_count)
    TextView tvMoreThanNightCount;
    @BindView(R.id.tv_lower_than_night)
    TextView tvLowerThanNight;
    @BindView(R.id.tv_lower_than_night_count)
    TextView tvLowerThanNightCount;
    @BindView(R.id.iv_expert)
    ScaleImageView ivExpert;
    @BindView(R.id.tag_group)
    TagGroup tagGroup;
    @BindView(R.id.tv_expert)
    TextView tvExpert;
    @BindView(R.id.tv_expert_desc)
    TextView tvExpertDesc;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.aa_chart_view_trend)
    AAChartView aaChartViewTrend;
    @BindView(R.id.aa_chart_view_range)
    AAChartView aaChartViewRange;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.iv_qrcode)
    ScaleImageView ivQrcode;

    /**
     * Set in onAttach only when the host implements Callback, otherwise it stays null. It is read
     * only by the update button's click handler.
     */
    private Callback callback;

    /**
     * Packs the report and the share flag into the fragment arguments, which the fragment manager
     * keeps across recreation. onViewCreated reads both back under these same two keys, so the
     * strings must match there, and the report must be Serializable.
     */
    public static BloodPressureWeeklyFragment getInstance(BloodPressureWeekly bloodPressureWeekly, boolean share) {
        BloodPressureWeeklyFragment fragment = new BloodPressureWeeklyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bloodPressureWeekly", bloodPressureWeekly);
        bundle.putBoolean("share", share);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_blood_pressure_weekly;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a host that implements Callback can serve the update button.
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        // The arguments come from getInstance; a fragment created any other way has no report to
        // read here.
        BloodPressureWeekly bloodPressureWeekly = (BloodPressureWeekly) bundle.getSerializable("bloodPressureWeekly");

        // Read-only reports hide the update button. The share check below can hide it as well but
        // never shows it again, so either condition alone keeps it gone.
        tvUpdate.setVisibility(bloodPressureWeekly.isReadOnly() ? View.GONE : View.VISIBLE);

        // Both charts share this one callback, and both of its hooks are empty, so chart load and
        // touch events do nothing in this fragment.
        AAChartView.AAChartViewCallBack aaChartViewCallBack = new AAChartView.AAChartViewCallBack() {
            @Override
            public void chartViewDidFinishLoad(AAChartView aaChartView) {

            }

            @Override
            public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel) {

            }
        };

        aaChartViewTrend.callBack = aaChartViewCallBack;
        aaChartViewRange.callBack = aaChartViewCallBack;

        // The account title and QR code come from the report in the arguments. setWeekly never
        // touches these views, so an update leaves them showing the first report's values.
        tvWx.setVisibility(View.VISIBLE);
        tvWx.setText(bloodPressureWeekly.getOfficial_title());

        ivQrcode.setVisibility(View.VISIBLE);
        GlideHelper.setImage(mContext, bloodPressureWeekly.getOfficial_qrcode(), ivQrcode);

        // In share mode the button stays hidden and gets no listener. Otherwise a click asks the
        // host for a fresh report and redraws this fragment in place.
        if (bundle.getBoolean("share", false)) {
            tvUpdate.setVisibility(View.GONE);
        } else {
            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Consumer lets the host hand over the new report whenever its loading
                    // finishes; setWeekly then overwrites each section in the existing views.
                    callback.onUpdate(new Consumer<BloodPressureWeekly>() {
                        @Override
                        public void accept(BloodPressureWeekly bloodPressureWeekly) {
                            setWeekly(bloodPressureWeekly);
                        }
                    });
                }
            });
        }

        setWeekly(bloodPressureWeekly);
    }

    /**
     * Each section setter reads only its own part of hwr_detail, so the order of these calls only
     * decides which views are filled first. setStats, setExpert and setBloodPressureMaxAndMin
     * return early on a null part and leave those views as they were. The other three setters
     * expect their part to be present.
     */
    private void setWeekly(BloodPressureWeekly bloodPressureWeekly) {
        BloodPressureWeekly.Detail detail = bloodPressureWeekly.getHwr_detail();

        setStats(detail.getGeneral_info());

        setRanges(detail.getDay_scope());

        setTrends(detail.getDay_trend());

        setWarnDetail(detail.getBlood_press_warn());

        setExpert(detail.getDoctor_info());

        setBloodPressureMaxAndMin(detail.getBlood_press_range());
    }

    /**
     * Null stats keep the previous summary. Otherwise the ring gets the grade, and tvCount gets a
     * sentence with the week's total number of readings.
     */
    private void setStats(BloodPressureWeekly.Detail.Stats stats) {
        if (stats == null) {
            return;
        }

        circleProgressBar.setValue(stats.getGrade());

        tvCount.setText("本周一共检测" + stats.getCount() + "次血压");

        // Each category view shows its count on the first line, in 18sp bold in the category's
        // color, and the category label on the next line. Appending "" turns the int into text for
        // append.
        SpanUtils.with(tvHigh).append(stats.getHigh_count() + "").setFontSize(18, true).setForegroundColor(Color.parseColor("#FE8925")).setBold().appendLine().append("高危").create();
        SpanUtils.with(tvNormalHigh).append(stats.getSide_high_count() + "").setFontSize(18, true).setForegroundColor(Color.parseColor("#72CB52")).setBold().appendLine().append("正常偏高").create();
        SpanUtils.with(tvNormal).append(stats.getNormal_count() + "").setFontSize(18, true).setForegroundColor(Color.parseColor("#0CCAAB")).setBold().appendLine().append("正常").create();
        SpanUtils.with(tvLow).append(stats.getSide_low_count() + "").setFontSize(18, true).setForegroundColor(Color.parseColor("#CECECE")).setBold().appendLine().append("偏低").create();
    }

    /**
     * Shows the week's highest and lowest systolic values (getHigh) and diastolic values (getLow),
     * each with the time it was taken. A timestamp is parsed as yyyy-MM-dd HH:mm:ss and shown as
     * MM-dd HH:mm, which drops the year and the seconds. An empty timestamp, or one that does not
     * parse, leaves that time view as it was, so after an update it can still show the previous
     * report's time.
     */
    private void setBloodPressureMaxAndMin(BloodPressureWeekly.Detail.BloodPressureMaxAndMin bloodPressureMaxAndMin) {
        if (bloodPressureMaxAndMin == null) {
            return;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd HH:mm");

        BloodPressureRange high = bloodPressureMaxAndMin.getHigh();
        tvHighMax.setText("最高收缩压" + high.getMax() + "mmHg");
        if (!TextUtils.isEmpty(high.getMax_dt())) {
            try {
                tvHighMaxTime.setText(simpleDateFormat2.format(simpleDateFormat.parse(high.getMax_dt())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        tvHighMin.setText("最低收缩压" + high.getMin() + "mmHg");
        if (!TextUtils.isEmpty(high.getMin_dt())) {
            try {
                tvHighMinTime.setText(simpleDateFormat2.format(simpleDateFormat.parse(high.getMin_dt())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        BloodPressureRange low = bloodPressureMaxAndMin.getLow();
        tvLowMax.setText("最高舒张压" + low.getMax() + "mmHg");
        if (!TextUtils.isEmpty(low.getMax_dt())) {
            try {
                tvLowMaxTime.setText(simpleDateFormat2.format(simpleDateFormat.parse(low.getMax_dt())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        tvLowMin.setText("最低舒张压" + low.getMin() + "mmHg");
        if (!TextUtils.isEmpty(low.getMin_dt())) {
            try {
                tvLowMinTime.setText(simpleDateFormat2.format(simpleDateFormat.parse(low.getMin_dt())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the four warning rows (daytime above and below, night above and below) with the
     * description and count from the report. warnDetail, both When parts and all four Elements
     * must be non-null.
     */
    private void setWarnDetail(BloodPressureWeekly.Detail.WarnDetail warnDetail) {
        int grayTextColor = ContextCompat.getColor(mContext, R.color.gray_text);

        BloodPressureWeekly.Detail.WarnDetail.When daytime = warnDetail.getDaytime();

        BloodPressureWeekly.Detail.WarnDetail.When.Element daytimeHigh = daytime.getHigh();
        tvMoreThanDay.setText(daytimeHigh.getDesc());
        tvMoreThanDayCount.setText(daytimeHigh.getCount() + "次");
        setCountColor(tvMoreThanDayCount, daytimeHigh.getCount(), grayTextColor);

        BloodPressureWeekly.Detail.WarnDetail.When.Element daytimeLow = daytime.getLow();
        tvLowerThanDay.setText(daytimeLow.getDesc());
        tvLowerThanDayCount.setText(daytimeLow.getCount() + "次");
        setCountColor(tvLowerThanDayCount, daytimeLow.getCount(), grayTextColor);

        BloodPressureWeekly.Detail.WarnDetail.When night = warnDetail.getNight();

        BloodPressureWeekly.Detail.WarnDetail.When.Element nightHigh = night.getHigh();
        tvMoreThanNight.setText(nightHigh.getDesc());
        tvMoreThanNightCount.setText(nightHigh.getCount() + "次");
        setCountColor(tvMoreThanNightCount, nightHigh.getCount(), grayTextColor);

        BloodPressureWeekly.Detail.WarnDetail.When.Element nightLow = night.getLow();
        tvLowerThanNight.setText(nightLow.getDesc());
        tvLowerThanNightCount.setText(nightLow.getCount() + "次");
        setCountColor(tvLowerThanNightCount, nightLow.getCount(), grayTextColor);
    }

    /**
     * Colors a count view gray when the count is above zero and gives it back its layout color
     * otherwise. The first call stores the view's original ColorStateList in its tag, and later
     * calls read it from there, so a count that drops to zero after an update returns to the
     * original color instead of staying gray. Nothing else may set a tag on these views, or the
     * cast below would fail.
     */
    private void setCountColor(TextView textView, int count, int grayTextColor) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getTextColors());
        }
        textView.setTextColor(count > 0 ? ColorStateList.valueOf(grayTextColor) : (ColorStateList) textView.getTag());
    }

    /**
     * Fills the doctor card; a null doctorInfo keeps the previous card. An empty image URL keeps
     * the current image. Name, brief and suggestion are always overwritten.
     */
    private void setExpert(BloodPressureWeekly.Detail.DoctorInfo doctorInfo) {
        if (doctorInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(doctorInfo.getImg())) {
            GlideHelper.setCircleImage(mContext, doctorInfo.getImg(), ivExpert);
        }

        // An empty or null tag list sets an empty list, so the previous report's tags are cleared
        // instead of left on screen.
        ArrayList<String> tags = doctorInfo.getTags();
        if (tags != null && tags.size() > 0) {
            tagGroup.setTags(tags);
        } else {
            tagGroup.setTags(new ArrayList<String>());
        }

        tvExpert.setText(doctorInfo.getName());
        tvExpertDesc.setText(doctorInfo.getBrief());
        tvSuggestion.setText(doctorInfo.getContent());
    }

    /**
     * Builds the daily trend chart: systolic (getHigh_value) and diastolic (getLow_value) as
     * area-spline series with stacking set to normal, over month-day categories.
     */
    private void setTrends(ArrayList<BloodPressureWeekly.Detail.Trend> elements) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd");

        // The three arrays run in parallel and are indexed by day, so the i-th point of each
        // series lines up with the i-th category.
        Object[] highs = new Object[elements.size()];
        Object[] lows = new Object[elements.size()];
        String[] categories = new String[elements.size()];
        for (int i = 0; i < elements.size(); i++) {
            BloodPressureWeekly.Detail.Trend detailElement = elements.get(i);

            // A value of zero or below means no reading that day and becomes null, which leaves a
            // gap that connectNulls further down bridges. Values 130, 0, 128 give the points 130,
            // null, 128, and the line joins the first point to the third.
            highs[i] = detailElement.getHigh_value() > 0 ? detailElement.getHigh_value() : null;
            lows[i] = detailElement.getLow_value() > 0 ? detailElement.getLow_value() : null;

            // The timestamp is cut to month-day for the axis label. If it does not parse, that
            // category stays null and the day has no label.
            try {
                categories[i] = simpleDateFormat2.format(simpleDateFormat.parse(detailElement.getCreate_datetime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both fills fade in the series' own hue, from 0.6 alpha at the top through 0.3 at
        // mid-height to fully clear at the bottom.
        Map<String, Object> highGradient = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottom,
                new Object[][]{
                        {0.0, AAColor.rgbaColor(255, 164, 76, .6f)},
                        {0.5, AAColor.rgbaColor(255, 164, 76, .3f)},
                        {1.0, AAColor.rgbaColor(255, 164, 76, 0f)}
                }
        );

        Map<String, Object> lowGradient = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottom,
                new Object[][]{
                        {0.0, AAColor.rgbaColor(241, 210, 0, .6f)},
                        {0.5, AAColor.rgbaColor(241, 210, 0, .3f)},
                        {1.0, AAColor.rgbaColor(241, 210, 0, 0f)}
                }
        );

        AAChartModel bloodPressureModel = new AAChartModel()
                .dataLabelsEnabled(false)
                .categories(categories)
                .xAxisLabelsEnabled(true)
                .touchEventEnabled(true)
                .stacking("normal")
                .yAxisVisible(true)
                .markerSymbolStyle("innerBlank")
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .name("高压")
                                .type("areaspline")
                                .lineWidth(1.5f)
                                .marker(new AAMarker().symbol("circle"))
                                .color("#FFA44C")
                                .fillColor(highGradient)
                                .data(highs),
                        new AASeriesElement()
                                .name("低压")
                                .type("areaspline")
                                .lineWidth(1.5f)
                                .color("#F1D200")
                                .marker(new AAMarker().symbol("circle"))
                                .fillColor(lowGradient)
                                .data(lows),
                });

        // Converted to full AAOptions so the legend position and series plot options can be set
        // directly before drawing.
        AAOptions aaOptions = bloodPressureModel.aa_toAAOptions();
        aaOptions.legend.verticalAlign("top");
        aaOptions.legend.align("center");
        // connectNulls joins the line across the days set to null above. A legendItemClick handler
        // that returns false stops a legend tap from hiding a series.
        aaOptions.plotOptions.series(
                new AASeries()
                        .connectNulls(true)
                        .events(
                                new AASeriesEvents()
                                        .legendItemClick(" function () {return false;}")
                        )
        );

        aaChartViewTrend.aa_drawChartWithChartOptions(aaOptions);
    }

    /**
     * Builds the daily range chart, with one systolic column and one diastolic column per day,
     * each spanning that day's min to max. Each point is a map: high and low hold the range that
     * is drawn, and showHigh and showLow hold the measured range. The tooltip reads the show
     * values, so a widened column still reports the real numbers. The loop also tracks max and min
     * for the y-axis ticks.
     */
    private void setRanges(ArrayList<BloodPressureWeekly.Detail.Range> elements) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Object[] highs = new Object[elements.size()];
        Object[] lows = new Object[elements.size()];
        String[] categories = new String[elements.size()];
        // For min, 0 means not set yet, because real readings are above zero. max needs no such
        // marker, since any reading above zero replaces 0.
        int max = 0;
        int min = 0;
        for (int i = 0; i < elements.size(); i++) {
            BloodPressureWeekly.Detail.Range detailElement = elements.get(i);
            try {
                categories[i] = simpleDateFormat.format(simpleDateFormat2.parse(detailElement.getCreate_datetime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            BloodPressureRange bloodPressureRange = detailElement.getHigh();
            int bloodPressureHighMax = bloodPressureRange.getMax();
            int bloodPressureHighMin = bloodPressureRange.getMin();

            Map<String, Object> bloodPressureHigh = new HashMap<>();
            bloodPressureHigh.put("showHigh", bloodPressureHighMax);
            bloodPressureHigh.put("showLow", bloodPressureHighMin);

            // A range is drawn only when both ends are above zero; otherwise high and low are null
            // and that day gets no column. A range narrower than 10 is widened upward to exactly
            // 10: max 128 and min 124 give a difference of 4 and a drawn top of 134, while
            // showHigh still holds 128.
            if (bloodPressureHighMax > 0 && bloodPressureHighMin > 0) {
                int difference = bloodPressureHighMax - bloodPressureHighMin;

                if (difference < 10) {
                    // 差异值小于10时，后方增加差异

                    bloodPressureHighMax += 10 - difference;
                }

                bloodPressureHigh.put("high", bloodPressureHighMax);
                bloodPressureHigh.put("low", bloodPressureHighMin);
            } else {
                bloodPressureHigh.put("high", null);
                bloodPressureHigh.put("low", null);
            }

            highs[i] = bloodPressureHigh;

            // max takes the widened top. It also takes the raw max of a day whose min is zero,
            // because this line runs after both branches.
            max = bloodPressureHighMax > max ? bloodPressureHighMax : max;

            BloodPressureRange bloodPressureRange2 = detailElement.getLow();
            int bloodPressureLowMax = bloodPressureRange2.getMax();
            int bloodPressureLowMin = bloodPressureRange2.getMin();

            Map<String, Object> bloodPressureLow = new HashMap<>();
            bloodPressureLow.put("showHigh", bloodPressureLowMax);
            bloodPressureLow.put("showLow", bloodPressureLowMin);

            if (bloodPressureLowMax > 0 && bloodPressureLowMin > 0) {
                int difference = bloodPressureLowMax - bloodPressureLowMin;

                if (difference < 10) {
                    // 差异值小于10时，后方增加差异

                    bloodPressureLowMax += 10 - difference;
                }

                bloodPressureLow.put("high", bloodPressureLowMax);
                bloodPressureLow.put("low", bloodPressureLowMin);

                // min comes only from diastolic bottoms of valid days, and max above comes only
                // from systolic tops. The first valid bottom replaces the 0 marker.
                min = (min == 0) || (min > bloodPressureLowMin) ? bloodPressureLowMin : min;
            } else {
                bloodPressureLow.put("high", null);
                bloodPressureLow.put("low", null);
            }

            lows[i] = bloodPressureLow;
        }

        // Series order matters. The tooltip formatter reads points[0] as the orange systolic
        // series and points[1] as the yellow diastolic series.
        AASeriesElement[] aaSeriesElements = new AASeriesElement[]{
                new AASeriesElement()
                        .name("高压")
                        .color("#FFA44C")
                        .data(highs),
                new AASeriesElement()
                        .name("低压")
                        .color("#F1D200")
                        .data(lows),

        };

        AAChartModel bloodPressureModel = new AAChartModel()
                .chartType("columnrange")
                .dataLabelsEnabled(false)
                .categories(categories)
                .xAxisLabelsEnabled(true)
                .touchEventEnabled(true)
                .markerRadius(0f)
                .stacking("normal")
                .series(aaSeriesElements);

        AAOptions aaOptions = bloodPressureModel.aa_toAAOptions();

        // Four fixed y-axis ticks are built from the tracked extremes after adding a margin of 10
        // on each side. For max 150 and min 70: they become 160 and 60, step = (160 + 10 - (60 -
        // 10)) / 4 = 30, and the ticks are 60, 90, 120 and 160, with the last tick always equal to
        // max. When no diastolic day is valid, min stays 0 and the lowest tick is -10.
        Object[] positioner = new Object[4];
        max += 10;
        min -= 10;
        int step = (max + 10 - (min - 10)) / 4;

        for (int i = 0; i < 4; i++) {
            if (i == 3) {
                positioner[i] = max;
            } else {
                positioner[i] = i * step + min;
            }
        }

        // tickPositions puts the y-axis ticks at exactly these four values, so the axis follows
        // the extremes computed above.
        aaOptions.yAxis.tickPositions(positioner).gridLineDashStyle(
                AAColor.rgbaColor(244, 244, 244, 0.8f)
        ).gridLineWidth(0.5f);

        aaOptions.plotOptions.columnrange.borderRadius(5f);

        aaOptions.xAxis.crosshair(
                new AACrosshair()
                        .color(AAColor.rgbaColor(255, 241, 228, 0.7f))
                        .dashStyle("Solid")
        );

        // The formatter prints the hovered category, then one line per series: a colored dot, the
        // series name, and the point's showHigh-showLow pair, for example "高压: 128-124". It reads
        // points[0] and points[1], so it depends on both series having a point on the hovered day.
        AATooltip aaTooltip = new AATooltip()
                .style(new AAStyle().fontSize(10).padding(0))
                .formatter("function () {" +
                        "let myPointOptions = this.points[0].point.options;" +
                        "let myPointOptions1 = this.points[1].point.options;" +
                        "let s = this.x + '<br/>';" +
                        "let colorDot1 = '<span style=\\\"' + 'color:#FFA44C; font-size:8px\\\"' + '>\u25cf</span> ';" +
                        "let colorDot2 = '<span style=\\\"' + 'color:#F1D200; font-size:8px\\\"' + '>\u25cf</span> ';" +
                        "let s1 = colorDot1 + this.points[0].series.name + ': ' + myPointOptions.showHigh + '-' + myPointOptions.showLow;" +
                        "let s2 = colorDot2 + this.points[1].series.name + ': ' + myPointOptions1.showHigh + '-' + myPointOptions1.showLow;" +
                        "s += s1 + '<br/>' + s2 ;" +
                        "return s;" +
                        "}")
                .valueDecimals(2);
        aaOptions.tooltip(aaTooltip);

        // Same null bridging and legend-click blocking as the trend chart, set here on the
        // existing series options instead of on a new AASeries.
        aaOptions.plotOptions.series.connectNulls(true)
                .events(
                        new AASeriesEvents().legendItemClick(" function () {return false;}")
                );
        aaOptions.legend.verticalAlign("top").align("center");

        aaChartViewRange.aa_drawChartWithChartOptions(aaOptions);
    }

    /**
     * Implemented by the host activity to reload the report. The implementation passes the new
     * report to the given Consumer, which redraws this fragment through setWeekly.
     */
    public interface Callback {
        void onUpdate(Consumer<BloodPressureWeekly> consumer);
    }
}
