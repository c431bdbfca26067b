/*
 * Holds the privacy screen's single banner container as a final field. The concrete subclass
 * passes in slot 1 of its lookup array.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrivacyBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout bannerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
    }
}
