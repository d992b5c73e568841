// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the script event handlers of a series.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AASeriesEvents {

    public String legendItemClick;

    // a script function the chart engine runs
    public AASeriesEvents legendItemClick(String legendItemClick) {
        this.legendItemClick = legendItemClick;
        return this;
    }
}
