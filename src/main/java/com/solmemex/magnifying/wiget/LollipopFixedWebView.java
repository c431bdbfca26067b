/*
 * Swaps the context a web view is built with on API levels 21 and 22 and leaves it unchanged
 * elsewhere.
 */
package com.solmemex.magnifying.wiget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for layouts. Android 5.0 and 5.1 crash when a WebView is inflated with an activity
 * context whose resources were changed, so on those versions it gets a plain configuration
 * context of its own.
 */
public class LollipopFixedWebView extends WebView {

    /**
     * Only this two-argument constructor exists, so the view is made by layout inflation, not from
     * code.
     */
    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
