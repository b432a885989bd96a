/*
 * Plain holder for one transfer record: user, amount and creation time.
 */
package com.chat.jianyu.jytransfer.entity;

public class WKTransferRecord {

    public  String user_name;
    public  String uid;
    public  int send_money;
    public  String created_at;
}
