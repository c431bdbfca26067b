/*
 * Draws two bitmap resources, one above the other, rotated together by the class-wide degrees
 * value around a pivot near the lower-left of the view. The constructor derives the pivot from the
 * screen size and decodes both images once. onDraw reads only those fields and degrees, and
 * setDegrees changes degrees for every instance at once.
 */
package com.solmemex.magnifying.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.solmemex.magnifying.R;

public class BottomSurView extends View {

    public Bitmap bottomBitmap;

    public Bitmap topBitmap;

    public Paint paint;

    public float centerX;

    public float centerY;

    public float offset = 11f;

    public Matrix translateMatrix = new Matrix();

    public int width;

    public int height;

    public PaintFlagsDrawFilter drawFilter;//用于平滑图片

    /**
     * Static, so one angle is shared by all instances; a new value shows only once the view is
     * redrawn.
     */
    public static float degrees;

    public BottomSurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();

        width = ScreenUtils.getScreenWidth();
        height = ScreenUtils.getScreenHeight()
        ;
        paint.setAntiAlias(true);//设置画笔抗锯齿
        paint.setStrokeWidth(10f);

        translateMatrix.setTranslate(width * 3 / 4, height / 6);

        // With a 1080 x 1920 screen, centerX is 108 and centerY is 1920 - 108 = 1812, 108 pixels
        // in from the left and bottom edges.
        centerX = width * 0.1f;
        centerY = height - centerX;

        bottomBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.level_bottom);
        topBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.level_top);
        drawFilter=new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * @return the degrees
     */
    public static float getDegrees() {
        return degrees;
    }

    public static void setDegrees(float degrees) {
        BottomSurView.degrees = degrees;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // Rotating before both draws turns the two images as one unit about the pivot. At centerY
        // 1812, the top image is drawn at y 1393 and the bottom one at y 1801.
        canvas.rotate(degrees, centerX, centerY);
        canvas.drawBitmap(topBitmap, centerX , (centerY - 430) + offset, paint);
        canvas.drawBitmap(bottomBitmap, centerX, centerY - offset, paint);
    }
}
