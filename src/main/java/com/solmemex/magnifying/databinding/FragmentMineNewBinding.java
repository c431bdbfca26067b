/*
 * Holds typed references to the views of one fragment layout, one public final field per view, so
 * the fragment reaches them without looking each one up by id. The class is abstract: a subclass
 * finds the views in the inflated root and hands them to the protected constructor, which assigns
 * each field once. Every field is marked @NonNull, so each view must be present in the layout the
 * subclass inflates, and nothing here reassigns them later.
 */
package com.solmemex.magnifying.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Field names are the single letters MineNewFragment uses; the constructor takes them in the
 * order FragmentMineNewBindingImpl passes its views.
 */
public abstract class FragmentMineNewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout myView;

    @NonNull
    public final LinearLayout llVipThreee;

    @NonNull
    public final LinearLayout llVipFour;

    @NonNull
    public final LinearLayout llVipFivee;

    @NonNull
    public final LinearLayout llVipSix;

    @NonNull
    public final ImageView tdMineSetting;

    @NonNull
    public final LinearLayout llVipTwo;

    @NonNull
    public final LinearLayout llVipOne;

    @NonNull
    public final LinearLayout llVipNine;

    @NonNull
    public final LinearLayout llVipTen;

    @NonNull
    public final RelativeLayout ivMineLogo;

    @NonNull
    public final ImageView ivIosshare;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final LinearLayout vipPower;

    @NonNull
    public final LinearLayout llVipEleven;

    /**
     * A TextView, unlike the LinearLayout fields around it; go by the declared type, not the name.
     */
    @NonNull
    public final TextView llVipEight;

    @NonNull
    public final LinearLayout llVipTwelve;

    @NonNull
    public final TextView tvGuanggao;

    /**
     * A TextView, while tvGuanggao1 below is a RelativeLayout; the declared types decide how each
     * may be used.
     */
    @NonNull
    public final TextView rlGuanggao;

    @NonNull
    public final RelativeLayout tvGuanggao1;

    @NonNull
    public final LinearLayout llVipSeven;

    @NonNull
    public final LinearLayout llMineShare;

    /**
     * Parameter order differs from field order after llVipEleven: it runs llVipSeven, llVipTwelve,
     * llMineShare, llVipEight, tvGuanggao1, tvGuanggao, rlGuanggao. Callers must follow this
     * parameter list. Several neighbours share a type, so a swapped pair of LinearLayouts or
     * TextViews would still compile and bind the wrong view.
     */
    protected FragmentMineNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout myView,
            LinearLayout llVipThreee,
            LinearLayout llVipFour,
            LinearLayout llVipFivee,
            LinearLayout llVipSix,
            ImageView tdMineSetting,
            LinearLayout llVipTwo,
            LinearLayout llVipOne,
            LinearLayout llVipNine,
            LinearLayout llVipTen,
            RelativeLayout ivMineLogo,
            ImageView ivIosshare,
            ImageView ivVip,
            LinearLayout vipPower,
            LinearLayout llVipEleven,
            LinearLayout llVipSeven,
            LinearLayout llVipTwelve,
            LinearLayout llMineShare,
            TextView llVipEight,
            RelativeLayout tvGuanggao1,
            TextView tvGuanggao,
            TextView rlGuanggao) {
        super(_bindingComponent, _root, _localFieldCount);
        this.myView = myView;
        this.llVipThreee = llVipThreee;
        this.llVipFour = llVipFour;
        this.llVipFivee = llVipFivee;
        this.llVipSix = llVipSix;
        this.tdMineSetting = tdMineSetting;
        this.llVipTwo = llVipTwo;
        this.llVipOne = llVipOne;
        this.llVipNine = llVipNine;
        this.llVipTen = llVipTen;
        this.ivMineLogo = ivMineLogo;
        this.ivIosshare = ivIosshare;
        this.ivVip = ivVip;
        this.vipPower = vipPower;
        this.llVipEleven = llVipEleven;
        this.llVipSeven = llVipSeven;
        this.llVipTwelve = llVipTwelve;
        this.llMineShare = llMineShare;
        this.llVipEight = llVipEight;
        this.tvGuanggao1 = tvGuanggao1;
        this.tvGuanggao = tvGuanggao;
        this.rlGuanggao = rlGuanggao;
    }
}
