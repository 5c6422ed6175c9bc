/*
 * Presenter for the user-agreement screen; it holds its view and a new model but does nothing in
 * any BasePersenter callback.
 */
package com.ixrotro.android.xyyf.useragreement;

import com.ixrotro.android.xyyf.base.BasePersenter;

public class UserAgreementPersenter implements BasePersenter{

    UserAgreementModel mModel;
    UserAgreementView  mView;
    public UserAgreementPersenter(UserAgreementView view){
        mModel = new UserAgreementModel();
        mView = view;
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onConnNetWork() {

    }

    @Override
    public void onDisConnNetWork() {

    }
}
