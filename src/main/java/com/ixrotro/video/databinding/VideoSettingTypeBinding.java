/*
 * Binds the video_setting_type layout to eight typed views: two RadioGroup fields, five
 * RadioButton fields and a submit Button. inflate loads the layout and hands the root to bind.
 * bind resolves each view by ID in alphabetical field order rather than group by group, and throws
 * a NullPointerException naming the first ID it cannot find. After a successful bind, callers read
 * the buttons and groups through the public final fields.
 */
package com.ixrotro.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrotro.video.R;

public final class VideoSettingTypeBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout only after all eight lookups pass, so a root of
   * another type fails with ClassCastException at that point.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton videoSettingPlayerTypeAndroid;

  @NonNull
  public final RadioGroup videoSettingPlayerTypeGroup;

  @NonNull
  public final RadioButton videoSettingPlayerTypeIjk;

  @NonNull
  public final RadioButton videoSettingPlayerTypeIjkexo;

  @NonNull
  public final RadioGroup videoSettingRenderGroup;

  @NonNull
  public final RadioButton videoSettingRenderSurfaceView;

  @NonNull
  public final RadioButton videoSettingRenderTextureView;

  @NonNull
  public final Button videoSettingSubmit;

  private VideoSettingTypeBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton videoSettingPlayerTypeAndroid,
      @NonNull RadioGroup videoSettingPlayerTypeGroup,
      @NonNull RadioButton videoSettingPlayerTypeIjk,
      @NonNull RadioButton videoSettingPlayerTypeIjkexo,
      @NonNull RadioGroup videoSettingRenderGroup,
      @NonNull RadioButton videoSettingRenderSurfaceView,
      @NonNull RadioButton videoSettingRenderTextureView, @NonNull Button videoSettingSubmit) {
    this.rootView = rootView;
    this.videoSettingPlayerTypeAndroid = videoSettingPlayerTypeAndroid;
    this.videoSettingPlayerTypeGroup = videoSettingPlayerTypeGroup;
    this.videoSettingPlayerTypeIjk = videoSettingPlayerTypeIjk;
    this.videoSettingPlayerTypeIjkexo = videoSettingPlayerTypeIjkexo;
    this.videoSettingRenderGroup = videoSettingRenderGroup;
    this.videoSettingRenderSurfaceView = videoSettingRenderSurfaceView;
    this.videoSettingRenderTextureView = videoSettingRenderTextureView;
    this.videoSettingSubmit = videoSettingSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied to any container,
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSettingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent size the root without adding it. Attaching
    // is done below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.video_setting_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingTypeBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, which is what the error message reports
    // after a break.
    int id;
    // The lookups run in this order: android button, player-type group, ijk, ijkexo, render group,
    // surface view, texture view, submit. If both groups were missing, the player-type group would
    // be named, because it is checked first.
    missingId: {
      id = R.id.video_setting_player_type_android;
      RadioButton videoSettingPlayerTypeAndroid = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingPlayerTypeAndroid == null) {
        break missingId;
      }

      id = R.id.video_setting_player_type_group;
      RadioGroup videoSettingPlayerTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingPlayerTypeGroup == null) {
        break missingId;
      }

      id = R.id.video_setting_player_type_ijk;
      RadioButton videoSettingPlayerTypeIjk = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingPlayerTypeIjk == null) {
        break missingId;
      }

      id = R.id.video_setting_player_type_ijkexo;
      RadioButton videoSettingPlayerTypeIjkexo = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingPlayerTypeIjkexo == null) {
        break missingId;
      }

      id = R.id.video_setting_render_group;
      RadioGroup videoSettingRenderGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingRenderGroup == null) {
        break missingId;
      }

      id = R.id.video_setting_render_surface_view;
      RadioButton videoSettingRenderSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingRenderSurfaceView == null) {
        break missingId;
      }

      id = R.id.video_setting_render_texture_view;
      RadioButton videoSettingRenderTextureView = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingRenderTextureView == null) {
        break missingId;
      }

      id = R.id.video_setting_submit;
      Button videoSettingSubmit = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingSubmit == null) {
        break missingId;
      }

      // This is reached only after all eight views were found. Every constructor argument is
      // therefore non-null, which matches the @NonNull fields.
      return new VideoSettingTypeBinding((FrameLayout) rootView, videoSettingPlayerTypeAndroid,
          videoSettingPlayerTypeGroup, videoSettingPlayerTypeIjk, videoSettingPlayerTypeIjkexo,
          videoSettingRenderGroup, videoSettingRenderSurfaceView, videoSettingRenderTextureView,
          videoSettingSubmit);
    }
    // The resource name for the failed ID gives a readable identifier in the message instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
