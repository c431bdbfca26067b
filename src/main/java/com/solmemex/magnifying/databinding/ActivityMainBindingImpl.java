/*
 * Turns an inflated main layout into an ActivityMainBinding. The static table gives each view id a
 * slot, mapBindings walks the tree into a 15-slot array, and the array constructor casts the slots
 * into the superclass fields in parameter order. mDirtyFlags, guarded by this, is the only mutable
 * state: invalidateAll raises it and requests a rebind, executeBindings lowers it, and
 * hasPendingBindings reads it. No variables or observed fields exist, so nothing on screen is ever
 * bound.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmemex.magnifying.R;

/**
 * Binding for a layout with no variables and no expressions: it looks up the views once.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Ids run from 1 to 14 because slot 0 is reserved for the root. Changing a number here
        // means changing the bindings index that the array constructor reads for that view.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.view_tag, 2);
        sViewsWithIds.put(R.id.layout_tab_home, 3);
        sViewsWithIds.put(R.id.iv_tab_home, 4);
        sViewsWithIds.put(R.id.tv_tab_home, 5);
        sViewsWithIds.put(R.id.layout_tab_tools, 6);
        sViewsWithIds.put(R.id.iv_tab_tools, 7);
        sViewsWithIds.put(R.id.tv_tab_tools, 8);
        sViewsWithIds.put(R.id.layout_tab_scan, 9);
        sViewsWithIds.put(R.id.iv_tab_scan, 10);
        sViewsWithIds.put(R.id.tv_tab_scan, 11);
        sViewsWithIds.put(R.id.layout_tab_mine, 12);
        sViewsWithIds.put(R.id.iv_tab_mine, 13);
        sViewsWithIds.put(R.id.tv_tab_mine, 14);
    }
    /**
     * Non-zero from the start, so hasPendingBindings is true even before invalidateAll runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots are the root at slot 0 plus the 14 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in superclass parameter order, not slot order. iv_tab_home (slot 4) is
        // first, iv_tab_mine (slot 13) second, and view_pager (slot 1) next to last. A view of a
        // different type in any slot makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (androidx.viewpager2.widget.ViewPager2) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tree has already been mapped, so the root's plain tag is reset before setRootTag
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind. The first executeBindings clears it.
        invalidateAll();
    }

    /**
     * @return True if the binding has pending, unprocessed binding changes
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts, including the initial -1.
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
        // Accepts any id and drops the value, because no variables are declared.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Executes pending data bindings
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expression exists, so clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observed-field count passed to super is 0, so there is no field whose change could
        // request a rebind.
        return false;
    }
}
