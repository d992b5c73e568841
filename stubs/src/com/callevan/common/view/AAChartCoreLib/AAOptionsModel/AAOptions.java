// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the full option tree the chart engine draws from.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AAOptions {

    public String chartType;
    public Boolean touchEventEnabled;
    public Boolean dataLabelsEnabled;
    public AALegend legend;
    public AAXAxis xAxis;
    public AAYAxis yAxis;
    public AAPlotOptions plotOptions;
    public AATooltip tooltip;
    public Object[] series;

    public AAOptions tooltip(AATooltip tooltip) {
        this.tooltip = tooltip;
        return this;
    }
}
