/*
 * Stand-in for the platform pay SDK's order.
 */
package com.m3839.sdk.pay.bean;

public class HykbPayInfo {
    public String cpOrderId;
    public int money;
    public String goodsName;
    public String ext;
}
