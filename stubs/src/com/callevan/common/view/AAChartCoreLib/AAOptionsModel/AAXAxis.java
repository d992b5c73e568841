// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the x axis options.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AAXAxis {

    public String[] categories;
    public Boolean labelsEnabled;
    public Integer tickInterval;
    public AACrosshair crosshair;

    public AAXAxis crosshair(AACrosshair crosshair) {
        this.crosshair = crosshair;
        return this;
    }
}
