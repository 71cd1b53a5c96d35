// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (library not served
// here): a vertical axis of a LineChart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }
}
