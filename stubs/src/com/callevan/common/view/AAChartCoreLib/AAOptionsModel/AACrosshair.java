// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the crosshair of an axis.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AACrosshair {

    public String color;
    public String dashStyle;

    public AACrosshair color(String color) {
        this.color = color;
        return this;
    }

    public AACrosshair dashStyle(String dashStyle) {
        this.dashStyle = dashStyle;
        return this;
    }
}
