// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (library not
// served here): a chart's corner label. The app's is empty and LineChart draws none, so the text
// is not kept.
package com.github.mikephil.charting.components;

public class Description {

    public void setText(String text) {
    }
}
