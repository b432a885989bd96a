/*
 * One claim record: claimer uid and name, time text and amount.
 */
package com.chat.jianyu.redpacket.entity;

public class WKRedpacketRecord {

    public String uid;
    public String user_name;
    public String created_at;
    public double send_money;

}
