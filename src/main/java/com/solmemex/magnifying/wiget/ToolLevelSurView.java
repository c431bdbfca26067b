/*
 * Draws two bitmap resources side by side, rotated together by the class-wide degrees value around
 * a pivot derived from the screen width alone. The constructor decodes both images once. onDraw
 * reads those fields and degrees, which setDegrees changes for every instance.
 */
package com.solmemex.magnifying.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.solmemex.magnifying.R;

public class ToolLevelSurView extends View {
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;
    public Paint paint;
    public float centerX;
    public float centerY;
    public float offset = 11f;
    public int screenWidth;
    public PaintFlagsDrawFilter drawFilter;//用于平滑图片
    public static float degrees;

    public ToolLevelSurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Matrix();
        paint = new Paint();

        screenWidth = ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();
        paint.setAntiAlias(true);//设置画笔抗锯齿
        paint.setStrokeWidth(10f);
        paint.setColor(Color.parseColor("#009EFF"));

        // With a screen width of 1080, centerX is 972 and centerY is 1080 - 972 = 108, so the
        // pivot sits 108 pixels from the right and top.
        centerX = screenWidth * 0.9f;
        centerY = screenWidth - centerX;

        leftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.level_bottom);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.level_top);
        drawFilter=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public static float getDegrees() {
        return degrees;
    }

    public static void setDegrees(float degrees) {
        ToolLevelSurView.degrees = degrees;
    }


    /*
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.rotate(degrees, centerX, centerY);
        // Both images use the pivot's y and turn with it. At centerX 972, the right image starts
        // at x 961 and the left one at x 617.
        canvas.drawBitmap(rightBitmap, centerX - offset, centerY, paint);
        canvas.drawBitmap(leftBitmap, (centerX - 366) + offset, centerY, paint);
    }
}
