/*
 * Presenter contract for phone login, adding nothing to BasePersenter.
 */
package com.ixrotro.android.xyyf.phonelogin;

import com.ixrotro.android.xyyf.base.BasePersenter;

interface PhoneLoginIPersenter extends BasePersenter {

}
