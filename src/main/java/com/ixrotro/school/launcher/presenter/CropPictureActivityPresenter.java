/*
 * Binds the crop-picture model and view through BasePresenter; it keeps no state, so view
 * destruction needs no cleanup.
 */
package com.ixrotro.school.launcher.presenter;

import com.ixrotro.base.BasePresenter;
import com.ixrotro.school.launcher.model.CropPictureActivityModel;
import com.ixrotro.school.launcher.view.CropPictureActivityView;

public class CropPictureActivityPresenter extends BasePresenter<CropPictureActivityModel, CropPictureActivityView> {

    @Override
    protected void onViewDestroy() {

    }
}
