/*
 * Plain data for a red packet's detail: the current user's status and amount, display texts,
 * sender uid and the claim records.
 */
package com.chat.jianyu.redpacket.entity;

import java.util.List;

public class WKRedpacketDetail {

    public int me_red_pack_status;
    public String me_red_pack_status_name;
    public double me_get_money;
    public String me_get_money_title;
    public String title;
    public String describe;

    public String end_desc;
    public String record_title;
    public String uid;
    public List<WKRedpacketRecord> record_list;


}
