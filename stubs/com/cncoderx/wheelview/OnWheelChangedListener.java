/*
 * Stand-in for the wheel picker's listener (com.cncoderx.wheelview), which no registry here serves.
 */
package com.cncoderx.wheelview;

public interface OnWheelChangedListener {

    void onChanged(WheelView view, int oldIndex, int newIndex);
}
