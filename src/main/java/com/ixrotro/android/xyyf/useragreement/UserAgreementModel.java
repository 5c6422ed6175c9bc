/*
 * Builds the member-service URLs for verification-code requests and code login, and answers
 * LoadData with a fixed string.
 */
package com.ixrotro.android.xyyf.useragreement;

import com.ixrotro.android.xyyf.base.BaseModel;

public class UserAgreementModel implements BaseModel {


    private final String MEMBER_URL = "https://api.example/member/";

    public String getVerificationCodeUrl() {
        return MEMBER_URL + "verificationCode/";
    }

    public String getVCodeLoginUrl() {
        return MEMBER_URL + "registerMobile";
    }



    @Override
    public void LoadData(LoadDataBack back) {
        back.success("12333333");
    }
}
