/*
 * Abstract binding that holds nine views of the login layout: two EditTexts, an ImageView, a
 * FrameLayout container, two LinearLayouts and three TextViews. The Impl subclass finds them in
 * the inflated tree and passes them to the constructor, which stores each in its final field.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_login_daohang19.xml that the screen uses.
 */
public abstract class ActivityLoginDaohang19Binding extends ViewDataBinding {
    @NonNull
    public final EditText editAccount;

    @NonNull
    public final EditText editPassword;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final FrameLayout layoutContainer;

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textTitle;

    /**
     * Stores each argument in its field unchanged. The parameter order is the contract the Impl's
     * super call must follow, argument for argument.
     */
    protected ActivityLoginDaohang19Binding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText editAccount,
            EditText editPassword,
            ImageView imageIcon,
            FrameLayout layoutContainer,
            LinearLayout layoutFirst,
            LinearLayout layoutSecond,
            TextView textFirst,
            TextView textSecond,
            TextView textTitle) {
        // The superclass is set up with the component, root and observed-field count before any
        // view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.editAccount = editAccount;
        this.editPassword = editPassword;
        this.imageIcon = imageIcon;
        this.layoutContainer = layoutContainer;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textTitle = textTitle;
    }
}
