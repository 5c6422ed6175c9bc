/*
 * Phone-login view contract adding a hook for verification-code text status.
 */
package com.ixrotro.android.xyyf.phonelogin;

import com.ixrotro.android.xyyf.base.BaseView;

public interface PhoneLoginView extends BaseView {
    public void changeVText(int status);
}
