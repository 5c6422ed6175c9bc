/*
 * Holds the root LinearLayout of the WeChat pay result layout. The layout binds no child views, so
 * inflate creates it and may add it to a parent, and bind only checks the root for null and casts
 * it.
 */
package com.ixrotro.android.xyyf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrotro.android.xyyf.R;

public final class WxPayResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private WxPayResultBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WxPayResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WxPayResultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because false is passed here and addView is called afterwards, a null parent with
        // attachToParent set to true fails at addView.
        View root = layoutInflater.inflate(R.layout.wx_pay_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxPayResultBinding bind(@NonNull View rootView) {
        // Any non-null root that is not a LinearLayout fails the cast below.
        if (rootView != null) {
            return new WxPayResultBinding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
