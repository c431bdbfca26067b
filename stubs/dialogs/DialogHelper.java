// Stand-in for the circle dialog library's builder (title, text, progress, two buttons).
package dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.BaseCircleDialog;

public class DialogHelper {

    /** A button's listener; returning true dismisses the dialog. */
    public interface OnButtonClickListener {
        boolean onClick(View v);
    }

    /** Title settings; j makes the title bold. */
    public static class TitleParams {
        public boolean j;
    }

    public interface TitleConfig {
        void onConfig(TitleParams params);
    }

    public static class DialogBuilder implements BaseCircleDialog.ContentFactory {
        private final TitleParams titleParams = new TitleParams();
        private String title, text, progressText, negativeText, positiveText;
        private OnButtonClickListener negative, positive;
        private int progressStyle;
        private float width = -1f, dimAmount = -1f;
        private boolean cancelable = true, canceledOnTouchOutside = true;

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder configTitle(TitleConfig config) {
            config.onConfig(titleParams);
            return this;
        }

        public DialogBuilder setWidth(float width) {
            this.width = width;
            return this;
        }

        public DialogBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public DialogBuilder setNegative(String text, OnButtonClickListener listener) {
            negativeText = text;
            negative = listener;
            return this;
        }

        public DialogBuilder setPositive(String text, OnButtonClickListener listener) {
            positiveText = text;
            positive = listener;
            return this;
        }

        public DialogBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public DialogBuilder setProgressText(String text) {
            progressText = text;
            return this;
        }

        /** 1: a spinning wheel; otherwise a horizontal bar. */
        public DialogBuilder setProgressStyle(int style) {
            progressStyle = style;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = BaseCircleDialog.newInstance(this);
            if (width > 0) dialog.A(width);
            if (dimAmount >= 0) dialog.setDimAmount(dimAmount);
            dialog.setCancelable(cancelable);
            dialog.q(canceledOnTouchOutside);
            dialog.show(manager, "BaseCircleDialog");
            return dialog;
        }

        @Override
        public View create(BaseCircleDialog dialog, Context context) {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(pad, pad, pad, pad);
            if (title != null) {
                addText(root, title, 18).setTypeface(titleParams.j ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
            if (text != null) {
                addText(root, text, 15);
            }
            if (progressText != null) {
                root.addView(progressStyle == 1 ? new ProgressBar(context)
                        : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal));
                addText(root, progressText, 15);
            }
            if (negativeText != null || positiveText != null) {
                LinearLayout buttons = new LinearLayout(context);
                root.addView(buttons, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                addButton(buttons, dialog, negativeText, negative);
                addButton(buttons, dialog, positiveText, positive);
            }
            return root;
        }

        private static TextView addText(LinearLayout parent, String value, int sizeSp) {
            TextView view = new TextView(parent.getContext());
            view.setText(value);
            view.setTextSize(sizeSp);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 8, 0, 8);
            parent.addView(view);
            return view;
        }

        private static void addButton(LinearLayout parent, BaseCircleDialog dialog, String value, OnButtonClickListener listener) {
            if (value == null) return;
            TextView button = addText(parent, value, 16);
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            button.setOnClickListener(v -> {
                if (listener == null || listener.onClick(v)) {
                    dialog.dismiss();
                }
            });
        }
    }
}
