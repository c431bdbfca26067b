// Stand-in for the circle dialog library's base dialog (com.mylhyl.circledialog.AbsBaseCircleDialog), a DialogFragment.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class AbsBaseCircleDialog extends DialogFragment {
    private int radius;
    private int backgroundColor = Color.WHITE;
    private float width = 0.8f;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.CENTER;
    private float dimAmount = -1f;

    /** Builds the dialog's content view. */
    public abstract View l(Context context, LayoutInflater inflater, ViewGroup container);

    /** Corner radius in dp. */
    public void x(int radius) {
        this.radius = radius;
    }

    /** Background colour of the dialog window. */
    public void p(int color) {
        backgroundColor = color;
    }

    /** Width as a fraction of the screen width. */
    public void A(float width) {
        this.width = width;
    }

    /** Whether a touch outside the dialog cancels it. */
    public void q(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    /** Gravity of the window on the screen. */
    public void u(int gravity) {
        this.gravity = gravity;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return l(requireContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        // Dialog.setCanceledOnTouchOutside(true) would also make a non-cancelable dialog cancelable.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside && isCancelable());
        Window window = dialog.getWindow();
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(radius * getResources().getDisplayMetrics().density);
        window.setBackgroundDrawable(background);
        window.setGravity(gravity);
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * width), WindowManager.LayoutParams.WRAP_CONTENT);
        if (dimAmount >= 0) {
            window.setDimAmount(dimAmount);
        }
    }
}
