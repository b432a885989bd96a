package com.chat.uikit.enity;

/**
 * The user's wallet as the server gives it; pay_pwd is empty while no pay password is kept.
 */
public class WalletInfo {
    public double remain_money;
    public String pay_pwd;
}
