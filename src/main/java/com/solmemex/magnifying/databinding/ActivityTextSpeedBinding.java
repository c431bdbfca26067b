/*
 * Exposes the speed screen's nine views as final fields so screen code can write readings straight
 * into them. These are a container, a start label, a GaugeView and six text fields for speed,
 * maximum speed, distance, altitude, longitude and latitude. A subclass passes each view in after
 * finding it in the inflated tree, and the references stay fixed from then on.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solmemex.magnifying.wiget.GaugeView;

public abstract class ActivityTextSpeedBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout layoutContainer;

    @NonNull
    public final TextView startText;

    @NonNull
    public final TextView speedText;

    /**
     * GaugeView comes from the app's wiget package. This class only stores the reference and never
     * configures it.
     */
    @NonNull
    public final GaugeView speedGauge;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView altitudeText;

    @NonNull
    public final TextView longitudeText;

    @NonNull
    public final TextView maxSpeedText;

    @NonNull
    public final TextView latitudeText;

    /**
     * Parameter order does not follow slot order: layoutContainer is first here but sits in the
     * last slot, 9. When a view is added, both lists must be updated together.
     */
    protected ActivityTextSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout layoutContainer,
            TextView startText,
            TextView speedText,
            GaugeView speedGauge,
            TextView distanceText,
            TextView altitudeText,
            TextView longitudeText,
            TextView maxSpeedText,
            TextView latitudeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
        this.startText = startText;
        this.speedText = speedText;
        this.speedGauge = speedGauge;
        this.distanceText = distanceText;
        this.altitudeText = altitudeText;
        this.longitudeText = longitudeText;
        this.maxSpeedText = maxSpeedText;
        this.latitudeText = latitudeText;
    }
}
