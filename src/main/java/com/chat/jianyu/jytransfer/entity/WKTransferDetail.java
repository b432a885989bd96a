package com.chat.jianyu.jytransfer.entity;

/**
 * Transfer fields keep the snake_case key names. Times stay as strings.
 */
public class WKTransferDetail {
    /**状态*/
    public int transfer_status;
    /**转账标题*/
    public String transfer_title;
    /**转账描述*/
    public String describe;
    /**转账名称*/
    public String transfer_name;
    /**转账金额*/
    public double send_money;
    /**状态名*/
    public String transfer_status_name;
    /**转账展示名*/
    public String transfer_show_name;
    /**转账类型*/
    public String transfer_message_type;

    /**创建时间*/
    public String created_at;
    /**更新时间*/
    public String updated_at;



    /**接收者ID*/
    public  String receive_uid;
}
