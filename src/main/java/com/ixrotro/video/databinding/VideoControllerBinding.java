/*
 * Binds the video_controller layout to thirteen typed view fields, among them text views for the
 * title, current time and duration, a seek bar, and several image views. inflate loads the layout
 * and hands its root to bind. bind resolves every child by ID in a fixed order, and the first
 * lookup that returns null aborts binding with a NullPointerException naming that view's resource.
 * Otherwise the constructor stores every view once in final fields, so callers read them directly.
 */
package com.ixrotro.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrotro.video.R;

public final class VideoControllerBinding implements ViewBinding {
  /**
   * The layout root is kept as a FrameLayout because bind casts the view it receives to that type
   * after all lookups succeed. A root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and non-null once bind returns, so callers use these
   * references instead of searching the hierarchy themselves.
   */
  @NonNull
  public final LinearLayout videoControllerBottom;

  @NonNull
  public final FrameLayout videoControllerCenter;

  @NonNull
  public final ImageView videoControllerCenterBtn;

  @NonNull
  public final TextView videoControllerCurTime;

  @NonNull
  public final TextView videoControllerDurTime;

  @NonNull
  public final ImageView videoControllerLoading;

  @NonNull
  public final ImageView videoControllerPoster;

  @NonNull
  public final SeekBar videoControllerSeekbar;

  @NonNull
  public final ImageView videoControllerStatusImageBtn;

  @NonNull
  public final ImageView videoControllerStatusImageMini;

  @NonNull
  public final TextView videoControllerTitle;

  @NonNull
  public final LinearLayout videoControllerTop;

  @NonNull
  public final ImageView videoControllerTopBack;

  private VideoControllerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout videoControllerBottom, @NonNull FrameLayout videoControllerCenter,
      @NonNull ImageView videoControllerCenterBtn, @NonNull TextView videoControllerCurTime,
      @NonNull TextView videoControllerDurTime, @NonNull ImageView videoControllerLoading,
      @NonNull ImageView videoControllerPoster, @NonNull SeekBar videoControllerSeekbar,
      @NonNull ImageView videoControllerStatusImageBtn,
      @NonNull ImageView videoControllerStatusImageMini, @NonNull TextView videoControllerTitle,
      @NonNull LinearLayout videoControllerTop, @NonNull ImageView videoControllerTopBack) {
    this.rootView = rootView;
    this.videoControllerBottom = videoControllerBottom;
    this.videoControllerCenter = videoControllerCenter;
    this.videoControllerCenterBtn = videoControllerCenterBtn;
    this.videoControllerCurTime = videoControllerCurTime;
    this.videoControllerDurTime = videoControllerDurTime;
    this.videoControllerLoading = videoControllerLoading;
    this.videoControllerPoster = videoControllerPoster;
    this.videoControllerSeekbar = videoControllerSeekbar;
    this.videoControllerStatusImageBtn = videoControllerStatusImageBtn;
    this.videoControllerStatusImageMini = videoControllerStatusImageMini;
    this.videoControllerTitle = videoControllerTitle;
    this.videoControllerTop = videoControllerTop;
    this.videoControllerTopBack = videoControllerTopBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout parameters are not resolved against any
    // container, and the returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that parent only supplies layout parameters. The
    // following addView call attaches the view, so a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControllerBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails the throw below reports exactly
    // the ID that was not found.
    int id;
    // Every check breaks out of this block at the first missing view. If several views are absent,
    // only the earliest one in this order is reported; for example, missing both center and top
    // reports video_controller_center.
    missingId: {
      id = R.id.video_controller_bottom;
      LinearLayout videoControllerBottom = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerBottom == null) {
        break missingId;
      }

      id = R.id.video_controller_center;
      FrameLayout videoControllerCenter = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerCenter == null) {
        break missingId;
      }

      id = R.id.video_controller_center_btn;
      ImageView videoControllerCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerCenterBtn == null) {
        break missingId;
      }

      id = R.id.video_controller_cur_time;
      TextView videoControllerCurTime = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerCurTime == null) {
        break missingId;
      }

      id = R.id.video_controller_dur_time;
      TextView videoControllerDurTime = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerDurTime == null) {
        break missingId;
      }

      id = R.id.video_controller_loading;
      ImageView videoControllerLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerLoading == null) {
        break missingId;
      }

      id = R.id.video_controller_poster;
      ImageView videoControllerPoster = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerPoster == null) {
        break missingId;
      }

      id = R.id.video_controller_seekbar;
      SeekBar videoControllerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerSeekbar == null) {
        break missingId;
      }

      id = R.id.video_controller_status_image_btn;
      ImageView videoControllerStatusImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerStatusImageBtn == null) {
        break missingId;
      }

      id = R.id.video_controller_status_image_mini;
      ImageView videoControllerStatusImageMini = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerStatusImageMini == null) {
        break missingId;
      }

      id = R.id.video_controller_title;
      TextView videoControllerTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerTitle == null) {
        break missingId;
      }

      id = R.id.video_controller_top;
      LinearLayout videoControllerTop = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerTop == null) {
        break missingId;
      }

      id = R.id.video_controller_top_back;
      ImageView videoControllerTopBack = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerTopBack == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeeded. The cast requires the layout
      // root itself to be a FrameLayout.
      return new VideoControllerBinding((FrameLayout) rootView, videoControllerBottom,
          videoControllerCenter, videoControllerCenterBtn, videoControllerCurTime,
          videoControllerDurTime, videoControllerLoading, videoControllerPoster,
          videoControllerSeekbar, videoControllerStatusImageBtn, videoControllerStatusImageMini,
          videoControllerTitle, videoControllerTop, videoControllerTopBack);
    }
    // getResourceName turns the numeric ID into its package-qualified name, such as one ending in
    // id/video_controller_seekbar, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
