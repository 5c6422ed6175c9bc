/*
 * Implements CropPictureActivityModel with an empty body, so it adds no behavior.
 */
package com.ixrotro.school.launcher.model.impl;

import com.ixrotro.school.launcher.model.CropPictureActivityModel;

public class CropPictureActivityModelImpl implements CropPictureActivityModel {
}
