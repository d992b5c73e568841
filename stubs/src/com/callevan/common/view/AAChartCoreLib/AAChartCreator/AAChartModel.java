// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the simple chart description, turned into the full option tree by aa_toAAOptions().
package com.callevan.common.view.AAChartCoreLib.AAChartCreator;

import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAColumnrange;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AALegend;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAMarker;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAPlotOptions;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AASeries;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AATooltip;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAXAxis;
import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAYAxis;

public class AAChartModel {

    public String chartType = "line";
    public String[] categories;
    public Boolean dataLabelsEnabled = false;
    public Boolean xAxisLabelsEnabled = true;
    public Boolean touchEventEnabled = false;
    public String stacking;
    public Boolean yAxisVisible = true;
    public String markerSymbolStyle;
    public Float markerRadius;
    public AASeriesElement[] series;

    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }

    public AAChartModel dataLabelsEnabled(boolean dataLabelsEnabled) {
        this.dataLabelsEnabled = dataLabelsEnabled;
        return this;
    }

    public AAChartModel xAxisLabelsEnabled(boolean xAxisLabelsEnabled) {
        this.xAxisLabelsEnabled = xAxisLabelsEnabled;
        return this;
    }

    public AAChartModel touchEventEnabled(boolean touchEventEnabled) {
        this.touchEventEnabled = touchEventEnabled;
        return this;
    }

    public AAChartModel stacking(String stacking) {
        this.stacking = stacking;
        return this;
    }

    public AAChartModel yAxisVisible(boolean yAxisVisible) {
        this.yAxisVisible = yAxisVisible;
        return this;
    }

    public AAChartModel markerSymbolStyle(String markerSymbolStyle) {
        this.markerSymbolStyle = markerSymbolStyle;
        return this;
    }

    public AAChartModel markerRadius(float markerRadius) {
        this.markerRadius = markerRadius;
        return this;
    }

    public AAChartModel series(AASeriesElement[] series) {
        this.series = series;
        return this;
    }

    /**
     * The stub copies only these few fields into the option tree, whereas the library's converter
     * also applies the model's title, subtitle, colours, animation and other settings.
     */
    public AAOptions aa_toAAOptions() {
        AAOptions options = new AAOptions();
        options.chartType = chartType;
        options.touchEventEnabled = touchEventEnabled;
        options.dataLabelsEnabled = dataLabelsEnabled;
        // The legend is always on here, whereas the library's model has its own legend switch,
        // which is on by default.
        options.legend = new AALegend().enabled(true);
        options.xAxis = new AAXAxis();
        options.xAxis.categories = categories;
        options.xAxis.labelsEnabled = xAxisLabelsEnabled;
        options.yAxis = new AAYAxis();
        options.yAxis.visible = yAxisVisible;
        options.tooltip = new AATooltip();
        AASeries common = new AASeries();
        common.stacking = stacking;
        AAMarker marker = new AAMarker();
        marker.symbol = markerSymbolStyle;
        marker.radius = markerRadius;
        common.marker = marker;
        options.plotOptions = new AAPlotOptions().series(common);
        options.plotOptions.columnrange = new AAColumnrange();
        options.series = series;
        return options;
    }
}
