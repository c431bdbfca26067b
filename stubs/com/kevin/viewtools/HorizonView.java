// Stand-in for HorizonView of the viewtools library (not served): a bubble level drawn from the angles.
package com.kevin.viewtools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HorizonView extends View {
    /** Tilt, in radians, that moves the bubble to the rim. */
    private static final double FULL_TILT = Math.PI / 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double roll;
    private double pitch;
    private boolean center;

    public HorizonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    /** Angles in radians; redraws the bubble. */
    public void updateAngle(double roll, double pitch) {
        this.roll = roll;
        this.pitch = pitch;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        float bubble = radius / 6f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 50f);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.drawCircle(cx, cy, bubble * 1.3f, paint);
        canvas.drawLine(cx - radius, cy, cx + radius, cy, paint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, paint);
        // The bubble moves with the tilt and stays inside the ring.
        double dx = roll / FULL_TILT * (radius - bubble);
        double dy = pitch / FULL_TILT * (radius - bubble);
        double distance = Math.hypot(dx, dy);
        if (distance > radius - bubble) {
            dx = dx * (radius - bubble) / distance;
            dy = dy * (radius - bubble) / distance;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(center ? Color.parseColor("#FF4CAF50") : Color.parseColor("#FFFF9800"));
        canvas.drawCircle(cx + (float) dx, cy + (float) dy, bubble, paint);
    }
}
