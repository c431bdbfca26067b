/*
 * Holds five views of the report screen as final fields set once by the concrete subclass: two
 * EditTexts for contact and content, a container, and hint and title labels.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityReportBinding extends ViewDataBinding {
    @NonNull
    public final EditText contactEdit;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView titleText;

    /**
     * Positional: slot 1 arrives as contactEdit and slot 2 as contentEdit. Both are EditTexts, so
     * swapping them compiles.
     */
    protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText contactEdit,
            FrameLayout container,
            EditText contentEdit,
            TextView hintText,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactEdit = contactEdit;
        this.container = container;
        this.contentEdit = contentEdit;
        this.hintText = hintText;
        this.titleText = titleText;
    }
}
