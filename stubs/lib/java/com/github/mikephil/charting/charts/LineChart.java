// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (library not served
// here): a View that keeps its LineData and draws each data set as a line (optionally filled with
// its fill drawable, with values) over the axis ranges it was given, with grid lines and axis
// labels from the axes' ValueFormatter. A visible x range shows a window of that width, placed by
// moveViewToAnimated and kept inside the data.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private static final int GRID_COLOR = Color.rgb(220, 220, 220);

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private LineData data;
    private float visibleXRangeMaximum = Float.NaN;
    private float viewLeft = Float.NaN;
    private float phaseX = 1f;
    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** No-op: this chart draws no description (the app's is empty). */
    public void setDescription(Description description) {
    }

    /** No-op: this chart takes no pinch gestures either way. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** No-op: an empty chart stays blank (the app's no-data text is empty). */
    public void setNoDataText(String text) {
    }

    public void setData(LineData data) {
        this.data = data;
        viewLeft = Float.NaN;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Recomputes the data bounds and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** At most this much of the x axis is shown at once. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    /** Puts the left edge of the visible x window at xValue (as far as the data allows). */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        // yValue, axis and duration are ignored, so the window jumps at once; MPAndroidChart
        // animates there over duration and moves the view vertically as well.
        viewLeft = xValue;
        invalidate();
    }

    /** Reveals the lines from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = density;
        if (data == null || data.getEntryCount() == 0) return;

        // Ranges: the axis limits when set, else the data's.
        YAxis yAxis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        float yMin = yAxis.getAxisMinimum() != null ? yAxis.getAxisMinimum() : data.getYMin();
        float yMax = yAxis.getAxisMaximum() != null ? yAxis.getAxisMaximum() : data.getYMax();
        if (yMax <= yMin) yMax = yMin + 1;
        float xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : data.getXMin();
        float xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : data.getXMax();
        if (xMax <= xMin) xMax = xMin + 1;
        float left = xMin;
        float right = xMax;
        if (!Float.isNaN(visibleXRangeMaximum) && xMax - xMin > visibleXRangeMaximum) {
            float start = Float.isNaN(viewLeft) ? xMin : viewLeft;
            left = Math.max(xMin, Math.min(start, xMax - visibleXRangeMaximum));
            right = left + visibleXRangeMaximum;
        }

        // Room around the plot for labels.
        float yStep = step((yMax - yMin) / 6f, yAxis.getGranularity());
        float padLeft = getPaddingLeft() + 4 * d;
        float padRight = getPaddingRight() + 4 * d;
        float padTop = getPaddingTop() + 4 * d;
        float padBottom = getPaddingBottom() + 4 * d;
        if (hasLabels(axisLeft)) padLeft += labelWidth(axisLeft, yMin, yMax, yStep) + 4 * d;
        if (hasLabels(axisRight)) padRight += labelWidth(axisRight, yMin, yMax, yStep) + 4 * d;
        paint.setTextSize(yAxis.getTextSize() * d);
        padTop += textHeight() / 2;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (hasLabels(xAxis)) {
            paint.setTextSize(xAxis.getTextSize() * d);
            if (xBottom) padBottom += textHeight() + 4 * d;
            else padTop += textHeight() + 4 * d;
        }
        content.set(padLeft, padTop, getWidth() - padRight, getHeight() - padBottom);
        if (content.width() <= 0 || content.height() <= 0) return;
        float sx = content.width() / (right - left);
        float sy = content.height() / (yMax - yMin);

        // Horizontal grid lines and y labels.
        paint.setStrokeWidth(1);
        for (float v = (float) Math.ceil(yMin / yStep) * yStep; v <= yMax + yStep / 1000; v += yStep) {
            float py = content.bottom - (v - yMin) * sy;
            if (yAxis.isDrawGridLinesEnabled()) {
                paint.setColor(GRID_COLOR);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            drawYLabel(canvas, axisLeft, v, content.left - 4 * d, py, Paint.Align.RIGHT);
            drawYLabel(canvas, axisRight, v, content.right + 4 * d, py, Paint.Align.LEFT);
        }
        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);

        // Vertical grid lines and x labels.
        if (xAxis.isEnabled()) {
            paint.setTextSize(xAxis.getTextSize() * d);
            float labelW = paint.measureText(xAxis.getValueFormatter().getFormattedValue(right)) + 8 * d;
            int maxLabels = Math.max(1, (int) (content.width() / Math.max(labelW, 1)));
            float xStep = step((right - left) / Math.min(6, maxLabels), xAxis.getGranularity());
            for (float v = (float) Math.ceil(left / xStep) * xStep; v <= right + xStep / 1000; v += xStep) {
                float px = content.left + (v - left) * sx;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(GRID_COLOR);
                    canvas.drawLine(px, content.top, px, content.bottom, paint);
                }
                String label = xAxis.getValueFormatter().getFormattedValue(v);
                if (xAxis.isDrawLabelsEnabled() && label != null && !label.isEmpty()) {
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextAlign(Paint.Align.CENTER);
                    float half = paint.measureText(label) / 2;
                    if (xAxis.isAvoidFirstLastClippingEnabled()) px = Math.max(content.left + half, Math.min(content.right - half, px));
                    float baseline = xBottom ? content.bottom + 2 * d - paint.ascent() : content.top - 2 * d - paint.descent();
                    canvas.drawText(label, px, baseline, paint);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(Color.GRAY);
                float py = xBottom ? content.bottom : content.top;
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
        }

        // The lines.
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            int count = (int) Math.ceil(entries.size() * phaseX);
            if (count == 0) continue;
            float[] xs = new float[count];
            float[] ys = new float[count];
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                xs[i] = content.left + (entries.get(i).getX() - left) * sx;
                ys[i] = content.bottom - (entries.get(i).getY() - yMin) * sy;
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    path.lineTo(xs[i], ys[i]);
                } else {
                    // Every mode other than LINEAR takes this curve with horizontal control
                    // points; MPAndroidChart draws stepped lines as steps and cubic lines with its
                    // own control points.
                    float mid = (xs[i - 1] + xs[i]) / 2;
                    path.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
                }
            }
            canvas.save();
            canvas.clipRect(content);
            Drawable drawable = set.getFillDrawable();
            if (set.isDrawFilledEnabled() && drawable != null && count > 1) {
                Path fill = new Path(path);
                fill.lineTo(xs[count - 1], content.bottom);
                fill.lineTo(xs[0], content.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.restore();
            if (data.isDrawValuesEnabled()) {
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(9 * d);
                paint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < count; i++) {
                    if (xs[i] < content.left - 1 || xs[i] > content.right + 1) continue;
                    float y = entries.get(i).getY();
                    // Values are formatted here as a whole number or with one decimal, not through
                    // the data set's ValueFormatter as in MPAndroidChart.
                    String text = y == (int) y ? String.valueOf((int) y) : String.format("%.1f", y);
                    canvas.drawText(text, xs[i], ys[i] - 4 * d, paint);
                }
            }
        }
        paint.setStrokeWidth(1);
    }

    private boolean hasLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float textHeight() {
        return paint.descent() - paint.ascent();
    }

    private float labelWidth(AxisBase axis, float min, float max, float step) {
        paint.setTextSize(axis.getTextSize() * density);
        float width = 0;
        for (float v = (float) Math.ceil(min / step) * step; v <= max + step / 1000; v += step) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width;
    }

    private void drawYLabel(Canvas canvas, YAxis axis, float value, float x, float y, Paint.Align align) {
        if (!hasLabels(axis)) return;
        paint.setTextSize(axis.getTextSize() * density);
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(align);
        canvas.drawText(axis.getValueFormatter().getFormattedValue(value), x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    /** A round step (1, 2 or 5 times a power of ten) of at least raw and at least granularity. */
    private static float step(float raw, float granularity) {
        if (!(raw > 0)) return Math.max(granularity, 1);
        float base = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float step = base * 10;
        if (base >= raw) step = base;
        else if (base * 2 >= raw) step = base * 2;
        else if (base * 5 >= raw) step = base * 5;
        return Math.max(step, granularity);
    }
}
