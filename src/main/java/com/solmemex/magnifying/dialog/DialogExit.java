/*
 * Shows a confirm/cancel dialog whose message is chosen by a type number, which newInstance stores
 * in a static field. Confirm reports 1 to the registered callback and dismisses the dialog; cancel
 * only dismisses it.
 */
package com.solmemex.magnifying.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.solmemex.magnifying.R;

import app.core.IntCallback;

public class DialogExit extends AbsBaseCircleDialog {
    /**
     * Static, so every instance shares it: creating a second dialog before the first one builds
     * its view changes the first dialog's message too.
     */
    public static int sMessageType;

    public IntCallback mCallback;

    public static DialogExit newInstance(int type){
        sMessageType = type;

        DialogExit dialog = new DialogExit();
        dialog.x(16);
        dialog.p(Color.parseColor("#ffffff"));

        return dialog;
    }

    public void setCallback(IntCallback callback){
        mCallback = callback;
    }

    @Override
    public View l(Context context, LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.dialog_layout_exit, container, false);

        TextView textView = view.findViewById(R.id.message);
        // Types 1–4 pick a prompt (log out of the account, not yet logged in, microphone and
        // storage permission, VIP not yet opened); any other value keeps the layout's own text.
        if (sMessageType == 1) {
            textView.setText("是否退出账户？");
        }else if (sMessageType == 2) {
            textView.setText("还未登录，是否立即登录？");
        }else if (sMessageType == 3) {
            textView.setText("麦克风录音权限和存储权限用于识别声音信息，用于正常使用分贝仪功能，请授予麦克风录音和存储权限");
        }else if (sMessageType == 4) {
            textView.setText("还未开通vip，是否立即开通?");
        }

        view.findViewById(R.id.btcancel).setOnClickListener(v -> onCancelClick(v));
        view.findViewById(R.id.btconfirm).setOnClickListener(v -> onConfirmClick(v));

        return view;
    }

    //取消
    private void onCancelClick(View v) {
        dismiss();
    }

    //确定
    private void onConfirmClick(View v) {
        // setCallback must be called before confirm can be tapped, because mCallback is used here
        // without a null check.
        mCallback.accept(1);
        dismiss();
    }
}
