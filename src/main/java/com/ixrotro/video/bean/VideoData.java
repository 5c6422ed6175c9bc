/*
 * Carries one video's fields across Parcel, with the same seven fields read back in the order they
 * were written. It has no public constructor here, so instances come from CREATOR.
 */
package com.ixrotro.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video as the page describes it (JSON) or a screen receives it ("video_data"): its address,
 * title and poster, and its window on the page, in dp.
 */
public class VideoData implements Parcelable {

    private String videoUrl;
    private String videoName;
    private String videoImg;
    private float width;
    private float height;
    /**
     * x and y are the window's position on the page, in the same dp units as width and height.
     */
    private float x;
    private float y;

    /**
     * Must read in exactly the order writeToParcel writes: three strings, then width, height, x,
     * y. Any change to one side must be made in the other.
     */
    protected VideoData(Parcel in) {
        videoUrl = in.readString();
        videoName = in.readString();
        videoImg = in.readString();
        width = in.readFloat();
        height = in.readFloat();
        x = in.readFloat();
        y = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(videoName);
        dest.writeString(videoImg);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    /**
     * Parcelable lookup point; it rebuilds each instance through the protected Parcel constructor.
     */
    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel in) {
            return new VideoData(in);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
