/*
 * Abstract binding that holds the feedback screen's container, the commit TextView, the content
 * EditText and the count TextView. The constructor stores them in final fields that the screen
 * uses directly.
 */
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
    public final FrameLayout layoutContainer;

    @NonNull
    public final TextView commitBtn;

    @NonNull
    public final EditText editContent;

    @NonNull
    public final TextView textCount;

    /**
     * The argument order here is container, commit, content, count, and the Impl's super call must
     * pass the views in exactly that order.
     */
    protected ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout layoutContainer,
            TextView commitBtn,
            EditText editContent,
            TextView textCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
        this.commitBtn = commitBtn;
        this.editContent = editContent;
        this.textCount = textCount;
    }
}
