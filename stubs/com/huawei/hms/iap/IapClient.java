/*
 * Stand-in for Huawei's in-app purchase client (com.huawei.hms.iap), which no registry here serves; a
 * billing service is not rebuilt. It answers as on a device where no Huawei account is signed in:
 * every call fails with status 60050, whose resolution is the (absent) sign-in screen, and every
 * purchase result parses as cancelled (60000). Nothing is ever paid.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public class IapClient {

    /** "No Huawei account is signed in". */
    public static final int NOT_SIGNED_IN = 60050;
    /** "The user cancelled the purchase". */
    public static final int CANCELLED = 60000;
    /** This stand-in's action for Huawei's sign-in screen, which is absent here. */
    public static final String SIGN_IN = "com.huawei.hms.iap.stub.SIGN_IN";

    private static <T> Task<T> notSignedIn() {
        return Task.failed(new IapApiException(new Status(NOT_SIGNED_IN, new Intent(SIGN_IN))));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return notSignedIn();
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return notSignedIn();
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return notSignedIn();
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(CANCELLED);
    }
}
