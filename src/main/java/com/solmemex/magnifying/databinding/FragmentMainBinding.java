/*
 * Holds final references to sixteen views of the main fragment layout. There are nine
 * RelativeLayout entries, five ImageViews named with a vip prefix and two tip text views. A
 * subclass finds each view in the inflated tree and passes it in once. Screen code then reads
 * these fields instead of searching by id.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMainBinding extends ViewDataBinding {
    /**
     * Each btn field is a RelativeLayout, not a Button. Code that changes the field's type must
     * change the subclass cast as well.
     */
    @NonNull
    public final RelativeLayout btnDecibel;

    @NonNull
    public final RelativeLayout btnGetPosition;

    @NonNull
    public final RelativeLayout btnHorizontal;

    @NonNull
    public final RelativeLayout btnLevel;

    @NonNull
    public final RelativeLayout btnNorth;

    @NonNull
    public final RelativeLayout btnOcr;

    @NonNull
    public final RelativeLayout btnPrivacy;

    @NonNull
    public final RelativeLayout btnTcy;

    @NonNull
    public final RelativeLayout btnTestSpeed;

    /**
     * The five ivVip views pair by name with btnDecibel, btnOcr, btnGetPosition, btnTestSpeed and
     * btnTcy. This class does not link them.
     */
    @NonNull
    public final ImageView ivVipDecibel;

    @NonNull
    public final ImageView ivVipOcr;

    @NonNull
    public final ImageView ivVipPosition;

    @NonNull
    public final ImageView ivVipSpeed;

    @NonNull
    public final ImageView ivVipTcy;

    @NonNull
    public final TextView locationTip;

    @NonNull
    public final TextView permissionTip;

    /**
     * Parameters are in alphabetical order of field name, not slot order. btnDecibel comes first
     * here but is slot 6.
     */
    protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout btnDecibel,
            RelativeLayout btnGetPosition,
            RelativeLayout btnHorizontal,
            RelativeLayout btnLevel,
            RelativeLayout btnNorth,
            RelativeLayout btnOcr,
            RelativeLayout btnPrivacy,
            RelativeLayout btnTcy,
            RelativeLayout btnTestSpeed,
            ImageView ivVipDecibel,
            ImageView ivVipOcr,
            ImageView ivVipPosition,
            ImageView ivVipSpeed,
            ImageView ivVipTcy,
            TextView locationTip,
            TextView permissionTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDecibel = btnDecibel;
        this.btnGetPosition = btnGetPosition;
        this.btnHorizontal = btnHorizontal;
        this.btnLevel = btnLevel;
        this.btnNorth = btnNorth;
        this.btnOcr = btnOcr;
        this.btnPrivacy = btnPrivacy;
        this.btnTcy = btnTcy;
        this.btnTestSpeed = btnTestSpeed;
        this.ivVipDecibel = ivVipDecibel;
        this.ivVipOcr = ivVipOcr;
        this.ivVipPosition = ivVipPosition;
        this.ivVipSpeed = ivVipSpeed;
        this.ivVipTcy = ivVipTcy;
        this.locationTip = locationTip;
        this.permissionTip = permissionTip;
    }
}
