// Stand-in for MPAndroidChart (not served here): own small code, written from what
// ComplianceFragment calls; a view that draws the given data sets as lines with a point on each
// entry, the two axes with their labels, optional grid lines and an optional legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A plain View that does all its work in onDraw; MPAndroidChart's charts build on a ViewGroup and
 * also handle touch (dragging, zooming, highlighting values), none of which happens here.
 */
public class LineChart extends View {

    private static final int Y_INTERVALS = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * Kept for callers but never drawn, whereas MPAndroidChart paints an enabled description's
     * text near the chart's lower right corner.
     */
    private final Description description = new Description();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LineData data;
    private boolean scaleEnabled = true;
    /** Share of the x range drawn so far: animateX runs it from 0 to 1. */
    private float phaseX = 1f;
    private ValueAnimator animator;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        circlePaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(Color.DKGRAY);
        axisPaint.setStrokeWidth(density);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(density / 2);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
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

    public Description getDescription() {
        return description;
    }

    /** This stand-in never zooms; the switch is kept so callers can turn zooming off. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Reveals the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float textHeight = textPaint.getTextSize();
        float pad = 8 * density;

        if (data == null || entryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The text is fixed here, with no setter, unlike MPAndroidChart, where setNoDataText
            // changes it.
            canvas.drawText("No chart data", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        // Ranges: y always includes 0 and ends on a whole step; x spans the entries.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMax <= xMin) {
            xMin -= 1;
            xMax += 1;
        }
        float step = niceStep((Math.max(yMax, yMin + 1) - yMin) / Y_INTERVALS);
        yMin = (float) Math.floor(yMin / step) * step;
        yMax = yMin + step * (float) Math.ceil((Math.max(yMax, yMin + step) - yMin) / step);

        // Plot area, leaving room for the labels of the axes and for the legend.
        float leftLabelWidth = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? widestYLabel(axisLeft, yMin, yMax, step) : 0;
        float rightLabelWidth = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? widestYLabel(axisRight, yMin, yMax, step) : 0;
        float left = getPaddingLeft() + pad + leftLabelWidth;
        float right = getWidth() - getPaddingRight() - pad - rightLabelWidth;
        float top = getPaddingTop() + pad + (legend.isEnabled() ? textHeight + pad : 0);
        float bottom = getHeight() - getPaddingBottom() - pad - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? textHeight + pad / 2 : 0);
        if (right <= left || bottom <= top) {
            return;
        }

        // Horizontal grid lines and y labels.
        int yCount = Math.round((yMax - yMin) / step);
        for (int i = 0; i <= yCount; i++) {
            float v = yMin + i * step;
            float y = toY(v, yMin, yMax, top, bottom);
            if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            if (leftLabelWidth > 0) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getLabel(v), left - pad / 2, y + textHeight / 3, textPaint);
            }
            if (rightLabelWidth > 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.getLabel(v), right + pad / 2, y + textHeight / 3, textPaint);
            }
        }

        // Vertical grid lines and x labels, one per whole x value (at most about twelve).
        float xStep = Math.max(1f, (float) Math.ceil((xMax - xMin) / 12f));
        for (float v = (float) Math.ceil(xMin); v <= xMax; v += xStep) {
            float x = toX(v, xMin, xMax, left, right);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
            if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xAxis.getLabel(v), x, bottom + pad / 2 + textHeight, textPaint);
            }
        }

        // The axis lines.
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, axisPaint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, axisPaint);
        }

        // The lines, each up to the animated share of the x range, with a dot on each point.
        float xLimit = xMin + (xMax - xMin) * phaseX;
        float radius = 3 * density;
        for (ILineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            circlePaint.setColor(set.getCircleColor());
            Path path = new Path();
            Entry previous = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toX(e.getX(), xMin, xMax, left, right);
                float y = toY(e.getY(), yMin, yMax, top, bottom);
                if (e.getX() > xLimit) {
                    if (previous != null && e.getX() > previous.getX()) {
                        float share = (xLimit - previous.getX()) / (e.getX() - previous.getX());
                        float partY = previous.getY() + (e.getY() - previous.getY()) * share;
                        path.lineTo(toX(xLimit, xMin, xMax, left, right), toY(partY, yMin, yMax, top, bottom));
                    }
                    break;
                }
                if (previous == null) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                canvas.drawCircle(x, y, radius, circlePaint);
                previous = e;
            }
            canvas.drawPath(path, linePaint);
        }

        // The legend: a colour square and the label of each data set, in one row above the plot.
        if (legend.isEnabled()) {
            float x = left;
            float y = getPaddingTop() + pad + textHeight;
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (ILineDataSet set : data.getDataSets()) {
                circlePaint.setColor(set.getColor());
                canvas.drawRect(x, y - textHeight * 0.8f, x + textHeight * 0.8f, y, circlePaint);
                x += textHeight + pad / 2;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, y, textPaint);
                x += textPaint.measureText(label) + pad * 2;
            }
        }
    }

    private int entryCount() {
        int n = 0;
        for (ILineDataSet set : data.getDataSets()) {
            n += set.getEntryCount();
        }
        return n;
    }

    private float widestYLabel(YAxis axis, float yMin, float yMax, float step) {
        float widest = 0;
        int yCount = Math.round((yMax - yMin) / step);
        for (int i = 0; i <= yCount; i++) {
            float v = yMin + i * step;
            widest = Math.max(widest, textPaint.measureText(axis.getLabel(v)));
        }
        return widest;
    }

    /** 1, 2 or 5 times a power of ten, the smallest such at or above the raw step. */
    private static float niceStep(float raw) {
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        for (int m : new int[]{1, 2, 5, 10}) {
            if (m * power >= raw) {
                return (float) (m * power);
            }
        }
        return (float) (10 * power);
    }

    private static float toX(float value, float min, float max, float left, float right) {
        return left + (value - min) / (max - min) * (right - left);
    }

    private static float toY(float value, float min, float max, float top, float bottom) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }
}
