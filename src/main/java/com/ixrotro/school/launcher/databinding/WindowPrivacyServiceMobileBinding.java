/*
 * Binds the window_privacy_service_mobile layout: a root FrameLayout with a background ImageView
 * and four TextViews, one each for the agree, cancel and content roles plus textView, all of them
 * required. bind checks the children one by one and throws a NullPointerException naming the first
 * absent id, so a partly matching layout never yields a binding. inflate turns the layout resource
 * into a tree, attaches it to parent if asked, and runs bind on it.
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

public final class WindowPrivacyServiceMobileBinding implements ViewBinding {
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

  private WindowPrivacyServiceMobileBinding(@NonNull FrameLayout rootView,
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
  public static WindowPrivacyServiceMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPrivacyServiceMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the result is its own root; parent, if given,
    // only provides layout parameters here.
    View root = inflater.inflate(R.layout.window_privacy_service_mobile, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, because this addView call has no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPrivacyServiceMobileBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // These ids are the same constants used by the other privacy window bindings, so the lookups
      // rely on being scoped to this rootView.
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

      // Lookup order decides which missing view is reported: if agree and cancel were both absent,
      // the error would name window_privacy_agree.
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

      // Reached only when all five children were found; casting rootView assumes the layout's top
      // element is a FrameLayout and throws ClassCastException otherwise.
      return new WindowPrivacyServiceMobileBinding((FrameLayout) rootView, textView,
          windowBackground, windowPrivacyAgree, windowPrivacyCancel, windowPrivacyContent);
    }
    // The saved id is turned back into its resource name so the exception message identifies the
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
