// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// directions of a linear gradient fill.
package com.callevan.common.view.AAChartCoreLib.AATools;

public enum AALinearGradientDirection {
    ToBottom
}
