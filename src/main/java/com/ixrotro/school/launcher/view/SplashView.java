/*
 * View contract for a splash screen whose presenter can send it to the main activity.
 */
package com.ixrotro.school.launcher.view;

import com.ixrotro.base.View;

public interface SplashView extends View {
    void toMainActivity();
}
