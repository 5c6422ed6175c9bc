/*
 * Stand-in for a Huawei IAP answer (com.huawei.hms.iap.entity), which no registry here serves.
 */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
