/*
 * Holds the fourteen views of the main screen as final fields set once in the constructor. They
 * are a ViewPager2, a tag bar LinearLayout, and four tabs that each pair a LinearLayout container
 * with an ImageView and a TextView. The concrete subclass looks the views up by slot and passes
 * them in, and no field is ever reassigned.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_main.xml that the screen uses.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTabHome;

    @NonNull
    public final ImageView ivTabMine;

    @NonNull
    public final ImageView ivTabScan;

    @NonNull
    public final ImageView ivTabTools;

    @NonNull
    public final LinearLayout layoutTabHome;

    @NonNull
    public final LinearLayout layoutTabMine;

    @NonNull
    public final LinearLayout layoutTabScan;

    @NonNull
    public final LinearLayout layoutTabTools;

    @NonNull
    public final TextView tvTabHome;

    @NonNull
    public final TextView tvTabMine;

    @NonNull
    public final TextView tvTabScan;

    @NonNull
    public final TextView tvTabTools;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final LinearLayout viewTag;

    /**
     * Parameters are positional, and the subclass must pass views in exactly this order: for
     * example, bindings[4], the slot of iv_tab_home, arrives as ivTabHome. Four ImageViews, five
     * LinearLayouts and four TextViews share types, so swapping two of them still compiles but
     * wires the wrong view. _localFieldCount goes to ViewDataBinding as the number of observed
     * fields.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivTabHome,
            ImageView ivTabMine,
            ImageView ivTabScan,
            ImageView ivTabTools,
            LinearLayout layoutTabHome,
            LinearLayout layoutTabMine,
            LinearLayout layoutTabScan,
            LinearLayout layoutTabTools,
            TextView tvTabHome,
            TextView tvTabMine,
            TextView tvTabScan,
            TextView tvTabTools,
            ViewPager2 viewPager,
            LinearLayout viewTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTabHome = ivTabHome;
        this.ivTabMine = ivTabMine;
        this.ivTabScan = ivTabScan;
        this.ivTabTools = ivTabTools;
        this.layoutTabHome = layoutTabHome;
        this.layoutTabMine = layoutTabMine;
        this.layoutTabScan = layoutTabScan;
        this.layoutTabTools = layoutTabTools;
        this.tvTabHome = tvTabHome;
        this.tvTabMine = tvTabMine;
        this.tvTabScan = tvTabScan;
        this.tvTabTools = tvTabTools;
        this.viewPager = viewPager;
        this.viewTag = viewTag;
    }
}
