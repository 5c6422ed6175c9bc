package com.ixrotro.base;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * What a presenter may ask of its screen.
 */
public interface View {

    BaseMvpActivity getBaseActivity();

    ViewGroup getRootView();

    Bundle getBundle();
}
