/*
 * Wraps the root LinearLayout of the WeChat entry result layout. No child views are bound by ID,
 * so bind only checks the root for null and casts it. inflate builds the layout and passes its
 * root to bind.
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

public final class WxEntryResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private WxEntryResultBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WxEntryResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WxEntryResultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without being attached, and attaching is done by hand afterwards.
        // This needs a non-null parent when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.wx_entry_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxEntryResultBinding bind(@NonNull View rootView) {
        // A null root throws with the message rootView. A root that is not a LinearLayout throws
        // ClassCastException.
        if (rootView != null) {
            return new WxEntryResultBinding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
