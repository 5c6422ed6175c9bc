/*
 * Binds the window_privacy_service layout: a root FrameLayout holding a background ImageView and
 * four TextViews, among them agree, cancel and content. bind looks up the five children by id in a
 * fixed order and stops at the first missing one, reporting its resource name in a
 * NullPointerException. Otherwise, all five are stored in public final fields next to the root.
 * inflate builds the tree from the layout resource, optionally adds it to parent, and then runs
 * the same bind checks.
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

public final class WindowPrivacyServiceBinding implements ViewBinding {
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

  private WindowPrivacyServiceBinding(@NonNull FrameLayout rootView, @NonNull TextView textView,
      @NonNull ImageView windowBackground, @NonNull TextView windowPrivacyAgree,
      @NonNull TextView windowPrivacyCancel, @NonNull TextView windowPrivacyContent) {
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
  public static WindowPrivacyServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPrivacyServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is this layout's root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.window_privacy_service, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPrivacyServiceBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // R.id.textView is one constant shared by every layout that uses that id name, so this
      // lookup finds the right view only because it searches under this root.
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

      // Only reached when all five lookups succeed; the root cast assumes the layout's top element
      // is a FrameLayout and throws ClassCastException otherwise.
      return new WindowPrivacyServiceBinding((FrameLayout) rootView, textView, windowBackground,
          windowPrivacyAgree, windowPrivacyCancel, windowPrivacyContent);
    }
    // The id kept from the failed step becomes a resource name, so the error names the absent
    // view, for example window_privacy_cancel when agree was found but cancel was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
