// Stand-in for the AMap SDK's MapView: a plain view (no map tiles) that draws the markers and
// the my-location dot, turns a tap into a map click and keeps the camera across saved state.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class MapView extends View {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (c != null) {
            getMap().camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2]);
        }
    }

    /** Restarts the location source that onPause's owner may have stopped, while my-location is on. */
    public void onResume() {
        if (map != null && map.myLocationEnabled) {
            map.setMyLocationEnabled(true);
        }
    }

    /** Nothing is rendered in the background, so there is nothing to pause. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = getMap().camera;
        outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    public void onDestroy() {
        if (map != null) {
            map.markers.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 228, 220));
        if (map == null) {
            return;
        }
        float r = 6 * getResources().getDisplayMetrics().density;
        // Every marker is drawn as the same red dot, whatever icon its options carry, unlike the
        // AMap MapView, which draws the marker's icon.
        paint.setColor(Color.RED);
        for (MarkerOptions m : map.markers) {
            if (m.position != null) {
                float[] p = map.toScreen(m.position);
                canvas.drawCircle(p[0], p[1], r, paint);
            }
        }
        if (map.myLocation != null) {
            float[] p = map.toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[0], p[1], r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is handled, as a tap at that point: dragging and pinching never pan
        // or zoom the camera, unlike the AMap MapView.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            getMap().click(event.getX(), event.getY());
            performClick();
        }
        return true;
    }
}
