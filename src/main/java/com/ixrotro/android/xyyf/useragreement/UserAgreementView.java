/*
 * View contract for the user-agreement screen, adding nothing to BaseView.
 */
package com.ixrotro.android.xyyf.useragreement;

import com.ixrotro.android.xyyf.base.BaseView;

public interface UserAgreementView extends BaseView {
}
