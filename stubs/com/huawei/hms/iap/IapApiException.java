/*
 * Stand-in for Huawei IAP's failure (com.huawei.hms.iap), which no registry here serves.
 */
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {

    private final Status status;

    public IapApiException(Status status) {
        super(status.getStatusCode(), "IAP");
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
