/*
 * Holds two integer player-type codes: VIDEO_IJK is 0 and VIDEO_ANDROID is 1.
 */
package com.ixrotro.video.bean;

/**
 * 播放器类型
 */
public @interface VideoType {

     int VIDEO_IJK = 0;

     int VIDEO_ANDROID = 1;
}
