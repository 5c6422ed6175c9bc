/*
 * Gives typed access to the activity_video layout. inflate loads the layout and passes its root to
 * bind. bind looks up the single IjkVideoView by ID and throws a NullPointerException naming that
 * ID if it is absent.
 */
package com.ixrotro.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrotro.video.R;
import com.ixrotro.video.ijkplayer.media.IjkVideoView;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IjkVideoView activityVideoPlayer;

  private ActivityVideoBinding(@NonNull FrameLayout rootView,
      @NonNull IjkVideoView activityVideoPlayer) {
    this.rootView = rootView;
    this.activityVideoPlayer = activityVideoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that parent only supplies layout parameters.
    // Attaching happens on the next line, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and reaches the
    // throw with id still holding the missing view's ID.
    missingId: {
      id = R.id.activity_video_player;
      IjkVideoView activityVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoPlayer == null) {
        break missingId;
      }

      return new ActivityVideoBinding((FrameLayout) rootView, activityVideoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
