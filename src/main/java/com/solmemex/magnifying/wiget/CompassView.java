/*
 * Draws a compass dial that turns with a heading, under a red marker fixed above it. onDraw paints
 * the marker in screen space, then rotates the canvas by minus the heading and draws the ring,
 * ticks, letters and needle in dial space before restoring it. While lock is set, setDegree drops
 * headings, so getDegree and the drawing keep the last accepted one.
 */
package com.solmemex.magnifying.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compass dial turned by the heading, so north on the dial points north; a fixed marker at the top
 * shows the heading. While locked the dial keeps its last heading.
 */
public class CompassView extends View {

    /**
     * Drawn clockwise a quarter turn apart, starting at the top, so the order must stay N, E, S,
     * W.
     */
    private static final String[] POINTS = {"N", "E", "S", "W"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path marker = new Path();

    private float degree;
    private boolean lock;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Ignored while locked.
     */
    public void setDegree(float degree) {
        if (lock) {
            return;
        }
        this.degree = degree;
        invalidate();
    }

    public float getDegree() {
        return degree;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // At 85% of the smaller half-size, the marker base at 1.17 radii lands at 0.85 × 1.17 ≈
        // 0.99 of it, just inside the view.
        float radius = Math.min(cx, cy) * 0.85f;
        // Fixed heading marker above the dial.
        marker.reset();
        marker.moveTo(cx, cy - radius - radius * 0.12f);
        marker.lineTo(cx - radius * 0.06f, cy - radius * 1.17f);
        marker.lineTo(cx + radius * 0.06f, cy - radius * 1.17f);
        marker.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawPath(marker, paint);

        canvas.save();
        // Negative so the dial turns against the heading: at 90 degrees it turns a quarter
        // counter-clockwise and E comes to the top under the marker.
        canvas.rotate(-degree, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 60f);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        // A tick every 10 degrees, longer every 30.
        for (int i = 0; i < 360; i += 10) {
            float length = radius * (i % 30 == 0 ? 0.12f : 0.06f);
            canvas.drawLine(cx, cy - radius, cx, cy - radius + length, paint);
            // Thirty-six steps of 10 degrees make a full turn, returning the canvas to dial north
            // for the letters; the letter loop does the same with 4 × 90, so the needle also
            // points to N.
            canvas.rotate(10, cx, cy);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 5f);
        for (int i = 0; i < POINTS.length; i++) {
            paint.setColor(i == 0 ? Color.RED : Color.DKGRAY);
            canvas.drawText(POINTS[i], cx, cy - radius * 0.65f, paint);
            canvas.rotate(90, cx, cy);
        }
        // Needle: red half to north, grey half to south.
        paint.setStrokeWidth(radius / 25f);
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx, cy - radius * 0.45f, paint);
        paint.setColor(Color.GRAY);
        canvas.drawLine(cx, cy, cx, cy + radius * 0.45f, paint);
        canvas.restore();
    }
}
