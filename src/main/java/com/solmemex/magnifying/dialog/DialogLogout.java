/*
 * Dialog with a text field: confirm passes the field's current text to an InputCallback and
 * dismisses the dialog, while cancel only dismisses it.
 */
package com.solmemex.magnifying.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.solmemex.magnifying.R;

public class DialogLogout extends AbsBaseCircleDialog {

    /**
     * Receives the entered text when confirm is tapped; the text may be empty.
     */
    public interface InputCallback {
        void onInput(String text);
    }

    public InputCallback mCallback;

    public static DialogLogout newInstance(){
        DialogLogout dialog = new DialogLogout();
        return dialog;
    }

    public void setCallback(InputCallback callback) {
        mCallback = callback;
    }

    @Override
    public View l(Context context, LayoutInflater inflater, ViewGroup container) {

        final View view = inflater.inflate(R.layout.dialog_layout_logout, container, false);

        view.findViewById(R.id.btcancel).setOnClickListener(v -> onCancelClick(v));

        EditText editText = view.findViewById(R.id.edittext);
        // The lambda captures the EditText, so the text is read at click time rather than when the
        // view is built.
        view.findViewById(R.id.btconfirm).setOnClickListener(v -> onConfirmClick(editText, v));
        return view;
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(EditText editText, View v) {
        // setCallback is needed beforehand, since mCallback is dereferenced directly.
        mCallback.onInput(editText.getText().toString());
        dismiss();
    }
}
