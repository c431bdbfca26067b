/*
 * Holds nine views of the text details screen as final fields set once by the concrete subclass.
 * They are back and speaker icons, the text, smaller and bigger controls with the size label, copy
 * and speak controls, and an ad container. Field order differs from slot order: orcBigger takes
 * slot 5 while orcBack takes slot 1.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_orc_details.xml that the screen uses.
 */
public abstract class ActivityOrcDetailsBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout orcAd;

    @NonNull
    public final TextView orcBigger;

    @NonNull
    public final ImageView orcBack;

    @NonNull
    public final ImageView orcSpeaker;

    @NonNull
    public final TextView orcCopy;

    @NonNull
    public final LinearLayout orcSpeak;

    @NonNull
    public final TextView orcSmaller;

    @NonNull
    public final TextView orcSize;

    @NonNull
    public final TextView orcText;

    /**
     * Parameters are matched by position only. Five of them are TextViews, so passing two in the
     * wrong order compiles but shows content in the wrong view.
     */
    protected ActivityOrcDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout orcAd,
            TextView orcBigger,
            ImageView orcBack,
            ImageView orcSpeaker,
            TextView orcCopy,
            LinearLayout orcSpeak,
            TextView orcSmaller,
            TextView orcSize,
            TextView orcText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orcAd = orcAd;
        this.orcBigger = orcBigger;
        this.orcBack = orcBack;
        this.orcSpeaker = orcSpeaker;
        this.orcCopy = orcCopy;
        this.orcSpeak = orcSpeak;
        this.orcSmaller = orcSmaller;
        this.orcSize = orcSize;
        this.orcText = orcText;
    }
}
