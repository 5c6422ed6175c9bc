/*
 * View contract adding one call that passes a phone number in.
 */
package com.ixrotro.pay.view;

import com.ixrotro.base.View;

public interface LoginView extends View {
    // 设置电话号码
    void setPhoneNumber(String phoneNumber);
}
