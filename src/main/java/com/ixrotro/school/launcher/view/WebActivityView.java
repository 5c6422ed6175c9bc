/*
 * View contract for a web screen whose presenter can ask it to close.
 */
package com.ixrotro.school.launcher.view;

import com.ixrotro.base.View;

public interface WebActivityView extends View {
    void closeWebActivity();
}
