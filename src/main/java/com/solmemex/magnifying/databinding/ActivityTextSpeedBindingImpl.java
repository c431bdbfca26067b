/*
 * Walks the speed screen's inflated tree once, collects ten slots and passes nine of them, cast to
 * their types, to ActivityTextSpeedBinding. The root stays in mboundView0. The layout has nothing
 * to evaluate, so the dirty flag is the only state. invalidateAll raises it and requests a rebind,
 * and executeBindings lowers it again.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmemex.magnifying.R;

/**
 * Binding for a layout with no variables and no expressions. It only looks up views once and
 * tracks a dirty flag.
 */
public class ActivityTextSpeedBindingImpl extends ActivityTextSpeedBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The speed gauge takes slot 1. The ids then fill slots 2 to 9 in the order they are put
        // here, ending with layout_container at 9.
        sViewsWithIds.put(R.id.speed_gauge, 1);
        sViewsWithIds.put(R.id.speed_text, 2);
        sViewsWithIds.put(R.id.max_speed_text, 3);
        sViewsWithIds.put(R.id.distance_text, 4);
        sViewsWithIds.put(R.id.altitude_text, 5);
        sViewsWithIds.put(R.id.longitude_text, 6);
        sViewsWithIds.put(R.id.latitude_text, 7);
        sViewsWithIds.put(R.id.start_text, 8);
        sViewsWithIds.put(R.id.layout_container, 9);
    }
    /**
     * -1 marks the binding pending until the constructor's invalidateAll sets 1 and a rebind
     * resets it to 0.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityTextSpeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots = the root at 0 plus nine ids at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ActivityTextSpeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: startText is the second argument and is read from slot 8, where R.id.start_text
        // was put. speedGauge is read from slot 1 and cast to GaugeView. A slot holding a
        // different view type throws ClassCastException during construction.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (com.solmemex.magnifying.wiget.GaugeView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag that mapBindings relied on, then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // hasPendingBindings reports true for 1 and for the initial -1. It reports false only
            // after executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist; any id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so the result is always false.
        return false;
    }
}
