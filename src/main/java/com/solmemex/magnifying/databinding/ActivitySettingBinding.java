/*
 * Keeps final references to the four named views of the settings layout, so screen code can reach
 * them without looking them up by id. A subclass constructor finds each view and passes it in with
 * the root view. The base constructor records the binding component, the root and the field count
 * before any field is assigned.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView secondText;

    /**
     * Views must arrive in this parameter order. The subclass reads them from array slots whose
     * numbering is different.
     */
    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout firstLayout,
            TextView firstText,
            FrameLayout rootLayout,
            TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.rootLayout = rootLayout;
        this.secondText = secondText;
    }
}
