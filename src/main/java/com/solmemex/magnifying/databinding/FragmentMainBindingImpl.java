/*
 * Builds the main fragment's binding from one walk of the inflated tree. It casts sixteen slots
 * into FragmentMainBinding and keeps the FrameLayout root as mboundView0. The dirty flag is the
 * only state, and a rebind just clears it because the layout has no expressions.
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
public class FragmentMainBindingImpl extends FragmentMainBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Ids fill slots 1 to 16 in put order. Each vip image directly follows its button, as
        // iv_vip_tcy at 5 follows btn_tcy at 4.
        sViewsWithIds.put(R.id.btn_north, 1);
        sViewsWithIds.put(R.id.btn_level, 2);
        sViewsWithIds.put(R.id.btn_horizontal, 3);
        sViewsWithIds.put(R.id.btn_tcy, 4);
        sViewsWithIds.put(R.id.iv_vip_tcy, 5);
        sViewsWithIds.put(R.id.btn_decibel, 6);
        sViewsWithIds.put(R.id.iv_vip_decibel, 7);
        sViewsWithIds.put(R.id.btn_get_position, 8);
        sViewsWithIds.put(R.id.iv_vip_position, 9);
        sViewsWithIds.put(R.id.btn_test_speed, 10);
        sViewsWithIds.put(R.id.iv_vip_speed, 11);
        sViewsWithIds.put(R.id.btn_ocr, 12);
        sViewsWithIds.put(R.id.iv_vip_ocr, 13);
        sViewsWithIds.put(R.id.btn_privacy, 14);
        sViewsWithIds.put(R.id.location_tip, 15);
        sViewsWithIds.put(R.id.permission_tip, 16);
    }
    /**
     * -1 keeps the binding pending until invalidateAll writes 1 and executeBindings writes 0.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots = one root slot plus sixteen ids. This count must track sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: btnDecibel, the first view argument, reads slot 6 from R.id.btn_decibel.
        // permissionTip, the last, reads slot 16. If the slot indices and the casts do not match
        // the inflated views, construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root tag consumed by mapBindings, then attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // hasPendingBindings is true for 1 and for the starting -1. It is false only after
            // executeBindings.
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
        // Requests the rebind after releasing the lock on this object.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so a rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so the result is always false.
        return false;
    }
}
