// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the point marker of a series.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AAMarker {

    public String symbol;
    public Float radius;

    public AAMarker symbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public AAMarker radius(float radius) {
        this.radius = radius;
        return this;
    }
}
