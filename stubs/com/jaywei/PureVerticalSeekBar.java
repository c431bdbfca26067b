// Stand-in for PureVerticalSeekBar (com.jaywei), a vertical slider view: a rounded track filled from the bottom, 0 to 100.
package com.jaywei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PureVerticalSeekBar extends View {

    /** Slide callbacks: b while a drag moves the progress, a when the finger lifts. */
    public interface a {
        void a(View slideView, float progress);

        void b(View slideView, float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int trackColor = Color.GRAY;
    private int progressColor = Color.WHITE;
    private float progress;
    private a listener;

    public PureVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Sets the colour of the track and of its filled part. */
    public void d(int trackColor, int progressColor) {
        this.trackColor = trackColor;
        this.progressColor = progressColor;
        invalidate();
    }

    public void setOnSlideChangeListener(a listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = width / 2;
        paint.setColor(trackColor);
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
        paint.setColor(progressColor);
        canvas.drawRoundRect(0, height - height * progress / 100f, width, height, radius, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The top of the view is 100 and the bottom 0.
                progress = Math.max(0, Math.min(100, 100 * (getHeight() - event.getY()) / getHeight()));
                invalidate();
                if (listener != null) {
                    listener.b(this, progress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.a(this, progress);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
