// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// gradient fills in the web chart engine's JSON form.
package com.callevan.common.view.AAChartCoreLib.AATools;

import java.util.HashMap;
import java.util.Map;

public class AAGradientColor {

    // stops: {offset 0..1, colour} pairs
    public static Map<String, Object> linearGradient(AALinearGradientDirection direction, Object[][] stops) {
        Map<String, Object> line = new HashMap<>();
        line.put("x1", 0);
        line.put("y1", 0);
        line.put("x2", 0);
        line.put("y2", direction == AALinearGradientDirection.ToBottom ? 1 : 0);
        Map<String, Object> gradient = new HashMap<>();
        gradient.put("linearGradient", line);
        gradient.put("stops", stops);
        return gradient;
    }
}
