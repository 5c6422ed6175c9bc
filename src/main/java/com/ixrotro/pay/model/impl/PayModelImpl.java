/*
 * Empty PayModel implementation that adds no behaviour of its own.
 */
package com.ixrotro.pay.model.impl;

import com.ixrotro.pay.model.PayModel;

public class PayModelImpl implements PayModel {
}
