/*
 * Plain holder for a user's wallet balances, pay password and version.
 */
package com.chat.jianyu.jytransfer.entity;

public class WKWalletInfo {
    /**uid*/
    public String uid;
    public double sum_money;
    public double remain_money;
    /**已抵扣*/
    public double deduct_money;
    /**支付密码*/
    public String pay_pwd;
    /**钱包版本*/
    public int version;
}
