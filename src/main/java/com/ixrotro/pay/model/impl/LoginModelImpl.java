/*
 * Empty LoginModel implementation that adds no behaviour of its own.
 */
package com.ixrotro.pay.model.impl;

import com.ixrotro.pay.model.LoginModel;

public class LoginModelImpl implements LoginModel {
}
