package com.ixrotro.base.cusview;

import android.app.Activity;
import android.app.Dialog;

import com.ixrotro.base.R;

/**
 * A dialog on the full-screen theme, for the popups of BasePopWindowUtil.
 */
public class FullDialog extends Dialog {

    public FullDialog(Activity activity) {
        super(activity, R.style.FullScreen);
    }
}
