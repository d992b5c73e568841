/*
 * Home screen with pull-to-refresh, where each refresh starts two server requests. The first loads
 * per-role statistics for a chosen month, shown as a three-column grid plus an area chart of daily
 * values. The second loads account totals and a list of data sections, each a tab strip over a
 * ViewPager2 of IndexDatasFragment pages. onViewCreated builds the formatters, adapter and
 * listeners, then calls autoRefresh, whose listener fires both requests. The date field holds a
 * full timestamp string shared by the date picker and getIndexStats; picking a new date reloads
 * only the statistics.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.callevan.common.view.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAMarker;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AASeries;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AASeriesEvents;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAStyle;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AATooltip;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAYAxis;
import com.callevan.common.view.AAChartCoreLib.AATools.AAColor;
import com.callevan.common.view.AAChartCoreLib.AATools.AAGradientColor;
import com.callevan.common.view.AAChartCoreLib.AATools.AALinearGradientDirection;
import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.ScanQrcodeActivity;
import com.callevan.medicalHousekeeper.adapter.IndexStatsAdapter;
import com.callevan.medicalHousekeeper.base.App;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.bean.IndexData;
import com.callevan.medicalHousekeeper.bean.IndexStats;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.littlejerk.rvdivider.builder.XGridBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public class IndexFragment extends BaseFragmentImpl {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    private IndexStatsAdapter adapter;
    /**
     * Parses and formats the full timestamp held in date, and parses each chart entry's date; both
     * formatters use the default locale and time zone.
     */
    private SimpleDateFormat sdfyyyyMMddHHmmss;
    private SimpleDateFormat sdfMMdd;
    /**
     * Selected point in time in yyyy-MM-dd HH:mm:ss form; it starts as now and is sent unchanged
     * in the stats request.
     */
    private String date;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.chart_view)
    AAChartView chartView;
    @BindView(R.id.tv_withdrawable)
    TextView tvWithdrawable;
    @BindView(R.id.tv_frozen_income)
    TextView tvFrozenIncome;
    @BindView(R.id.tv_accumulated_income)
    TextView tvAccumulatedIncome;
    @BindView(R.id.ll_index_data_types)
    LinearLayout llIndexDataTypes;
    @BindView(R.id.tv_rold)
    TextView tvRold;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The formatters must exist before autoRefresh or the date listener can call
        // getIndexStats, which uses both.
        sdfyyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdfMMdd = new SimpleDateFormat("MM/dd");
        // Stats cells sit in three columns, with white spacing of 12 drawn between them by the
        // divider builder.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new XGridBuilder(mContext).setSpacing(12).setColor(Color.WHITE).build());
        adapter = new IndexStatsAdapter(mContext);
        recyclerView.setAdapter(adapter);
        date = sdfyyyyMMddHHmmss.format(new Date());
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // Sets the earliest time the picker allows; Calendar months are zero-based, and
                // set(year, month, day) keeps the current time of day.
                calendar.set(2020, 1, 1);
                // The picked timestamp replaces date and reloads only the statistics; null is
                // passed because no pull-to-refresh is in progress.
                PopupWindowHelper.getInstance(mContext).showSelectTimePopupWindow(1, "", calendar.getTimeInMillis(), System.currentTimeMillis(), true, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                    @Override
                    public void onSelected(String fullTime, long timestampMillis, int year, int month, int day, int hour, int minute) {
                        date = sdfyyyyMMddHHmmss.format(new Date(timestampMillis));
                        getIndexStats(null);
                    }
                });
            }
        });
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanQrcodeActivity.show(mContext);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the stats observer receives the refresh layout; the account data request is
                // built with none.
                getIndexStats(refreshLayout);
                getIndexData();
            }
        });
        // autoRefresh runs the listener above, so the first load goes through the same path as a
        // manual pull.
        refreshLayout.autoRefresh();
    }

    private void getIndexStats(RefreshLayout refreshLayout) {
        try {
            // The label shows only the year-month part of date; if parsing fails the label stays
            // as it was and the request is still sent.
            tvDate.setText(new SimpleDateFormat("yyyy-MM").format(sdfyyyyMMddHHmmss.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("role_id", App.getRoleId());
        map.put("date", date);
        requestManager.request(requestManager.mJavaRetrofitService.getIndexStats(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<IndexStats>(refreshLayout) {
            @Override
            public void onSuccess(IndexStats indexStats) {
                super.onSuccess(indexStats);
                // Grid cells come from the stats subjects; the chart is built from the separate
                // stats details below.
                adapter.refresh(indexStats.getStatsSubjects());
                ArrayList<IndexStats.StatsDetail> statsDetails = indexStats.getStatsDetails();
                try {
                    // Each detail entry becomes one chart point. The x-axis categories are only
                    // the 1-based positions, so 30 entries give "1" to "30". The real date goes
                    // into each point's extra date key for the tooltip.
                    Object[] statsData = new Object[statsDetails.size()];
                    String[] days = new String[statsDetails.size()];
                    int maxCount = 0;
                    for (int i = 0; i < statsData.length; i++) {
                        IndexStats.StatsDetail detail = statsDetails.get(i);
                        // Each value must be an integer string. maxCount keeps the largest, so
                        // values 3, 8 and 5 give 8, which becomes the y-axis maximum.
                        int count = Integer.parseInt(detail.getValue());
                        if (count > maxCount) {
                            maxCount = count;
                        }
                        days[i] = "" + (i + 1);
                        HashMap<String, Object> statsMap = new HashMap<>();
                        statsMap.put("y", count);
                        // Turns the entry's full timestamp into month/day for the tooltip; a parse
                        // error jumps to the catch below, so the chart is not redrawn at all.
                        statsMap.put("date", sdfMMdd.format(sdfyyyyMMddHHmmss.parse(detail.getDate())));
                        statsData[i] = statsMap;
                    }
                    AAChartModel chartModel = new AAChartModel();
                    // Builds one stacked area-spline series with a thin yellow line, markers of
                    // radius 0 and a gradient fill whose opacity drops from 0.6 to 0 from top to
                    // bottom; dataLabelsEnabled(false) keeps values off the curve.
                    AAOptions options = chartModel.categories(days).dataLabelsEnabled(false).xAxisLabelsEnabled(true)
                            .touchEventEnabled(true).stacking("normal").yAxisVisible(true)
                            .markerSymbolStyle("innerBlank")
                            .series(new AASeriesElement[]{
                                    new AASeriesElement().name("新增订单")
                                            .type("areaspline")
                                            .lineWidth(1.5f)
                                            .marker(new AAMarker().symbol("circle").radius(0f))
                                            .color("#FFCC3E")
                                            .fillColor(AAGradientColor.linearGradient(AALinearGradientDirection.ToBottom, new Object[][]{
                                                    {0.0, AAColor.rgbaColor(255, 204, 62, 0.6f)},
                                                    {0.5, AAColor.rgbaColor(255, 204, 62, 0.3f)},
                                                    {1.0, AAColor.rgbaColor(255, 204, 62, 0.0f)}
                                            }))
                                            .data(statsData)
                            }).aa_toAAOptions();
                    options.legend.enabled(false);
                    // With a tick interval of 3, every third category is labelled, so the axis
                    // reads 1, 4, 7 and so on.
                    options.xAxis.tickInterval = 3;
                    AAYAxis yAxis = options.yAxis;
                    // If every count is 0, min and max would both be 0, so 10 is used as the top
                    // instead; allowDecimals(false) keeps integer ticks.
                    options.yAxis.allowDecimals(false).min(0f).max(maxCount == 0 ? 10f : (float) maxCount);
                    AATooltip tooltip = new AATooltip();
                    // The JavaScript formatter reads the options of the first hovered point, which
                    // carry the date and y keys put into each statsMap. It returns a yellow dot
                    // followed by "date: value".
                    tooltip.style(new AAStyle().fontSize(10).padding(0)).formatter("function () {" +
                            "let myPointOptions = this.points[0].point.options;" +
                            "let s = this.x + '<br/>';" +
                            "let colorDot1 = '<span style=\\\"' + 'color:#FFCC3E; font-size:8px\\\"' + '>●</span> ';" +
                            "let s1 = colorDot1 + myPointOptions.date + ': ' + myPointOptions.y;" +
                            "return s1;" +
                            "}").valueDecimals(2);
                    options.tooltip(tooltip);
                    // connectNulls draws the line across missing points, and the legend click
                    // handler returns false so a tap cannot hide the only series.
                    options.plotOptions.series(new AASeries()
                            .connectNulls(true)
                            .events(new AASeriesEvents()
                                    .legendItemClick(" function () {" +
                                            "return false;" +
                                            "}"))
                    );
                    chartView.aa_drawChartWithChartOptions(options);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getIndexData() {
        HashMap<String, Object> map = new HashMap<>();
        // role_id comes from App.getRoleId(), as in the stats request.
        map.put("role_id", App.getRoleId());
        requestManager.request(requestManager.mJavaRetrofitService.getIndexData(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<IndexData>() {
            @Override
            public void onSuccess(IndexData indexData) {
                super.onSuccess(indexData);
                // The pattern #0.00 always prints two decimals and at least one integer digit, so
                // 1234.5 becomes 1234.50 and 0 becomes 0.00.
                DecimalFormat moneyFormat = new DecimalFormat("#0.00");
                int gray = ContextCompat.getColor(mContext, R.color.gray_light);
                // Each money view shows the bold amount, a blank line, then the gray label beneath
                // it.
                SpanUtils.with(tvWithdrawable).append(moneyFormat.format(indexData.getWithdrawal_money())).setBold().appendLine()
                        .appendLine().append("可提现").setForegroundColor(gray).create();
                SpanUtils.with(tvFrozenIncome).append(moneyFormat.format(indexData.getFrozen_money())).setBold().appendLine()
                        .appendLine().append("冻结收益").setForegroundColor(gray).create();
                SpanUtils.with(tvAccumulatedIncome).append(moneyFormat.format(indexData.getTotal_money())).setBold().appendLine()
                        .appendLine().append("累计收益").setForegroundColor(gray).create();

                // Old sections are cleared first, so each refresh rebuilds the list instead of
                // appending duplicate sections.
                llIndexDataTypes.removeAllViews();
                indexData.getDatas().forEach(new Consumer<IndexData.Data>() {
                    @Override
                    public void accept(IndexData.Data data) {
                        // Inflating with attachToRoot false returns the section's own root, which
                        // is then added by hand so its tab layout and pager can be looked up
                        // inside it.
                        View view = inflater.inflate(R.layout.fragment_index_data_types, llIndexDataTypes, false);
                        llIndexDataTypes.addView(view);
                        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
                        tabLayout.setSelectedTabIndicator(null);
                        ViewPager2 viewPager = view.findViewById(R.id.view_pager);
                        ArrayList<IndexData.Data.Type> types = data.getTypes();
                        // A section with no types keeps its added view but gets no adapter and no
                        // tabs.
                        if (types != null && types.size() > 0) {
                            // Pages are owned by this fragment's child fragment manager and
                            // lifecycle. Each position gets a preview IndexDatasFragment showing
                            // at most four items for the type at that index.
                            viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
                                @Override
                                public Fragment createFragment(int position) {
                                    IndexData.Data.Type type = types.get(position);
                                    Log.e("createFragment", new Gson().toJson(type));
                                    return IndexDatasFragment.getInstance(types.get(position));
                                }

                                @Override
                                public int getItemCount() {
                                    return types.size();
                                }
                            });
                            // The mediator keeps tabs and pages in step, naming each tab after its
                            // type's tag name; attach needs the pager's adapter, which is why it
                            // runs after setAdapter.
                            new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                                    tab.setText(types.get(position).getTag_name());
                                }
                            }).attach();
                        }
                    }
                });
            }
        });
    }


}
