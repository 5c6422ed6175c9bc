/*
 * Holds the size, position, playlist JSON, index and play type for playing video inside a window
 * view.
 */
package com.ixrotro.android.xyyf.bean;

public class WindowVideoParams {
    public int view_width;
    public int view_height;
    public String play_jsons;
    public int play_index;
    public int left;
    public int top;
    public int play_type;
    public String moduleType;
    public WindowVideoParams() {
    }
}
