/*
 * Draws a 270-degree arc gauge for one value from 0 to 200: a grey track, a blue fill proportional
 * to the value, labels every 50, a needle and the rounded value below the centre. setData clamps
 * the value and requests a redraw. onDraw recomputes every size from the current width and height,
 * so the gauge scales with its layout.
 */
package com.solmemex.magnifying.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc gauge from 0 to 200 with a needle; setData moves the needle and redraws.
 */
public class GaugeView extends View {

    private static final float MAX = 200f;
    /**
     * Canvas angles run clockwise from 3 o'clock, so the arc starts lower left at 135 degrees and
     * ends lower right at 45, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private float value;

    public GaugeView(Context context) {
        this(context, null);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values outside 0..200 are pinned to the nearer end of the scale.
     */
    public void setData(double data) {
        value = (float) Math.max(0, Math.min(MAX, data));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by a full stroke so the half of the thick stroke drawn outside the radius stays
        // inside the view.
        float radius = size / 2f - stroke;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // Example: a value of 100 gives a sweep of 135, so the fill and needle end at 270 degrees,
        // straight up.
        float sweep = SWEEP_ANGLE * value / MAX;
        arcPaint.setColor(Color.parseColor("#FF2196F3"));
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, arcPaint);
        // Scale labels every 50 units, just inside the arc.
        textPaint.setTextSize(size / 16f);
        // Runs i = 0, 50, 100, 150, 200; dropping each label by a third of the text size roughly
        // centres the number on its point.
        for (int i = 0; i <= MAX; i += 50) {
            double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / MAX);
            float r = radius - stroke * 2f;
            canvas.drawText(String.valueOf(i), cx + (float) (r * Math.cos(a)),
                    cy + (float) (r * Math.sin(a)) + textPaint.getTextSize() / 3f, textPaint);
        }
        double needle = Math.toRadians(START_ANGLE + sweep);
        float length = radius - stroke * 3.5f;
        arcPaint.setColor(Color.parseColor("#FFFF5722"));
        arcPaint.setStrokeWidth(stroke / 3f);
        canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(needle)),
                cy + (float) (length * Math.sin(needle)), arcPaint);
        canvas.drawCircle(cx, cy, stroke / 2f, arcPaint);
        textPaint.setTextSize(size / 8f);
        canvas.drawText(String.valueOf(Math.round(value)), cx, cy + radius * 0.6f, textPaint);
    }
}
