/*
 * Abstract binding that holds the horizontal screen's banner container and angle TextView. The
 * Impl passes them to the constructor, which stores each in a final field.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_horizontal.xml that the screen uses.
 */
public abstract class ActivityHorizontalBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final TextView tvAngle;

    /**
     * Banner first, angle second: the Impl's super call must keep this order.
     */
    protected ActivityHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout bannerContainer,
            TextView tvAngle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.tvAngle = tvAngle;
    }
}
