// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// text style of an option.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AAStyle {

    public Integer fontSize;
    public Integer padding;

    public AAStyle fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public AAStyle padding(int padding) {
        this.padding = padding;
        return this;
    }
}
