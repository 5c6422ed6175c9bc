package com.ixrotro.school.launcher.model.impl;

import com.ixrotro.school.launcher.model.WebActivityModel;

/**
 * Empty implementation, because the web screen's model declares no operations.
 */
public class WebActivityModelImpl implements WebActivityModel {
}
