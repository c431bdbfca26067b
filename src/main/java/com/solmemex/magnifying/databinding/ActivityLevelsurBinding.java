/*
 * Abstract binding for the levelsur layout that exposes no views; it only passes the component,
 * root and field count up.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_levelsur.xml that the screen uses.
 */
public abstract class ActivityLevelsurBinding extends ViewDataBinding {
    protected ActivityLevelsurBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
