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
    public final LinearLayout a;

    @NonNull
    public final LinearLayout b;

    @NonNull
    public final LinearLayout c;

    @NonNull
    public final LinearLayout d;

    @NonNull
    public final LinearLayout e;

    @NonNull
    public final ImageView f;

    @NonNull
    public final LinearLayout g;

    @NonNull
    public final LinearLayout h;

    @NonNull
    public final LinearLayout i;

    @NonNull
    public final LinearLayout j;

    @NonNull
    public final RelativeLayout k;

    @NonNull
    public final ImageView l;

    @NonNull
    public final ImageView m;

    @NonNull
    public final LinearLayout n;

    @NonNull
    public final LinearLayout o;

    @NonNull
    public final TextView p;

    @NonNull
    public final LinearLayout q;

    @NonNull
    public final TextView r;

    @NonNull
    public final TextView s;

    @NonNull
    public final RelativeLayout t;

    @NonNull
    public final LinearLayout u;

    @NonNull
    public final LinearLayout v;

    protected FragmentMineNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout a,
            LinearLayout b,
            LinearLayout c,
            LinearLayout d,
            LinearLayout e,
            ImageView f,
            LinearLayout g,
            LinearLayout h,
            LinearLayout i,
            LinearLayout j,
            RelativeLayout k,
            ImageView l,
            ImageView m,
            LinearLayout n,
            LinearLayout o,
            LinearLayout u,
            LinearLayout q,
            LinearLayout v,
            TextView p,
            RelativeLayout t,
            TextView r,
            TextView s) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.u = u;
        this.q = q;
        this.v = v;
        this.p = p;
        this.t = t;
        this.r = r;
        this.s = s;
    }
}
