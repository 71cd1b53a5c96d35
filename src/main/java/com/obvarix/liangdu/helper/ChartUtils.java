/*
 * Drives a single-series MPAndroidChart line chart that grows as values arrive. initStateChart
 * styles the chart, wraps the empty lineList in one filled, curved data set and attaches it. It
 * must run before any add method, because those use the chart and data object it stores. Each add
 * method appends points whose x is the running count kept in xData, then refreshes the chart and
 * scrolls so the newest point is in view. xData also holds the x-axis labels, which the formatter
 * reads back by x.
 */
package com.obvarix.liangdu.helper;

import android.graphics.Color;

import com.obvarix.liangdu.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartUtils {
    
    private LineChart lineChart;

    private LineData mLineData;
    /**
     * Backing list handed to the data set in initStateChart, so points added later through
     * mLineData end up in it.
     */
    private List<Entry> lineList = new ArrayList<>();

    private String title;

    public ChartUtils(String title) {
        this.title = title;
        
    }
    
    /**
     * maxY becomes the top of both y axes, with 0 as the bottom; the right axis is then hidden, so
     * only the left one shows labels, stepped at least 10 apart.
     */
    public void initStateChart(LineChart chart, int maxY) {
        lineChart = chart;

        lineChart.setScaleEnabled(false);
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        LineDataSet lineDataSet = new LineDataSet(lineList, title);
        
        lineDataSet.setColor(Color.parseColor("#60B0F2"));
        lineDataSet.setCircleColor(Color.parseColor("#60B0F2"));
        lineDataSet.setCircleRadius(0f);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        
        lineDataSet.setFillColor(Color.parseColor("#60B0F2"));
        lineDataSet.setFillAlpha(50);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setFillDrawable(chart.getContext().getDrawable(R.drawable.line_gradient_bg_shape));
        YAxis rightYAxis = lineChart.getAxisRight();
        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);
        rightYAxis.setAxisMinimum(0f);
        rightYAxis.setAxisMaximum(maxY);
        leftYAxis.setAxisMaximum(maxY);
        leftYAxis.setTextColor(Color.parseColor("#4F4F4F"));
        leftYAxis.setGranularity(10f);
        rightYAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(10f);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // min interval = 1
        xAxis.setGranularity(1f);
        // Labels come from xData through the formatter below rather than from the raw x numbers.
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setAvoidFirstLastClipping(true);

        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        mLineData = new LineData(lineDataSet);
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
        mLineData.setDrawValues(true);
        lineChart.setData(mLineData);
        // 动画
        lineChart.animateX(500);
        lineChart.setNoDataText("");
        lineChart.invalidate();
    }
    
    /**
     * One label per added point; its size is the x of the latest point, so x runs 1, 2, 3 and so
     * on and is never reset.
     */
    private List<String> xData = new ArrayList<>();
    /**
     * The label is the current minute and second, e.g. a point added at 14:05:09 is labelled
     * "05:09" and, as the third point, gets x = 3. Both the data and the chart must be notified
     * after the add, or the new point is not drawn.
     */
    public void addEntry(String order, int y) {
        SimpleDateFormat sf = new SimpleDateFormat("mm:ss");
        xData.add(sf.format(new Date()));
        int x = xData.size();
        Entry entry = new Entry(x,y);
        mLineData.addEntry(entry, 0);
        mLineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        // Keeps at most 10 x units on screen and scrolls over 500 ms to the new x, so the latest
        // points stay visible once the series grows past ten.
        lineChart.setVisibleXRangeMaximum(10f);
        lineChart.moveViewToAnimated(x, 0, YAxis.AxisDependency.RIGHT, 500);
    }
    
    /**
     * Adds the whole list before a single refresh; each point gets the label "Temp" and the next x
     * in turn, e.g. three values after two earlier points land at x = 3, 4, 5. An empty list adds
     * nothing but still refreshes and scrolls to the last x.
     */
    public void addEntries(List<Integer> ys) {
        for (Integer y:
             ys) {
            xData.add("Temp");
            int x = xData.size();
            Entry entry = new Entry(x,y);
            mLineData.addEntry(entry, 0);
        }
        mLineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.setVisibleXRangeMaximum(10f);
        lineChart.moveViewToAnimated(xData.size(), 0, YAxis.AxisDependency.RIGHT, 500);
    }
    public void addEntriesByDouble(List<Double> ys) {
        for (Double y:
                ys) {
            xData.add("Temp");
            int x = xData.size();
            // Entry takes a float, so the double is narrowed and may lose precision.
            float finalY = y.floatValue();
            Entry entry = new Entry(x,finalY);
            mLineData.addEntry(entry, 0);
        }
        mLineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.setVisibleXRangeMaximum(10f);
        lineChart.moveViewToAnimated(xData.size(), 0, YAxis.AxisDependency.RIGHT, 500);
    }


    private ValueFormatter xAxisFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            // Entries start at x = 1, so axis value x is the label at index x - 1 in xData.
            // Anything outside its range shows no label.
            int index = (int) value - 1;
            if (index < xData.size() && index > -1) {
                return xData.get(index);
            } else return "";
        }
    };
    


}
