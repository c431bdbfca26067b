/*
 * Abstract binding that exposes five views of the about-me layout as final fields. The Impl
 * subclass finds them in the inflated tree and passes them to the constructor in parameter order.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_about_me.xml that the screen uses.
 */
public abstract class ActivityAboutMeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final FrameLayout layoutContainer;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textQq;

    @NonNull
    public final TextView textVersion;

    /**
     * Hands the component, root and observed-field count to ViewDataBinding, then stores each
     * view. The argument order must match the Impl's super call, or views land in the wrong
     * fields.
     */
    protected ActivityAboutMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon,
            FrameLayout layoutContainer,
            TextView textName,
            TextView textQq,
            TextView textVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.layoutContainer = layoutContainer;
        this.textName = textName;
        this.textQq = textQq;
        this.textVersion = textVersion;
    }
}
