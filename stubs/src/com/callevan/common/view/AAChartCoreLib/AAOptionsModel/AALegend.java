// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the legend options.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AALegend {

    public Boolean enabled;
    public String verticalAlign;
    public String align;

    public AALegend enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AALegend verticalAlign(String verticalAlign) {
        this.verticalAlign = verticalAlign;
        return this;
    }

    public AALegend align(String align) {
        this.align = align;
        return this;
    }
}
