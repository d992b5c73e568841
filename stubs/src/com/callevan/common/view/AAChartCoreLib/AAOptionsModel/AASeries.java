// Stand-in for the vendored chart library (com.callevan.common.view.AAChartCoreLib), missing from the tree:
// the options shared by all series.
package com.callevan.common.view.AAChartCoreLib.AAOptionsModel;

public class AASeries {

    public String stacking;
    public AAMarker marker;
    public Boolean connectNulls;
    public AASeriesEvents events;

    public AASeries connectNulls(boolean connectNulls) {
        this.connectNulls = connectNulls;
        return this;
    }

    public AASeries events(AASeriesEvents events) {
        this.events = events;
        return this;
    }
}
