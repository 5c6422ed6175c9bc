/*
 * Presenter for the pay screen, bound to PayModel and PayView, with no behaviour beyond
 * BasePresenter.
 */
package com.ixrotro.pay.presenter;

import com.ixrotro.base.BasePresenter;
import com.ixrotro.pay.model.PayModel;
import com.ixrotro.pay.view.PayView;

public class PayPresenter extends BasePresenter<PayModel, PayView> {

    public PayPresenter() {

    }


    @Override
    protected void onViewDestroy() {

    }


}
