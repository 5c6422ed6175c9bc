/*
 * Holds distinct int message codes in the 0x55xx range for the video player's controller, seek bar
 * progress, loading animation and poster image.
 */
package com.ixrotro.video.util;

/**
 * 播放器的常量类
 *
 */

public class VideoConsts {
    //控制器的显示与隐藏
    public static final int VIDEO_CONTROLLER_SHOW = 0x5501;
    public static final int VIDEO_CONTROLLER_HIDE = 0x5502;
    //设置视频的SEEKBAR进度
    public static final int VIDEO_SET_SEEKBAR_INFO = 0x5505;
    //设置视频的加载动态图
    public static final int VIDEO_SET_LOADING_GIF = 0x5506;
    //设置视频的封面图
    public static final int VIDEO_SET_POSTER_IMAGE = 0x5507;
    //显示封面图
    public static final int VIDEO_POSTER_IMAGE_SHOW = 0x5508;
    //隐藏封面图
    public static final int VIDEO_POSTER_IMAGE_HIDE = 0x5509;

    public static final int VIDEO_OLD_TIME = 0x5510;
}
