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
    public final FrameLayout a;

    @NonNull
    public final CompassView b;

    @NonNull
    public final TextView d;

    @NonNull
    public final TextView e;

    @NonNull
    public final TextView f;

    protected ActivityNorthBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout a,
            CompassView b,
            TextView d,
            TextView e,
            TextView f) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
