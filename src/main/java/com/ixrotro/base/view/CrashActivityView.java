/*
 * Marker view contract for a crash screen; it adds no members to the base View.
 */
package com.ixrotro.base.view;

import com.ixrotro.base.View;

public interface CrashActivityView extends View {
}
