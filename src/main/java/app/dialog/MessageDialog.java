/*
 * Builds a centred message dialog, 90% of the screen wide, with title, content, confirm and cancel
 * views looked up once in initViews. Callers configure it through chained setters that each return
 * the dialog, then show it. Confirm and cancel call the matching MessageListener method, if one is
 * set, and then dismiss; the close image dismisses without any callback. Touching outside the
 * dialog does not close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solmemex.magnifying.R;

public class MessageDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    /**
     * Optional; onClick checks for null before each call, so the buttons still dismiss without a
     * listener.
     */
    public MessageListener listener;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.AppDialog);
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_message);
        Window window = this.getWindow();
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            params = window.getAttributes();
        }
        // Window attributes are changed only when the dialog has a window.
        if (params != null) {
            float width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            // 90% of the screen width, truncated; height always wraps the content.
            params.width = (int) (width * 0.9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        titleView = findViewById(R.id.text_message_title);
        confirmView = findViewById(R.id.btn_message_confirm);
        cancelView = findViewById(R.id.btn_message_cancel);
        contentView = findViewById(R.id.text_message_content);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        findViewById(R.id.image_message_close).setOnClickListener((v) -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * An empty or null text hides the cancel button instead of showing it blank.
     */
    public MessageDialog setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelView.setText(text);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Empty text is ignored and leaves the layout's content as it was; setConfirmText behaves the
     * same way.
     */
    public MessageDialog setContentText(String text) {
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }
        return this;
    }

    public MessageDialog setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmView.setText(text);
        }
        return this;
    }

    public MessageDialog setListener(MessageListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A non-empty title is also made visible whatever its layout visibility; an empty title
     * changes nothing.
     */
    public MessageDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return this;
        }
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it is called while the dialog is still showing;
        // clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_message_confirm:
                if (listener != null) listener.onConfirm();
                dismiss();
                break;
            case R.id.btn_message_cancel:
                if (listener != null) listener.onCancel();
                dismiss();
                break;
        }
    }

    public interface MessageListener {
        void onConfirm();
        void onCancel();
    }
}
