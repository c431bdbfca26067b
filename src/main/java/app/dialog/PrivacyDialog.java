/*
 * Shows a non-cancellable privacy consent dialog, 90% of the display wide, whose agree and decline
 * buttons close it and report the choice to a PrivacyListener. Two text links open
 * HttpPrivacy2Activity on the privacy policy or user agreement page and leave the dialog open.
 * initViews, run from the constructor, sets up the window and all four click handlers.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.solmemex.magnifying.R;
import com.solmemex.magnifying.activity.HttpPrivacy2Activity;

public class PrivacyDialog extends Dialog implements View.OnClickListener{
    public Context context;
    public PrivacyListener listener;

    /**
     * The context must be an Activity: initViews casts it to read the display width, and a plain
     * Context fails there.
     */
    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.AppDialog);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_privacy);
        // Neither back nor an outside touch closes it, so the user leaves only through agree or
        // decline.
        this.setCancelable(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            params = window.getAttributes();
        }
        if (params != null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width comes from the activity's display metrics rather than the screen utility
            // the other dialogs use.
            float width = dm.widthPixels;
            params.width = (int) (width * 0.9);
            window.setAttributes(params);
        }
        findViewById(R.id.text_privacy_policy).setOnClickListener(this);
        findViewById(R.id.text_user_agreement).setOnClickListener(this);
        findViewById(R.id.btn_privacy_agree).setOnClickListener(this);
        findViewById(R.id.btn_privacy_decline).setOnClickListener(this);
    }

    public PrivacyDialog setListener(PrivacyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs; the two link cases keep it showing.
        switch (v.getId()) {
            case R.id.btn_privacy_agree:
                dismiss();
                if (listener != null) listener.onAgree();
                break;
            case R.id.btn_privacy_decline:
                dismiss();
                if (listener != null) listener.onDecline();
                break;
            case R.id.text_privacy_policy:
                HttpPrivacy2Activity.startIntent(context, HttpPrivacy2Activity.PRIVACY_POLICY);
                break;
            case R.id.text_user_agreement:
                HttpPrivacy2Activity.startIntent(context, HttpPrivacy2Activity.USER_AGREEMENT);
                break;
        }
    }

    public interface PrivacyListener {
        void onAgree();
        void onDecline();
    }
}
