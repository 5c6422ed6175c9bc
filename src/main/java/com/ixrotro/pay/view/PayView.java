/*
 * View contract that adds no methods to the base View interface.
 */
package com.ixrotro.pay.view;

import com.ixrotro.base.View;

public interface PayView extends View{
}
