/*
 * Binds the login layout. inflate builds the layout from its resource and passes the root to bind.
 * bind looks up the phone-number text, the privacy checkbox text and the mini-program button by
 * ID, then holds them with the root in final fields. The lookups run in a fixed order and stop at
 * the first view that is not found, so a layout that lacks one of these IDs fails when it is bound
 * rather than when the view is first used.
 */
package com.ixrotro.android.xyyf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrotro.android.xyyf.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final TextView activityLoginPhoneNumber;
    @NonNull
    public final TextView activityLoginPrivCheckbox;
    @NonNull
    public final Button startWechatMini;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView activityLoginPhoneNumber, @NonNull TextView activityLoginPrivCheckbox, @NonNull Button startWechatMini) {
        this.rootView = rootView;
        this.activityLoginPhoneNumber = activityLoginPhoneNumber;
        this.activityLoginPrivCheckbox = activityLoginPrivCheckbox;
        this.startWechatMini = startWechatMini;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only to build layout params and does not attach the view;
        // attaching is done by hand below. If attachToParent is true and the parent is null, the
        // call throws at addView.
        View root = layoutInflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // id is set again before each lookup, so when a lookup returns null the exception below
        // names exactly the view that was missing.
        int id = R.id.activity_login_phoneNumber;
        TextView activityLoginPhoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (activityLoginPhoneNumber != null) {
            id = R.id.activity_login_priv_checkbox;
            TextView activityLoginPrivCheckbox = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (activityLoginPrivCheckbox != null) {
                id = R.id.start_wechat_mini;
                Button startWechatMini = (Button) ViewBindings.findChildViewById(rootView, id);
                if (startWechatMini != null) {
                    // The root is cast to ConstraintLayout, so a root of any other type throws
                    // ClassCastException here, even when all three children were found.
                    return new ActivityLoginBinding((ConstraintLayout) rootView, activityLoginPhoneNumber, activityLoginPrivCheckbox, startWechatMini);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
