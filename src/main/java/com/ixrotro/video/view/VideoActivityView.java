/*
 * View contract for the video activity, adding access to its IjkVideoView.
 */
package com.ixrotro.video.view;

import com.ixrotro.base.View;
import com.ixrotro.video.ijkplayer.media.IjkVideoView;

/**
 * 电视课Activity-view接口
 *
 */

public interface VideoActivityView extends View {

    IjkVideoView getVideoView();
}
