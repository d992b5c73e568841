// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the plot options: common series options and per-type ones.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AAPlotOptions {

    public AASeries series;
    public AAColumnrange columnrange;

    public AAPlotOptions series(AASeries series) {
        this.series = series;
        return this;
    }
}
