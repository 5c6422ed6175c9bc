/*
 * Marker interface extending Model; it declares no methods of its own.
 */
package com.ixrotro.school.launcher.model;

import com.ixrotro.base.Model;

public interface CropPictureActivityModel extends Model {

}
