/*
 * Two-button dialog that reports 1 to an IntCallback on confirm and closes on either button.
 */
package com.solmemex.magnifying.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.solmemex.magnifying.R;

import app.core.IntCallback;

public class DialogLogoutOk extends AbsBaseCircleDialog {

    public IntCallback mCallback;

    public static DialogLogoutOk newInstance(){
        DialogLogoutOk dialog = new DialogLogoutOk();
        return dialog;
    }

    public void setCallback(IntCallback callback) {
        mCallback = callback;
    }

    @Override
    public View l(Context context, LayoutInflater inflater, ViewGroup container) {

        final View view = inflater.inflate(R.layout.dialog_layout_logout_ok, container, false);

        view.findViewById(R.id.btcancel).setOnClickListener(v -> onCancelClick(v));

        view.findViewById(R.id.btconfirm).setOnClickListener(v -> onConfirmClick(v));
        return view;
    }

    /**
     * Cancel never invokes the callback, so callers only hear about a confirm.
     */
    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // The value is always 1 and only signals that confirm was chosen; setCallback must be
        // called before the dialog can be confirmed.
        mCallback.accept(1);
        dismiss();
    }
}
