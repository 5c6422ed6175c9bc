/*
 * View contract for the picture cropping screen, with no methods beyond the base View.
 */
package com.ixrotro.school.launcher.view;

import com.ixrotro.base.View;

public interface CropPictureActivityView extends View {

}
