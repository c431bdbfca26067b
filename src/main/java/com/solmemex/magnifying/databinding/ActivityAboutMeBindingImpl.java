/*
 * Builds the about-me binding in two steps: the two-argument constructor has mapBindings walk the
 * root into a six-slot array, and the three-argument one casts each slot into its typed field.
 * mDirtyFlags is the only state; invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings tests it.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmemex.magnifying.R;

/**
 * Binding for a layout with no variables and no expressions: it looks up the views once.
 */
public class ActivityAboutMeBindingImpl extends ActivityAboutMeBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 0 is the root, so ids take 1 to 5 and the array size passed to mapBindings is 6. A
        // new view id needs the next slot and a larger count.
        sViewsWithIds.put(R.id.image_icon, 1);
        sViewsWithIds.put(R.id.text_name, 2);
        sViewsWithIds.put(R.id.text_version, 3);
        sViewsWithIds.put(R.id.text_qq, 4);
        sViewsWithIds.put(R.id.layout_container, 5);
    }
    /**
     * Starting at -1, with every bit set, means the binding reports pending work until
     * executeBindings first runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityAboutMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityAboutMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes must match the slots above: layout_container was put at 5, so bindings[5] is
        // cast to FrameLayout.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, once every field is assigned, so the rebind it requests finds a fully built
        // object.
        invalidateAll();
    }

    /**
     * @return True if the binding has pending, unprocessed binding changes
     */
    @Override
    public boolean hasPendingBindings() {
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
