// STAND-IN (outside code): decoview's chart series item (com.hookedonplay:decoview, not served); DashboardChartView only declares fields of this type.
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem {
}
