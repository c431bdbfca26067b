/*
 * Binds a layout whose root is a ScrollView. It takes twenty-two views, found by id, into slots
 * 1–22 of an array built by mapBindings and passes them to the superclass constructor, with the
 * root in slot 0. The binding declares no variables and tracks no observable fields, so its whole
 * state is one dirty flag. invalidateAll sets that flag during construction, hasPendingBindings
 * reads it and executeBindings clears it.
 */
package com.solmemex.magnifying.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solmemex.magnifying.R;

public class FragmentMineNewBindingImpl extends FragmentMineNewBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers follow the order of the entries; a new view needs the next free slot, 23,
        // and a matching increase of the 23 passed to mapBindings.
        sViewsWithIds.put(R.id.td_mine_setting, 1);
        sViewsWithIds.put(R.id.iv_mine_logo, 2);
        sViewsWithIds.put(R.id.iv_vip, 3);
        sViewsWithIds.put(R.id.ll_mine_share, 4);
        sViewsWithIds.put(R.id.rl_guanggao, 5);
        sViewsWithIds.put(R.id.tv_guanggao, 6);
        sViewsWithIds.put(R.id.tv_guanggao1, 7);
        sViewsWithIds.put(R.id.iv_iosshare, 8);
        sViewsWithIds.put(R.id.vip_power, 9);
        sViewsWithIds.put(R.id.ll_vip_one, 10);
        sViewsWithIds.put(R.id.ll_vip_two, 11);
        sViewsWithIds.put(R.id.ll_vip_threee, 12);
        sViewsWithIds.put(R.id.ll_vip_four, 13);
        sViewsWithIds.put(R.id.ll_vip_fivee, 14);
        sViewsWithIds.put(R.id.ll_vip_six, 15);
        sViewsWithIds.put(R.id.ll_vip_seven, 16);
        sViewsWithIds.put(R.id.ll_vip_eight, 17);
        sViewsWithIds.put(R.id.ll_vip_nine, 18);
        sViewsWithIds.put(R.id.ll_vip_ten, 19);
        sViewsWithIds.put(R.id.ll_vip_eleven, 20);
        sViewsWithIds.put(R.id.ll_vip_twelve, 21);
        sViewsWithIds.put(R.id.my_view, 22);
    }
    /**
     * Any nonzero value means bindings are pending; -1 covers the time before invalidateAll sets
     * the flag to 1.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ScrollView mboundView0;

    public FragmentMineNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root in slot 0 and slots 1 through 22 from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    public FragmentMineNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the superclass's parameter order, which differs from slot order (slot 22
        // comes first, then 12–15, then 1); each cast must match the view type of that id in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the root tag and then calling setRootTag lets this binding be looked up from
        // the root view afterwards.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first rebind; with no binding expressions, that rebind only resets the flag.
        invalidateAll();
    }

    /**
     * @return True if the binding has pending, unprocessed binding changes
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use when
            // writing it.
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
        // Every variable id is accepted and ignored, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Executes pending data bindings
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting the flag to 0 is the only work done; no view is updated.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field because nothing observable is registered.
        return false;
    }
}
