/*
 * Abstract binding for the Fby screen that holds a container, a GaugeView and four TextViews. The
 * Impl finds them in the inflated layout, and the constructor stores them in final fields.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solmemex.magnifying.wiget.GaugeView;

/**
 * Views of activity_fby.xml that the screen uses.
 */
public abstract class ActivityFbyBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout layoutContainer;

    /**
     * magneticView is the app's own GaugeView, so the Impl must cast its slot to that class, not
     * to a plain View.
     */
    @NonNull
    public final GaugeView magneticView;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    @NonNull
    public final TextView textTitle;

    /**
     * The parameter order fixes how the Impl's super call must line up its casts, one argument per
     * field.
     */
    protected ActivityFbyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout layoutContainer,
            GaugeView magneticView,
            TextView textFirst,
            TextView textSecond,
            TextView textThird,
            TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
        this.magneticView = magneticView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textTitle = textTitle;
    }
}
