// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// one data series of a chart.
package com.callevan.common.view.AAChartCoreLib.AAChartCreator;

import com.callevan.common.view.AAChartCoreLib.AAOptionsModel.AAMarker;

public class AASeriesElement {

    public String name;
    public String type;
    public Float lineWidth;
    public AAMarker marker;
    public String color;
    public Object fillColor;
    public Object[] data;

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement type(String type) {
        this.type = type;
        return this;
    }

    public AASeriesElement lineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public AASeriesElement marker(AAMarker marker) {
        this.marker = marker;
        return this;
    }

    public AASeriesElement color(String color) {
        this.color = color;
        return this;
    }

    // a colour string or a gradient from AAGradientColor
    public AASeriesElement fillColor(Object fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }
}
