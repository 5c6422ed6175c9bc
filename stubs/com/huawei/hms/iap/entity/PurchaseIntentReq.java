/*
 * Stand-in for a Huawei IAP request (com.huawei.hms.iap.entity), which no registry here serves.
 */
package com.huawei.hms.iap.entity;

/**
 * Only stores what its setters are given; no getter reads any of it back.
 */
public class PurchaseIntentReq {

    private String productId;
    private int priceType;
    private String developerPayload;
    private String reservedInfor;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setReservedInfor(String reservedInfor) {
        this.reservedInfor = reservedInfor;
    }
}
