/*
 * Binds the activity_web layout: a root FrameLayout with two required ImageViews and a nested
 * FrameLayout. bind finds each child by id in order and throws a NullPointerException naming the
 * first absent one. inflate creates the tree from the layout resource, optionally adds it to
 * parent, and hands it to bind.
 */
package com.ixrotro.school.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrotro.school.launcher.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final ImageView activityBg;

  @NonNull
  public final FrameLayout activityWebFrame;

  private ActivityWebBinding(@NonNull FrameLayout rootView, @NonNull ImageView activityBack,
      @NonNull ImageView activityBg, @NonNull FrameLayout activityWebFrame) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.activityBg = activityBg;
    this.activityWebFrame = activityWebFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the layout root; a true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so if activity_back is found but activity_bg is not,
      // id holds R.id.activity_bg when the block is left.
      id = R.id.activity_back;
      ImageView activityBack = ViewBindings.findChildViewById(rootView, id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.activity_bg;
      ImageView activityBg = ViewBindings.findChildViewById(rootView, id);
      if (activityBg == null) {
        break missingId;
      }

      id = R.id.activity_web_frame;
      FrameLayout activityWebFrame = ViewBindings.findChildViewById(rootView, id);
      if (activityWebFrame == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root is cast without a check, so a root
      // that is not a FrameLayout throws ClassCastException.
      return new ActivityWebBinding((FrameLayout) rootView, activityBack, activityBg,
          activityWebFrame);
    }
    // The id that failed is converted to its resource name so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
