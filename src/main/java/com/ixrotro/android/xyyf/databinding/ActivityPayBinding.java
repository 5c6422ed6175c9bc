/*
 * Binds the payment layout. inflate builds the layout from its resource and passes the root to
 * bind. bind finds the phone-number button, the two pay buttons and the phone-number text by ID,
 * and holds them with the LinearLayout root. The lookups run one after another, and the first one
 * that finds nothing ends the chain, so a binding that is returned has every field non-null.
 */
package com.ixrotro.android.xyyf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrotro.android.xyyf.R;

public final class ActivityPayBinding implements ViewBinding {
    @NonNull
    public final Button getPhoneNumber;
    @NonNull
    public final Button payAli;
    @NonNull
    public final Button payWechat;
    @NonNull
    public final TextView phoneNumber;
    @NonNull
    private final LinearLayout rootView;

    private ActivityPayBinding(@NonNull LinearLayout rootView, @NonNull Button getPhoneNumber, @NonNull Button payAli, @NonNull Button payWechat, @NonNull TextView phoneNumber) {
        this.rootView = rootView;
        this.getPhoneNumber = getPhoneNumber;
        this.payAli = payAli;
        this.payWechat = payWechat;
        this.phoneNumber = phoneNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Adding the view to the parent happens
        // separately, and it needs a non-null parent when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.activity_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID first. For example, if the payWechat lookup fails, the
        // exception message carries the pay_wechat resource name.
        int id = R.id.getPhoneNumber;
        Button getPhoneNumber = (Button) ViewBindings.findChildViewById(rootView, id);
        if (getPhoneNumber != null) {
            id = R.id.pay_ali;
            Button payAli = (Button) ViewBindings.findChildViewById(rootView, id);
            if (payAli != null) {
                id = R.id.pay_wechat;
                Button payWechat = (Button) ViewBindings.findChildViewById(rootView, id);
                if (payWechat != null) {
                    id = R.id.phoneNumber;
                    TextView phoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (phoneNumber != null) {
                        return new ActivityPayBinding((LinearLayout) rootView, getPhoneNumber, payAli, payWechat, phoneNumber);
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. At that point id still holds the
        // ID of the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
