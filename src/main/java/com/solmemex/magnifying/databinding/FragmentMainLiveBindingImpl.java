/*
 * Binds a layout whose root is a RelativeLayout. A static table maps eleven view ids to slots 1–11
 * of an array that mapBindings fills, and slot 0 holds the root; the constructor hands those views
 * to the superclass. No variables or observable fields take part, so the only state is a dirty
 * flag. It is marked pending during construction and cleared when executeBindings runs.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmemex.magnifying.R;

public class FragmentMainLiveBindingImpl extends FragmentMainLiveBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each entry pairs a view id with its slot in the bindings array; the slots must stay
        // within 1–11 because mapBindings is asked for 12 slots below.
        sViewsWithIds.put(R.id.fileTypesLayout, 1);
        sViewsWithIds.put(R.id.iconTextView, 2);
        sViewsWithIds.put(R.id.identifyFileTypesLayout, 3);
        sViewsWithIds.put(R.id.addressBookIconTextView, 4);
        sViewsWithIds.put(R.id.appBackupRestoreLayout, 5);
        sViewsWithIds.put(R.id.appBackupRestoreIconTextView, 6);
        sViewsWithIds.put(R.id.customFileTypesLayout, 7);
        sViewsWithIds.put(R.id.smsIconTextView, 8);
        sViewsWithIds.put(R.id.smsCallLogBackupRestoreLayout, 9);
        sViewsWithIds.put(R.id.smsCallLogIconTextView, 10);
        sViewsWithIds.put(R.id.addressBookBackupRestoreLayout, 11);
    }
    /**
     * Starts at -1 so the binding counts as pending even before invalidateAll runs; 1 means a
     * rebind is queued and 0 means bindings have been executed.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FragmentMainLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 12: slot 0 for the root plus the 11 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public FragmentMainLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's parameter order, not slot order, which is why slot 11
        // comes last; if a slot's view type differs from its cast, construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding on it, so the binding
        // can later be found from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind so that executeBindings runs once.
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
        // No layout variables exist here, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Executes pending data bindings
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only clears the flag, and hasPendingBindings returns
            // false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }
}
