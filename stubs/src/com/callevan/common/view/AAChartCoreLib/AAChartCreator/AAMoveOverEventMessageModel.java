// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// what the chart reports when the touch moves over a point.
package com.callevan.common.view.AAChartCoreLib.AAChartCreator;

import java.util.Map;

public class AAMoveOverEventMessageModel {

    public String category;
    // index of the point in the categories
    public Double x;
    public Map<String, Object> offset;
}
