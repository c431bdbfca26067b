/*
 * Abstract binding that exposes the get-position layout's map, its location and zoom controls, the
 * address and coordinate texts, a copy control and a banner container. The Impl subclass finds the
 * views and passes them in, and the constructor stores each in a final public field.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;

/**
 * Views of activity_get_position.xml that the screen uses.
 */
public abstract class ActivityGetPositionBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final ImageView ivLocation;

    /**
     * ivZoomIn and ivZoomOut are typed as TextView, so code that uses them must treat them as text
     * views, not images.
     */
    @NonNull
    public final TextView ivZoomIn;

    @NonNull
    public final TextView ivZoomOut;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvLatitude;

    @NonNull
    public final TextView tvLongitude;

    /**
     * Nine views are passed in a fixed order, and the Impl's super call must follow that order
     * exactly.
     */
    protected ActivityGetPositionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout bannerContainer,
            ImageView ivLocation,
            TextView ivZoomIn,
            TextView ivZoomOut,
            MapView mapView,
            TextView tvAddress,
            TextView tvCopy,
            TextView tvLatitude,
            TextView tvLongitude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.ivLocation = ivLocation;
        this.ivZoomIn = ivZoomIn;
        this.ivZoomOut = ivZoomOut;
        this.mapView = mapView;
        this.tvAddress = tvAddress;
        this.tvCopy = tvCopy;
        this.tvLatitude = tvLatitude;
        this.tvLongitude = tvLongitude;
    }
}
