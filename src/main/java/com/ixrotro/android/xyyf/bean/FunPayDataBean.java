/*
 * Public mutable fields for one payment order, with the pay amount held as a string.
 */
package com.ixrotro.android.xyyf.bean;

public class FunPayDataBean {
    public String appOrderCode;
    public String serverId;
    public String serverName;
    public String commodityId;
    public String commodityName;
    public int commodityCount;
    public String orderType;
    public String payMoney;
    public String accountName;
}
