/*
 * Abstract binding for the magnetic screen: a GaugeView plus eight TextViews for the switch, the
 * value, max, min and state, and the X, Y and Z readings. A subclass supplies them through the
 * constructor, which stores each in a final public field that the screen reads and writes.
 */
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
    public final TextView magneticSwitch;

    @NonNull
    public final GaugeView magneticGauge;

    @NonNull
    public final TextView magneticValue;

    @NonNull
    public final TextView magneticMax;

    @NonNull
    public final TextView magneticMin;

    @NonNull
    public final TextView magneticState;

    @NonNull
    public final TextView magneticX;

    @NonNull
    public final TextView magneticY;

    @NonNull
    public final TextView magneticZ;

    /**
     * A subclass's super call must match the parameter order, switch first and Z last. Swapping
     * two TextViews still compiles but binds the wrong labels.
     */
    protected ActivityMagneticBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView magneticSwitch,
            GaugeView magneticGauge,
            TextView magneticValue,
            TextView magneticMax,
            TextView magneticMin,
            TextView magneticState,
            TextView magneticX,
            TextView magneticY,
            TextView magneticZ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magneticSwitch = magneticSwitch;
        this.magneticGauge = magneticGauge;
        this.magneticValue = magneticValue;
        this.magneticMax = magneticMax;
        this.magneticMin = magneticMin;
        this.magneticState = magneticState;
        this.magneticX = magneticX;
        this.magneticY = magneticY;
        this.magneticZ = magneticZ;
    }
}
