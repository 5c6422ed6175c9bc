/*
 * Stand-in for Huawei's update SDK (com.huawei.updatesdk), which no registry here serves: the update
 * found by a check; the update-client stand-in never finds one.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
