/*
 * Binds the window_privacy_service_mobile_again layout, a root FrameLayout with the same five
 * required children as the other privacy window bindings: a background ImageView and four
 * TextViews. bind searches for each by id, in the order their fields are declared, and leaves the
 * labeled block at the first one absent, throwing with that view's resource name. When all are
 * found, it builds the binding through the private constructor. inflate only creates the view tree
 * and may attach it before delegating to bind.
 */
package com.ixrotro.school.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrotro.school.launcher.R;

public final class WindowPrivacyServiceMobileAgainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView windowBackground;

  @NonNull
  public final TextView windowPrivacyAgree;

  @NonNull
  public final TextView windowPrivacyCancel;

  @NonNull
  public final TextView windowPrivacyContent;

  private WindowPrivacyServiceMobileAgainBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textView, @NonNull ImageView windowBackground,
      @NonNull TextView windowPrivacyAgree, @NonNull TextView windowPrivacyCancel,
      @NonNull TextView windowPrivacyContent) {
    this.rootView = rootView;
    this.textView = textView;
    this.windowBackground = windowBackground;
    this.windowPrivacyAgree = windowPrivacyAgree;
    this.windowPrivacyCancel = windowPrivacyCancel;
    this.windowPrivacyContent = windowPrivacyContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPrivacyServiceMobileAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPrivacyServiceMobileAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is this layout's FrameLayout and
    // not parent; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.window_privacy_service_mobile_again, parent, false);
    if (attachToParent) {
      // addView is called on parent without a check, so attachToParent true requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPrivacyServiceMobileAgainBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, on a null result, the labeled break leaves exactly
      // the missing view's id for the message after the block.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.window_background;
      ImageView windowBackground = ViewBindings.findChildViewById(rootView, id);
      if (windowBackground == null) {
        break missingId;
      }

      // The ids are shared with the other privacy window layouts, so this binding can only tell
      // them apart by which root it was given.
      id = R.id.window_privacy_agree;
      TextView windowPrivacyAgree = ViewBindings.findChildViewById(rootView, id);
      if (windowPrivacyAgree == null) {
        break missingId;
      }

      id = R.id.window_privacy_cancel;
      TextView windowPrivacyCancel = ViewBindings.findChildViewById(rootView, id);
      if (windowPrivacyCancel == null) {
        break missingId;
      }

      id = R.id.window_privacy_content;
      TextView windowPrivacyContent = ViewBindings.findChildViewById(rootView, id);
      if (windowPrivacyContent == null) {
        break missingId;
      }

      // Every field is filled from a successful lookup, so none is null; the root cast fails with
      // ClassCastException if the top element is not a FrameLayout.
      return new WindowPrivacyServiceMobileAgainBinding((FrameLayout) rootView, textView,
          windowBackground, windowPrivacyAgree, windowPrivacyCancel, windowPrivacyContent);
    }
    // For example, if only window_privacy_content is absent, the first four lookups pass and id
    // still holds R.id.window_privacy_content here, which names that view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
