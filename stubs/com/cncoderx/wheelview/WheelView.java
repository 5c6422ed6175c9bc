/*
 * Stand-in for the wheel picker (com.cncoderx.wheelview), which no registry here serves: a small
 * working view that holds entries and a current index, shows the current entry, and tells its
 * listener of each index change.
 */
package com.cncoderx.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WheelView extends TextView {

    private final List<CharSequence> entries = new ArrayList<>();
    private int currentIndex;
    private OnWheelChangedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEntries(Collection<? extends CharSequence> items) {
        entries.clear();
        entries.addAll(items);
        setCurrentIndex(Math.min(currentIndex, entries.size() - 1));
    }

    public CharSequence getItem(int index) {
        return entries.get(index);
    }

    public void setCurrentIndex(int index) {
        int old = currentIndex;
        currentIndex = index;
        setText(getItem(index));
        if (old != index && listener != null) {
            listener.onChanged(this, old, index);
        }
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }
}
