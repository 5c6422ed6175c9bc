/*
 * Declares no methods beyond those inherited from the base View interface.
 */
package com.ixrotro.pay.view;

import com.ixrotro.base.View;

public interface WXEntryView extends View{
}
