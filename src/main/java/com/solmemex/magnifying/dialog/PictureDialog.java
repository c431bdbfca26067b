/*
 * Bottom sheet with album and take-photo buttons that report 1 and 2 to an IntCallback and then
 * dismiss the dialog; a close icon only dismisses it. The album button is hidden under either of
 * two conditions checked while the view is built.
 */
package com.solmemex.magnifying.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.welvevan.aohang193.net.CacheUtils;
import com.solmemex.magnifying.R;

import app.core.IntCallback;
import app.util.AppUtils;

public class PictureDialog extends AbsBaseCircleDialog {

    public IntCallback mCallback;

    public static PictureDialog newInstance(){
        PictureDialog dialog = new PictureDialog();
        dialog.A(1f);
        dialog.setCancelable(true);
        dialog.q(true);
        dialog.x(15);
        dialog.p(Color.parseColor("#1D1B1E"));
        dialog.u(Gravity.BOTTOM);

        return dialog;
    }

    public void setCallback(IntCallback callback){
        mCallback = callback;
    }
    @Override
    public View l(Context context, LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.dialog_picture, container, false);
        // Hides the album button when CacheUtils.getNumberFlag() returns 1 or when the manifest
        // meta-data read by AppUtils.getMetaData equals a fixed channel string; getMetaData must
        // return non-null here, because equals is called on its result.
        if (CacheUtils.getNumberFlag() == 1 || AppUtils.getMetaData(context, "UMENG_CHANNEL").equals("vivo")) {
            view.findViewById(R.id.dialog_picture_album_btn).setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden; a GONE view gets no clicks, so
        // only a visible album button can report 1.
        view.findViewById(R.id.dialog_picture_album_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.accept(1);
                dismiss();
            }
        });

        view.findViewById(R.id.dialog_picture_takephoto_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 marks the camera choice, and the album's 1 marks the other, so callers can
                // branch on the value.
                mCallback.accept(2);
                dismiss();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }
}
