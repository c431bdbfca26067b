/*
 * Holds final references to the share screen's three named views: a container, an icon and a
 * title. A subclass constructor locates them in the inflated tree and passes them in. They never
 * change afterwards.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityShareAppBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final TextView shareTitle;

    /**
     * The order here is rootLayout, shareIcon, shareTitle. The subclass maps these to slots 3, 1
     * and 2.
     */
    protected ActivityShareAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout rootLayout,
            ImageView shareIcon,
            TextView shareTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.shareIcon = shareIcon;
        this.shareTitle = shareTitle;
    }
}
