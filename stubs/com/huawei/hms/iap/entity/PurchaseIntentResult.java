/*
 * Stand-in for a Huawei IAP answer (com.huawei.hms.iap.entity), which no registry here serves.
 */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {

    public Status getStatus() {
        return null;
    }
}
