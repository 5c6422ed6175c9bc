/*
 * Stand-in for a Huawei IAP request (com.huawei.hms.iap.entity), which no registry here serves.
 */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {

    private String purchaseToken;

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
