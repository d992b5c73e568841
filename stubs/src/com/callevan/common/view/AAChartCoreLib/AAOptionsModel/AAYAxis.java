// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the y axis options.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

/**
 * Holds only a few y-axis settings, whereas the library's AAYAxis also offers title, labels,
 * opposite and many more.
 */
public class AAYAxis {

    public Boolean visible;
    public Boolean allowDecimals;
    public Float min;
    public Float max;
    public Object[] tickPositions;
    public String gridLineDashStyle;
    public Float gridLineWidth;

    public AAYAxis allowDecimals(boolean allowDecimals) {
        this.allowDecimals = allowDecimals;
        return this;
    }

    public AAYAxis min(float min) {
        this.min = min;
        return this;
    }

    public AAYAxis max(float max) {
        this.max = max;
        return this;
    }

    public AAYAxis tickPositions(Object[] tickPositions) {
        this.tickPositions = tickPositions;
        return this;
    }

    public AAYAxis gridLineDashStyle(String gridLineDashStyle) {
        this.gridLineDashStyle = gridLineDashStyle;
        return this;
    }

    public AAYAxis gridLineWidth(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
        return this;
    }
}
