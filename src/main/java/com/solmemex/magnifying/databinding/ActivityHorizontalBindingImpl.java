/*
 * Builds the horizontal screen's binding: mapBindings fills three slots with the root
 * LinearLayout, the angle TextView and the banner FrameLayout, and the cast constructor passes the
 * last two to the parent. A rebind only clears mDirtyFlags, since nothing is bound from data.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmemex.magnifying.R;

/**
 * Binding for a layout with no variables and no expressions: it looks up the views once.
 */
public class ActivityHorizontalBindingImpl extends ActivityHorizontalBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // tv_angle takes slot 1 and banner_container takes slot 2; with the root at 0, that makes
        // 3 slots.
        sViewsWithIds.put(R.id.tv_angle, 1);
        sViewsWithIds.put(R.id.banner_container, 2);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityHorizontalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityHorizontalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects the banner first, so bindings[2] comes before bindings[1].
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @return True if the binding has pending, unprocessed binding changes
     */
    @Override
    public boolean hasPendingBindings() {
        // Synchronized on this, the same lock that invalidateAll and executeBindings use when they
        // write the flags, so a reader on another thread sees their latest value.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to 1 rather than keeping -1, because any non-zero value is enough to
            // report pending work.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Executes pending data bindings
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
