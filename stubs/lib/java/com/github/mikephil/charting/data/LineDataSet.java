// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet (library not served
// here): the entries of one line with how LineChart draws it.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet {

    public enum Mode { LINEAR, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    final List<Entry> entries;
    int color = Color.rgb(140, 234, 255);
    Mode mode = Mode.LINEAR;
    Drawable fillDrawable;
    boolean drawFilled;
    float lineWidth = 1f;
    float xMin, xMax, yMin, yMax;

    /** The label would name the set in a legend; LineChart draws none. */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        calcMinMax();
    }

    void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry e : entries) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** No-op: LineChart draws no circles (the app turns them off). */
    public void setCircleColor(int color) {
    }

    /** No-op: LineChart draws no circles (the app turns them off). */
    public void setCircleRadius(float radius) {
    }

    /** No-op: LineChart draws no circles (the app turns them off). */
    public void setDrawCircles(boolean enabled) {
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /** No-op: LineChart fills with the fill drawable only (the app sets one). */
    public void setFillColor(int color) {
    }

    /** No-op: LineChart fills with the fill drawable only (the app sets one). */
    public void setFillAlpha(int alpha) {
    }

    /** What LineChart fills the area under the line with, when filling is on. */
    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
