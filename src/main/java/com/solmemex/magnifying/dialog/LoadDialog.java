/*
 * Loading dialog that plays an animated GIF above an optional message. The message can be set
 * before or after the view exists. updateMessage stores it and, if the view is already built,
 * writes it at once; building the view applies any message already stored.
 */
package com.solmemex.magnifying.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmemex.magnifying.R;

import com.mylhyl.circledialog.AbsBaseCircleDialog;

import app.core.IntCallback;
import com.bumptech.glide.Glide;

public class LoadDialog extends AbsBaseCircleDialog {

    /**
     * Null until the view is created, which is why updateMessage checks it before writing.
     */
    public TextView mMessageView;
    public String mMessage;

    public static LoadDialog newInstance(boolean cancelable){
        LoadDialog dialog = new LoadDialog();
        dialog.A(0.8f);
        dialog.setCancelable(true);
        dialog.q(cancelable);
        dialog.u(Gravity.CENTER);
        dialog.p(Color.parseColor("#00000000"));

        return dialog;
    }


    /**
     * Keeps the message for a later view build and also updates the visible text if the view
     * already exists.
     */
    public void updateMessage(IntCallback callback, String message){
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    @Override
    public View l(Context context, LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.dialog_load, container, false);
        mMessageView = view.findViewById(R.id.title);
        ImageView imageView = view.findViewById(R.id.loading_iv);
        Glide.with(context).asGif().load(R.drawable.loading).into(imageView);

        // A null or empty message leaves the layout's default title text in place.
        if (!TextUtils.isEmpty(mMessage)) {
            mMessageView.setText(mMessage);
        }

        return view;
    }
}
