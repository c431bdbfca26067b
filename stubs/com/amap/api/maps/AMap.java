// Stand-in for the AMap SDK's map: keeps the camera, markers and location source (no tiles are
// rendered); its MapView draws the markers plainly on a Web Mercator projection.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<MarkerOptions> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    Location myLocation;
    boolean myLocationEnabled;
    private LocationSource locationSource;
    private OnMapClickListener onMapClickListener;
    private MyLocationStyle myLocationStyle;
    private int myLocationType;

    AMap(MapView view) {
        this.view = view;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // The style is only stored: the stub always draws the my-location point as a plain blue
        // dot, whatever interval, type or colours the style carries.
        myLocationStyle = style;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Enabling starts the location source, whose fixes become the drawn my-location dot. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        // With no location source set, enabling does nothing and no dot appears, whereas the AMap
        // SDK falls back on its own locating.
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> {
                myLocation = location;
                view.invalidate();
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /**
     * Returns nothing in this stub, unlike the AMap SDK, whose addMarker returns the Marker it
     * placed.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, MIN_ZOOM, MAX_ZOOM);
        view.invalidate();
    }

    /** No animation is drawn: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Width of the whole world in pixels at the current zoom (256 dp tiles). */
    private double worldSize() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** Screen position of a point, relative to the view's top left. */
    float[] toScreen(LatLng p) {
        double w = worldSize();
        return new float[]{(float) (view.getWidth() / 2f + (p.longitude - camera.target.longitude) / 360 * w),
                (float) (view.getHeight() / 2f + (mercatorY(p.latitude) - mercatorY(camera.target.latitude)) * w)};
    }

    void click(float x, float y) {
        if (onMapClickListener == null) {
            return;
        }
        double w = worldSize();
        double longitude = camera.target.longitude + (x - view.getWidth() / 2f) / w * 360;
        double my = mercatorY(camera.target.latitude) + (y - view.getHeight() / 2f) / w;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        onMapClickListener.onMapClick(new LatLng(latitude, longitude));
    }
}
