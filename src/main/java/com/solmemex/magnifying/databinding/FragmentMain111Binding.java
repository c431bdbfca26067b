/*
 * Gives screen code direct, final references to nineteen views of a playback-style fragment
 * layout. These are nine image buttons, four LinearLayout sections, a FrameLayout progress area,
 * four text views and a vertical volume seek bar. A subclass finds each view in the inflated tree
 * and passes it to the constructor. The fields are assigned once there and never reassigned. The
 * class holds references only and sets no listeners or values on the views.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jaywei.PureVerticalSeekBar;

public abstract class FragmentMain111Binding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivMute;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final ImageView ivVolume;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final LinearLayout layoutControls;

    @NonNull
    public final LinearLayout layoutFooter;

    /**
     * The only layout field typed FrameLayout; the other layout fields are LinearLayout. The
     * subclass casts slot 1 to match this type.
     */
    @NonNull
    public final FrameLayout layoutProgress;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final TextView textDuration;

    @NonNull
    public final TextView textLabel;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView tvDirection;

    /**
     * PureVerticalSeekBar comes from the com.jaywei library. This class only holds the reference.
     */
    @NonNull
    public final PureVerticalSeekBar volumeSeekBar;

    /**
     * Parameters come in alphabetical order of field name, independent of each view's slot. For
     * example, ivBack is first here but comes from slot 13.
     */
    protected FragmentMain111Binding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack,
            ImageView ivClose,
            ImageView ivLeft,
            ImageView ivMute,
            ImageView ivNext,
            ImageView ivPlay,
            ImageView ivRight,
            ImageView ivSwitch,
            ImageView ivVolume,
            LinearLayout layoutBottom,
            LinearLayout layoutControls,
            LinearLayout layoutFooter,
            FrameLayout layoutProgress,
            LinearLayout layoutTop,
            TextView textDuration,
            TextView textLabel,
            TextView textTitle,
            TextView tvDirection,
            PureVerticalSeekBar volumeSeekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivLeft = ivLeft;
        this.ivMute = ivMute;
        this.ivNext = ivNext;
        this.ivPlay = ivPlay;
        this.ivRight = ivRight;
        this.ivSwitch = ivSwitch;
        this.ivVolume = ivVolume;
        this.layoutBottom = layoutBottom;
        this.layoutControls = layoutControls;
        this.layoutFooter = layoutFooter;
        this.layoutProgress = layoutProgress;
        this.layoutTop = layoutTop;
        this.textDuration = textDuration;
        this.textLabel = textLabel;
        this.textTitle = textTitle;
        this.tvDirection = tvDirection;
        this.volumeSeekBar = volumeSeekBar;
    }
}
