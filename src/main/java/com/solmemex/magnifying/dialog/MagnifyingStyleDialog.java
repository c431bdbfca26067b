/*
 * Bottom sheet that offers three styles numbered 1–3. The caller sets the current style and an
 * IntCallback; when the view is built, the option matching that style gets the highlight colour
 * and background. Tapping an option stores its number, reports it to the callback and dismisses
 * the dialog; the close icon only dismisses it.
 */
package com.solmemex.magnifying.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.solmemex.magnifying.R;

import app.core.IntCallback;

public class MagnifyingStyleDialog extends AbsBaseCircleDialog implements View.OnClickListener {

    public RelativeLayout mOption1Layout, mOption2Layout, mOption3Layout;
    public TextView mOption1Text, mOption2Text, mOption3Text;
    /**
     * Defaults to 1; any value outside 1–3 leaves every option unhighlighted.
     */
    public int mSelectedStyle = 1;
    public IntCallback mCallback;

    public static MagnifyingStyleDialog newInstance(){
        MagnifyingStyleDialog dialog = new MagnifyingStyleDialog();
        dialog.A(1f);
        dialog.setCancelable(true);
        dialog.q(true);
        dialog.x(15);
        dialog.p(Color.parseColor("#1D1B1E"));
        dialog.u(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Needs all six option views, so it can only run after l has looked them up. For example, with
     * mSelectedStyle 2, option 2 gets #ff1072 text and the shape_select_bg background, while
     * options 1 and 3 get #ffffff text and background resource 0, which removes their background.
     */
    public final void updateSelection() {
        mOption1Text.setTextColor(mSelectedStyle == 1 ? Color.parseColor("#ff1072") : Color.parseColor("#ffffff"));
        mOption2Text.setTextColor(mSelectedStyle == 2 ? Color.parseColor("#ff1072") : Color.parseColor("#ffffff"));
        mOption3Text.setTextColor(mSelectedStyle == 3 ? Color.parseColor("#ff1072") : Color.parseColor("#ffffff"));
        mOption1Layout.setBackgroundResource(mSelectedStyle == 1 ? R.drawable.shape_select_bg : 0);
        mOption2Layout.setBackgroundResource(mSelectedStyle == 2 ? R.drawable.shape_select_bg : 0);
        mOption3Layout.setBackgroundResource(mSelectedStyle == 3 ? R.drawable.shape_select_bg : 0);
    }

    /**
     * Call this before the view is built; the style is read only in l, so a later call does not
     * change an open dialog's highlight.
     */
    public void setStyleAndCallback(int style, IntCallback callback) {
        mSelectedStyle = style;
        mCallback = callback;
    }

    @Override
    public View l(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_magnifying_style, container, false);

        mOption1Layout = view.findViewById(R.id.mrl_layout);
        mOption2Layout = view.findViewById(R.id.xq_layout);
        mOption3Layout = view.findViewById(R.id.xl_layout);

        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        // All three option views share onClick, which tells them apart by view id.
        view.findViewById(R.id.op_1).setOnClickListener(this);
        view.findViewById(R.id.op_2).setOnClickListener(this);
        view.findViewById(R.id.op_3).setOnClickListener(this);
        mOption3Text = view.findViewById(R.id.xl_layout_text);
        mOption2Text = view.findViewById(R.id.xq_layout_text);
        mOption1Text = view.findViewById(R.id.mrl_layout_text);
        // Comes after all three text lookups because updateSelection uses each of them.
        updateSelection();  // 初始化选择状态

        return view;
    }
    //关闭按钮点击事件
    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each option stores its style, reports it and closes without redrawing the highlight,
        // since the dialog is going away; mCallback must have been set before any option is
        // tapped.
        switch (v.getId()) {
            case R.id.op_1:
                mSelectedStyle = 1;
                mCallback.accept(1);
                dismiss();
                break;
            case R.id.op_2:
                mSelectedStyle = 2;
                mCallback.accept(2);
                dismiss();
                break;
            case R.id.op_3:
                mSelectedStyle = 3;
                mCallback.accept(3);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;

        }
    }
}
