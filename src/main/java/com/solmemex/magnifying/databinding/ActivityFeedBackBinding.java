package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_feed_back.xml that the screen uses.
 */
public abstract class ActivityFeedBackBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout a;

    @NonNull
    public final TextView b;

    @NonNull
    public final EditText d;

    @NonNull
    public final TextView e;

    protected ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout a,
            TextView b,
            EditText d,
            TextView e) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.d = d;
        this.e = e;
    }
}
