/*
 * Empty implementation of the video model, adding no state or behaviour.
 */
package com.ixrotro.video.model.impl;

import com.ixrotro.video.model.VideoModel;

public class VideoModelImpl implements VideoModel {
}
