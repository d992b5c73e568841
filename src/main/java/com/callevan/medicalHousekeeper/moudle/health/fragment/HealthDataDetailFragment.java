/*
 * Shows one week of a wearer's health readings as an area chart, with a date-range label, the
 * week's extremes and the value at a selected point. getInstance puts the wearer id and HealthType
 * into the arguments, and onViewCreated reads them, wires the two arrow buttons and the chart
 * touch callback, then loads the first week. getHealthData posts wear_id, type, scope "week" and
 * the shared index field to one of two endpoints; on success it fills the range label and extreme
 * texts, builds the series and passes them to buildChartView. buildChartView draws the chart and
 * stores the per-point display strings as the chart view's tag, which the touch callback reads
 * back by point position.
 */
package com.callevan.medicalHousekeeper.moudle.health.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAMoveOverEventMessageModel;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAMarker;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AASeries;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AASeriesEvents;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAStyle;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AATooltip;
import com.callevan.common.view.AAChartCoreLib.AATools.AAColor;
import com.callevan.common.view.AAChartCoreLib.AATools.AAGradientColor;
import com.callevan.common.view.AAChartCoreLib.AATools.AALinearGradientDirection;
import com.callevan.health.enums.HealthType;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.health.bean.BloodPressDetail;
import com.callevan.medicalHousekeeper.bean.HealthDataDetail;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class HealthDataDetailFragment extends BaseFragmentImpl {
    @BindView(R.id.iv_previous)
    ImageView ivPrevious;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.aa_chart_view)
    AAChartView aaChartView;
    @BindView(R.id.tv_health_type)
    TextView tvHealthType;
    /**
     * Chooses the endpoint, unit, name and colors; it is read from the arguments in onViewCreated
     * and every later request and callback uses it.
     */
    private HealthType healthType;
    /**
     * Week offset sent as "index" with each request; it starts at 0, the previous arrow adds one
     * and the next arrow subtracts one, with no bound either way.
     */
    private int index = 0;
    /**
     * Wearer id from the arguments; it is -1 when the key is absent from a non-null bundle.
     */
    private int wearId;

    /**
     * The fragment gets its inputs only through these arguments, so creating it with this factory
     * means onViewCreated finds both keys; the HealthType travels as a Serializable.
     */
    public static HealthDataDetailFragment getInstance(int wearId, HealthType healthType) {
        HealthDataDetailFragment fragment = new HealthDataDetailFragment();
        Bundle args = new Bundle();
        args.putInt("wearId", wearId);
        args.putSerializable("healthType", healthType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_data_detail_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            healthType = (HealthType) bundle.getSerializable("healthType");
            wearId = bundle.getInt("wearId", -1);
            tvHealthType.setText(healthType.getName());
            // The first load runs with index 0, and later loads come only from the arrow buttons.
            getHealthData();
        }

        // Each arrow changes index before refetching, so the new request carries the new offset;
        // every tap sends its own request, and each response rewrites the same views when it
        // arrives.
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                getHealthData();
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index--;
                getHealthData();
            }
        });

        // The chart library calls this when a touch moves over a point, passing the point's
        // category label and its x position.
        aaChartView.callBack = new AAChartView.AAChartViewCallBack() {
            @Override
            public void chartViewDidFinishLoad(AAChartView aaChartView) {
            }

            @Override
            public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel) {
                Log.e("chartViewMoveOverEventMessage", new Gson().toJson(messageModel.offset));
                //存了所有数据对应的值
                ArrayList<String> tag = (ArrayList<String>) aaChartView.getTag();
                tvSelectDate.setText(messageModel.category);
                if(healthType != null) {
                    // Example: for blood pressure with averages 120 and 80 the entry is "120-80",
                    // shown bold, followed by the unit at 12sp.
                    SpanUtils.with(tvData).append(tag.get(messageModel.x.intValue())).setBold().append(healthType.getUnit()).setFontSize(12, true).create();
                }

            }
        };
    }

    /**
     * Both branches build three arrays indexed by the same position i (categories, point maps,
     * display strings), so the chart, the tooltip and the touch callback all line up on one day.
     */
    private void getHealthData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("wear_id", wearId);
        map.put("type", healthType.getType());
        map.put("scope", "week");
        map.put("index", index);

        // Blood pressure has a high and a low value per day, so it uses its own endpoint and
        // response type and draws two series instead of one.
        if(healthType == HealthType.BLOOD_PRESSURE) {
            requestManager.request(requestManager.mJavaRetrofitService.getBloodPressDetail(RequestManager.getJsonRequestBody(map)),
                    new BaseObserverImpl<BloodPressDetail>(mContext) {
                        @Override
                        public void onSuccess(BloodPressDetail data) {
                            super.onSuccess(data);
                            ArrayList<BloodPressDetail.BloodPressData> dataList = data.getList();
                            int dataSize = dataList.size();
                            // The first and last entries' dt give the range start and end; for an
                            // empty week the range label keeps its previous text.
                            if(dataSize > 0) {
                                setDate(dataList.get(0).getDt(), dataList.get(dataSize - 1).getDt());
                            }

                            ArrayList<String> showList = new ArrayList<>();
                            Object[] valueListHigh = new Object[dataSize];
                            Object[] valueListLow = new Object[dataSize];
                            String[] categories = new String[dataSize];
                            // All four extremes start at 0: the maximums only grow from there, and
                            // the minimums treat 0 as "not set yet".
                            int maxHigh = 0;
                            int maxLow = 0;
                            int minHigh = 0;
                            int minLow = 0;
                            for(int i = 0; i < dataList.size(); i++) {
                                BloodPressDetail.BloodPressData bloodPressData = dataList.get(i);
                                // Example: a dt of the form "YYYY-MM-DD hh:mm:ss" is cut at the
                                // space and then at the dashes, giving the label "MM/DD"; a dt
                                // without both separators throws here.
                                String[] date = bloodPressData.getDt().split(" ")[0].split("-");
                                categories[i] = date[1] + "/" + date[2];
                                BloodPressDetail.BloodPressData.Item item = bloodPressData.getItem();
                                BloodPressDetail.BloodPressData.Item.Data dataHigh = item.getHigh();
                                // Each point is a map rather than a bare number so the tooltip
                                // formatter can read date and unit from point.options next to y.
                                HashMap<String, Object> dataHighMap = new HashMap<>();
                                dataHighMap.put("y", dataHigh.getAvg());
                                dataHighMap.put("date", categories[i]);
                                dataHighMap.put("unit", healthType.getUnit());
                                valueListHigh[i] = dataHighMap;
                                if(dataHigh.getMax() > maxHigh) {
                                    maxHigh = dataHigh.getMax();
                                }
                                // Non-positive minimums are skipped. Example: minimums 0, 72, 65
                                // leave minHigh at 0, then 72, then 65; if every minimum is 0 it
                                // stays 0.
                                if(dataHigh.getMin()> 0 && (minHigh == 0 || dataHigh.getMin() < minHigh)) {
                                    minHigh = dataHigh.getMin();
                                }

                                BloodPressDetail.BloodPressData.Item.Data dataLow = item.getLow();
                                HashMap<String, Object> dataLowMap = new HashMap<>();
                                dataLowMap.put("y", dataLow.getAvg());
                                dataLowMap.put("date", categories[i]);
                                dataLowMap.put("unit", healthType.getUnit());
                                valueListLow[i] = dataLowMap;
                                if(dataLow.getMax() > maxLow) {
                                    maxLow = dataLow.getMax();
                                }
                                if(dataLow.getMin() > 0 && (minLow == 0 || dataLow.getMin() < minLow)) {
                                    minLow = dataLow.getMin();
                                }

                                // Display string for the touch callback and the preselected value:
                                // high average, a dash, low average.
                                showList.add(dataHigh.getAvg() + "-" + dataLow.getAvg());
                            }

                            // Each text shows the largest max and the smallest positive min of the
                            // week joined by a dash, then the unit.
                            tvMax.setText("本周高压：\n" + maxHigh + "-" + minHigh + healthType.getUnit());
                            tvMin.setText("本周低压：\n" + maxLow + "-" + minLow + healthType.getUnit());

                            // Two areaspline series with hidden markers and fills fading from 0.6
                            // to 0 alpha top to bottom; maxHigh alone is passed as the y-axis
                            // ceiling.
                            buildChartView(new AASeriesElement[]{
                                    new AASeriesElement()
                                            .name("高压")
                                            .type("areaspline")
                                            .lineWidth(1.5f)
                                            .marker(new AAMarker().symbol("circle").radius(0f))
                                            .color("#CF6F12")
                                            .fillColor(AAGradientColor.linearGradient(
                                                    AALinearGradientDirection.ToBottom,
                                                    new Object[][] {
                                                            {
                                                                    0.0,
                                                                    AAColor.rgbaColor(255, 164, 76,0.6f)
                                                            },
                                                            {
                                                                    0.5,
                                                                    AAColor.rgbaColor(255, 164, 76,0.3f)
                                                            },
                                                            {
                                                                    1.0,
                                                                    AAColor.rgbaColor(255, 164, 76,0f)
                                                            }
                                                    }
                                            ))
                                            .data(valueListHigh)
                                    ,
                                    new AASeriesElement()
                                            .name("低压")
                                            .type("areaspline")
                                            .lineWidth(1.5f)
                                            .marker(new AAMarker().symbol("circle").radius(0f))
                                            .color("#FFCC3E")
                                            .fillColor(AAGradientColor.linearGradient(
                                                    AALinearGradientDirection.ToBottom,
                                                    new Object[][] {
                                                            {
                                                                    0.0,
                                                                    AAColor.rgbaColor(255, 241, 146,0.6f)
                                                            },
                                                            {
                                                                    0.5,
                                                                    AAColor.rgbaColor(255, 241, 146,0.3f)
                                                            },
                                                            {
                                                                    1.0,
                                                                    AAColor.rgbaColor(255, 241, 146,0f)
                                                            }
                                                    }
                                            ))
                                            .data(valueListLow)
                            }, categories, maxHigh, showList);
                        }
                    });
        } else {
            requestManager.request(requestManager.mJavaRetrofitService.getHealthData(RequestManager.getJsonRequestBody(map)),
                    new BaseObserverImpl<HealthDataDetail>(mContext) {
                        @Override
                        public void onSuccess(HealthDataDetail data) {
                            super.onSuccess(data);
                            int colorR = 0, colorG = 0, colorB = 0;
                            String color = "";
                            // Only HEART_RATE and BLOOD_OXYGEN set colors; any other type keeps
                            // RGB 0,0,0 and an empty line color string.
                            switch (healthType) {
                                case HEART_RATE :
                                    colorR = 255;
                                    colorG = 242;
                                    colorB = 244;
                                    color = "#FF6E87";
                                    break;
                                case BLOOD_OXYGEN:
                                    colorR = 70;
                                    colorG = 177;
                                    colorB = 233;
                                    color = "#46B1E9";
                                    break;
                            }

                            // Same steps as the blood-pressure branch, but each day has a single
                            // item, so there is one series and showList holds the plain average.
                            ArrayList<HealthDataDetail.HealthData> dataList = data.getDatas();
                            int dataSize = dataList.size();
                            if(dataSize > 0) {
                                setDate(dataList.get(0).getDt(), dataList.get(dataSize - 1).getDt());
                            }

                            ArrayList<String> showList = new ArrayList<>();
                            Object[] valueList = new Object[dataSize];
                            String[] categories = new String[dataSize];
                            int max = 0;
                            int min = 0;
                            for(int i = 0; i < dataSize; i++) {
                                HealthDataDetail.HealthData healthData = dataList.get(i);
                                HealthDataDetail.HealthData.Item item = healthData.getItem();
                                String[] date = healthData.getDt().split(" ")[0].split("-");
                                categories[i] = date[1] + "/" + date[2];
                                showList.add(item.getAvg() + "");
                                HashMap<String, Object> dataMap = new HashMap<>();
                                dataMap.put("y", item.getAvg());
                                dataMap.put("date", categories[i]);
                                dataMap.put("unit", healthType.getUnit());
                                valueList[i] = dataMap;
                                if(item.getMax() > max) {
                                    max = item.getMax();
                                }

                                // Same rule as for blood pressure: zero minimums are ignored, and
                                // min stays 0 when no positive minimum appears.
                                if(item.getMin() > 0 && (min == 0 || item.getMin() < min)) {
                                    min = item.getMin();
                                }

                            }

                            // The unit is appended after the text is set, so both lines read
                            // label, newline, number, unit.
                            tvMax.setText("本周最高：\n" + max);
                            tvMin.setText("本周最低：\n" + min);
                            tvMax.append(healthType.getUnit());
                            tvMin.append(healthType.getUnit());

                            int finalColorB = colorB;
                            int finalColorG = colorG;
                            int finalColorR = colorR;
                            // The fill uses the type's RGB at falling alpha; max is the y-axis
                            // ceiling.
                            buildChartView(new AASeriesElement[]{
                                    new AASeriesElement()
                                            .name(healthType.getName())
                                            .type("areaspline")
                                            .lineWidth(1.5f)
                                            .marker(new AAMarker().symbol("circle").radius(0f))
                                            .color(color)
                                            .fillColor(AAGradientColor.linearGradient(
                                                    AALinearGradientDirection.ToBottom,
                                                    new Object[][] {
                                                            {
                                                                    0.0,
                                                                    AAColor.rgbaColor(finalColorR, finalColorG, finalColorB,0.6f)
                                                            },
                                                            {
                                                                    0.5,
                                                                    AAColor.rgbaColor(finalColorR, finalColorG, finalColorB,0.3f)
                                                            },
                                                            {
                                                                    1.0,
                                                                    AAColor.rgbaColor(finalColorR, finalColorG, finalColorB,0f)
                                                            }
                                                    }
                                            ))
                                            .data(valueList)
                            }, categories, max, showList);
                        }
                    });
        }
    }

    /**
     * Writes the range label from two dt strings in yyyy-MM-dd HH:mm:ss form. The start is always
     * written in full as year, month and day followed by 至; the end adds its year and month only
     * when they differ, so a range within one month ends with just the day. If a parse fails, the
     * stack trace is printed and tvDate keeps whatever was already written, which can be only the
     * start part.
     */
    private void setDate(String start, String end) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(start));
            // Calendar.MONTH counts from zero, so one is added for display.
            int startMonth = calendar.get(Calendar.MONTH) + 1;
            int beginYear = calendar.get(Calendar.YEAR);
            int beginDay = calendar.get(Calendar.DAY_OF_MONTH);
            tvDate.setText(beginYear + "年" + startMonth + "月" + beginDay + "至");
            calendar.setTime(dateFormat.parse(end));
            int endYear = calendar.get(Calendar.YEAR);
            int endMonth = calendar.get(Calendar.MONTH) + 1;
            int endDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Example: start in month 3 and end in month 4 of the same year gives the start text,
            // then "4月", then the end day and "日"; with both in month 3 only the end day is
            // appended.
            if(beginYear != endYear) {
                tvDate.append(endYear + "年" + endMonth + "月");
            } else {
                if(startMonth != endMonth) {
                    tvDate.append(endMonth + "月");
                }
            }
            tvDate.append(endDay + "日");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the chart model into AAOptions, adjusts legend, axes, tooltip and plot options, draws
     * the chart, then stores showList as the tag and preselects the last day.
     */
    private void buildChartView(AASeriesElement[] series, String[] categories, int maxY, ArrayList<String> showList) {
        AAOptions aaOptions = new AAChartModel()
                .categories(categories)
                .dataLabelsEnabled(false)
                .xAxisLabelsEnabled(true)
                .touchEventEnabled(true)
                .stacking("normal")
                .yAxisVisible(true)
                .markerSymbolStyle("innerBlank")
                .series(series)
                .aa_toAAOptions();

        // With stacking "normal", the two blood-pressure series are drawn stacked at each
        // category; the legend is hidden.
        aaOptions.legend.enabled(false);
        // An x-axis tick every third category, so a seven-day week puts ticks at positions 0, 3
        // and 6.
        aaOptions.xAxis.tickInterval = 3;
        // The y axis runs from 0 to maxY in whole numbers; when maxY is 0 (an empty week or all
        // maximums 0) it uses 10 so the axis still has a range.
        aaOptions.yAxis.allowDecimals(false).min(0f).max(maxY == 0 ? 10f : maxY);
        // The formatter runs as chart script and returns one line per point under the cursor: the
        // date, a colon, y and the unit, joined by <br/>. It depends on the date and unit keys put
        // into every point map.
        AATooltip tooltip = new AATooltip()
                .style(new AAStyle().fontSize(10).padding(0))
                .formatter("function () {" +
                        "let array = [];" +
                        "for(let item of this.points) {" +
                        "   let myPointOptions = item.point.options;" +
                        "   array.push(myPointOptions.date + ': ' + " +
                        "+ myPointOptions.y + myPointOptions.unit)" +
                        "}" +
                        "return array.join('<br/>');" +
                        "}")
                .valueDecimals(2);
        aaOptions.tooltip(tooltip);
        // connectNulls draws the line across missing points, and the legend click handler returns
        // false so a click never toggles a series.
        aaOptions.plotOptions.series(
                new AASeries()
                        .connectNulls(true)
                        .events(
                                new AASeriesEvents()
                                        .legendItemClick(" function () {return false;}")
                        )
        );

        aaChartView.aa_drawChartWithChartOptions(aaOptions);
        // Set after drawing and replacing the previous week's list, so the touch callback always
        // indexes the data now shown.
        aaChartView.setTag(showList);
        // a week without data has nothing to preselect
        if(categories.length > 0) {
            // Preselects the last day so a date and value show without a touch.
            tvSelectDate.setText(categories[categories.length - 1]);
            SpanUtils.with(tvData).append(showList.get(showList.size() - 1)).setBold().append(healthType.getUnit()).setFontSize(12, true).create();
        }

    }
}
