// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the tooltip options.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AATooltip {

    public AAStyle style;
    public String formatter;
    public Integer valueDecimals;

    public AATooltip style(AAStyle style) {
        this.style = style;
        return this;
    }

    // a script function the chart engine runs
    public AATooltip formatter(String formatter) {
        this.formatter = formatter;
        return this;
    }

    public AATooltip valueDecimals(int valueDecimals) {
        this.valueDecimals = valueDecimals;
        return this;
    }
}
