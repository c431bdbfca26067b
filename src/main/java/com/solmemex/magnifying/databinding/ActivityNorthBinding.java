/*
 * Holds the five views of the north screen as final fields set once by the concrete subclass: an
 * ad FrameLayout, the CompassView, and TextViews for degree, lock and direction.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solmemex.magnifying.wiget.CompassView;

/**
 * Views of activity_north.xml that the screen uses.
 */
public abstract class ActivityNorthBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout northAd;

    @NonNull
    public final CompassView northCompass;

    @NonNull
    public final TextView northDegree;

    @NonNull
    public final TextView northLock;

    @NonNull
    public final TextView northDirection;

    /**
     * Positional: the subclass passes slot 5 as northAd and slot 1 as northDirection. The three
     * TextView parameters share a type, so reordering them compiles but swaps views.
     */
    protected ActivityNorthBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout northAd,
            CompassView northCompass,
            TextView northDegree,
            TextView northLock,
            TextView northDirection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.northAd = northAd;
        this.northCompass = northCompass;
        this.northDegree = northDegree;
        this.northLock = northLock;
        this.northDirection = northDirection;
    }
}
