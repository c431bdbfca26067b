/*
 * Holds ten views of the register screen as final fields set once by the concrete subclass. They
 * are phone, code and password fields, the password eye icon, the phone and password rows, a
 * header, and title, send-code and submit labels.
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

public abstract class ActivityRegisterDaohang19Binding extends ViewDataBinding {
    @NonNull
    public final EditText codeEdit;

    @NonNull
    public final ImageView eyeIcon;

    @NonNull
    public final FrameLayout headerLayout;

    @NonNull
    public final EditText passwordEdit;

    @NonNull
    public final LinearLayout passwordLayout;

    @NonNull
    public final EditText phoneEdit;

    @NonNull
    public final LinearLayout phoneLayout;

    @NonNull
    public final TextView sendCodeText;

    @NonNull
    public final TextView submitText;

    @NonNull
    public final TextView titleText;

    /**
     * Positional: the subclass passes slot 2 as codeEdit, slot 3 as passwordEdit and slot 1 as
     * phoneEdit. The three EditTexts share a type, so a swap would compile and send input to the
     * wrong field.
     */
    protected ActivityRegisterDaohang19Binding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText codeEdit,
            ImageView eyeIcon,
            FrameLayout headerLayout,
            EditText passwordEdit,
            LinearLayout passwordLayout,
            EditText phoneEdit,
            LinearLayout phoneLayout,
            TextView sendCodeText,
            TextView submitText,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEdit = codeEdit;
        this.eyeIcon = eyeIcon;
        this.headerLayout = headerLayout;
        this.passwordEdit = passwordEdit;
        this.passwordLayout = passwordLayout;
        this.phoneEdit = phoneEdit;
        this.phoneLayout = phoneLayout;
        this.sendCodeText = sendCodeText;
        this.submitText = submitText;
        this.titleText = titleText;
    }
}
