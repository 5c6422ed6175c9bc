package com.ixrotro.school.launcher.cusview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * In a full-screen activity the window is not resized for the soft keyboard (Android bug 5497):
 * this keeps the given view's height to the visible frame, so a focused field stays above it.
 */
public class AndroidBug5497Workaround {

    private final View mView;
    private final int mOriginalHeight;
    private int mUsableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity, View view) {
        mView = view;
        mOriginalHeight = view.getLayoutParams().height;
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> resize(content));
    }

    public static void assistActivityByView(Activity activity, View view) {
        new AndroidBug5497Workaround(activity, view);
    }

    private void resize(View content) {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        mUsableHeightPrevious = usableHeight;
        int fullHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // A keyboard takes more than a quarter of the screen; otherwise the view gets its height back.
        params.height = fullHeight - usableHeight > fullHeight / 4
                ? usableHeight - mView.getTop()
                : mOriginalHeight;
        mView.requestLayout();
    }
}
