package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solmemex.magnifying.wiget.GaugeView;

/**
 * Views of activity_magnetic.xml that the screen uses.
 */
public abstract class ActivityMagneticBinding extends ViewDataBinding {
    @NonNull
    public final TextView a;

    @NonNull
    public final GaugeView b;

    @NonNull
    public final TextView c;

    @NonNull
    public final TextView d;

    @NonNull
    public final TextView e;

    @NonNull
    public final TextView f;

    @NonNull
    public final TextView g;

    @NonNull
    public final TextView h;

    @NonNull
    public final TextView i;

    protected ActivityMagneticBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView a,
            GaugeView b,
            TextView c,
            TextView d,
            TextView e,
            TextView f,
            TextView g,
            TextView h,
            TextView i) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
