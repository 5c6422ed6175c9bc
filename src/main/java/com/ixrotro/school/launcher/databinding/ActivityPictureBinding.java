/*
 * Binds the activity_picture layout, whose root FrameLayout holds a CropImageView, an ImageView
 * for the crop rectangle, two buttons and another ImageView. bind checks each required child in a
 * fixed order and stops at the first one not found, throwing with that view's resource name. If
 * all are present, it returns a binding whose public final fields hold them. inflate builds the
 * tree from the layout resource and then delegates to bind, so both entry points share the same
 * checks.
 */
package com.ixrotro.school.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrotro.school.launcher.R;
import com.ixrotro.school.launcher.cusview.CropImageView;

public final class ActivityPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CropImageView civCrop;

  @NonNull
  public final ImageView civCropRect;

  @NonNull
  public final FrameLayout mainRootFrame;

  @NonNull
  public final Button testCrop;

  @NonNull
  public final Button testCropBack;

  @NonNull
  public final ImageView testImage;

  private ActivityPictureBinding(@NonNull FrameLayout rootView, @NonNull CropImageView civCrop,
      @NonNull ImageView civCropRect, @NonNull FrameLayout mainRootFrame, @NonNull Button testCrop,
      @NonNull Button testCropBack, @NonNull ImageView testImage) {
    this.rootView = rootView;
    this.civCrop = civCrop;
    this.civCropRect = civCropRect;
    this.mainRootFrame = mainRootFrame;
    this.testCrop = testCrop;
    this.testCropBack = testCropBack;
    this.testImage = testImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, which
    // is what bind must receive; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_picture, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.civ_crop;
      // findChildViewById is generic, so if a view of another class carried this id, the
      // assignment would fail with ClassCastException rather than return null.
      CropImageView civCrop = ViewBindings.findChildViewById(rootView, id);
      if (civCrop == null) {
        break missingId;
      }

      id = R.id.civ_crop_rect;
      ImageView civCropRect = ViewBindings.findChildViewById(rootView, id);
      if (civCropRect == null) {
        break missingId;
      }

      // mainRootFrame is the root itself cast to FrameLayout, so it needs no lookup and is never
      // reported as missing.
      FrameLayout mainRootFrame = (FrameLayout) rootView;

      // The lookups run in this order, so when several views are missing, the error names the
      // earliest: civ_crop before civ_crop_rect, then test_crop, test_crop_back and test_image.
      id = R.id.test_crop;
      Button testCrop = ViewBindings.findChildViewById(rootView, id);
      if (testCrop == null) {
        break missingId;
      }

      id = R.id.test_crop_back;
      Button testCropBack = ViewBindings.findChildViewById(rootView, id);
      if (testCropBack == null) {
        break missingId;
      }

      id = R.id.test_image;
      ImageView testImage = ViewBindings.findChildViewById(rootView, id);
      if (testImage == null) {
        break missingId;
      }

      return new ActivityPictureBinding((FrameLayout) rootView, civCrop, civCropRect,
          mainRootFrame, testCrop, testCropBack, testImage);
    }
    // The id left by the failed step is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
