package com.ixrotro.base.util;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
