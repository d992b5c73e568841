// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the options of columnrange series.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AAColumnrange {

    public Float borderRadius;

    public AAColumnrange borderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        return this;
    }
}
