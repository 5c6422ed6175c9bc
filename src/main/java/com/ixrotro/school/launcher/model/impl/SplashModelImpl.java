package com.ixrotro.school.launcher.model.impl;

import com.ixrotro.school.launcher.model.SplashModel;

/**
 * Empty implementation, because the splash screen's model declares no operations.
 */
public class SplashModelImpl implements SplashModel {
}
