// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (library not served
// here): the legend settings the app gives a LineChart. The chart draws no legend (the app's data
// sets have no label), so the settings are not kept.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm { SQUARE, LINE }

    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public void setForm(LegendForm form) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }
}
