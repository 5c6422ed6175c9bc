/*
 * Binds the activity_main layout by checking that its one required child, testLinearLayout, exists
 * under a root FrameLayout and exposing both as final fields. Callers either use inflate, which
 * builds the view tree from the layout resource and then calls bind, or call bind on a tree they
 * already hold, so both paths go through the same check.
 */
package com.ixrotro.school.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrotro.school.launcher.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainRootFrame;

  @NonNull
  public final LinearLayout testLinearLayout;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainRootFrame,
      @NonNull LinearLayout testLinearLayout) {
    this.rootView = rootView;
    // mainRootFrame holds the same object as rootView, because bind casts the root itself instead
    // of looking it up.
    this.mainRootFrame = mainRootFrame;
    this.testLinearLayout = testLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters, and
    // attaching happens below; attachToParent true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.testLinearLayout;
      LinearLayout testLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (testLinearLayout == null) {
        break missingId;
      }

      // No lookup is made for mainRootFrame, so it can never take the missing-id path; a root that
      // is not a FrameLayout fails here with ClassCastException.
      FrameLayout mainRootFrame = (FrameLayout) rootView;

      return new ActivityMainBinding((FrameLayout) rootView, mainRootFrame, testLinearLayout);
    }
    // getResourceName turns the saved int id into its resource name, so the exception names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
