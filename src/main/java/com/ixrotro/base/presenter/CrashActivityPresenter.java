/*
 * Presenter tying CrashActivityModel to CrashActivityView through BasePresenter; when the view is
 * destroyed, nothing is released here.
 */
package com.ixrotro.base.presenter;

import com.ixrotro.base.BasePresenter;
import com.ixrotro.base.model.CrashActivityModel;
import com.ixrotro.base.view.CrashActivityView;

public class CrashActivityPresenter extends BasePresenter<CrashActivityModel, CrashActivityView> {

    @Override
    protected void onViewDestroy() {

    }
}
