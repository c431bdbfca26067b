/*
 * Holds final references to the live fragment's scale controls. Five LinearLayout containers are
 * each paired by name with a TextView, and a separate permission tip layout is held too. A
 * subclass finds each view in the inflated tree and passes it to the constructor, which assigns
 * every field once.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMainLiveBinding extends ViewDataBinding {
    /**
     * Declared first but passed last to the constructor.
     */
    @NonNull
    public final LinearLayout layoutPermissionTip;

    @NonNull
    public final LinearLayout layoutScale10;

    @NonNull
    public final LinearLayout layoutScale12;

    @NonNull
    public final LinearLayout layoutScale13;

    @NonNull
    public final LinearLayout layoutScale14;

    @NonNull
    public final LinearLayout layoutScale16;

    @NonNull
    public final TextView tvScale10;

    @NonNull
    public final TextView tvScale12;

    @NonNull
    public final TextView tvScale13;

    @NonNull
    public final TextView tvScale14;

    @NonNull
    public final TextView tvScale16;

    /**
     * The scale layouts come first, then the five scale text views, with layoutPermissionTip last.
     * All six layouts share one type, so passing them in field-declaration order would compile and
     * silently store the tip layout as layoutScale10.
     */
    protected FragmentMainLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layoutScale10,
            LinearLayout layoutScale12,
            LinearLayout layoutScale13,
            LinearLayout layoutScale14,
            LinearLayout layoutScale16,
            TextView tvScale10,
            TextView tvScale12,
            TextView tvScale13,
            TextView tvScale14,
            TextView tvScale16,
            LinearLayout layoutPermissionTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutScale10 = layoutScale10;
        this.layoutScale12 = layoutScale12;
        this.layoutScale13 = layoutScale13;
        this.layoutScale14 = layoutScale14;
        this.layoutScale16 = layoutScale16;
        this.tvScale10 = tvScale10;
        this.tvScale12 = tvScale12;
        this.tvScale13 = tvScale13;
        this.tvScale14 = tvScale14;
        this.tvScale16 = tvScale16;
        this.layoutPermissionTip = layoutPermissionTip;
    }
}
