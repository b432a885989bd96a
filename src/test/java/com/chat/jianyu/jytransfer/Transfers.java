/*
 * Test helper shared by the transfer tests: it creates a sender and a payee on a StandInServer,
 * gives the sender 10000 cents and a pay password, and sends one transfer through TransferModel.
 * loginAs switches the signed-in user by saving user info and reinitialising WKIM, so callers call
 * it before any screen or request that must act as that user; send leaves the sender signed in.
 */
package com.chat.jianyu.jytransfer;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.jianyu.jytransfer.msgModel.WKTransferContent;
import com.chat.jianyu.jytransfer.service.TransferModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;

import java.util.List;
import java.util.UUID;

import standin.Looping;
import standin.StandInServer;

/** Two users with wallets on the stand-in server, and a transfer between them. */
public class Transfers {
    /**
     * The pay password set on the sender's wallet; the send-screen tests type it digit by digit.
     */
    public static final String PAY_PWD = "123456";
    public final StandInServer.User sender, payee;

    public Transfers(StandInServer server) {
        sender = user(server, "张三");
        payee = user(server, "李四");
        // 10000 cents is 100.00, the balance the send screen clamps larger amounts to.
        server.wallet(sender.uid).remainCents = 10000;
        server.wallet(sender.uid).setPayPwd(PAY_PWD);
    }

    private static StandInServer.User user(StandInServer server, String name) {
        // "1" plus a random UUID gives each user a fresh uid on the server.
        StandInServer.User user = server.addUser("1" + UUID.randomUUID(), "pwd", name);
        // A random token is stored on the user so loginAs can save it with the uid.
        user.token = UUID.randomUUID().toString();
        return user;
    }

    public static void loginAs(StandInServer.User user) {
        UserInfoEntity info = new UserInfoEntity();
        info.uid = user.uid;
        info.token = user.token;
        info.name = user.name;
        WKConfig.getInstance().saveUserInfo(info);
        WKIM.getInstance().init(user.uid);
    }

    /** The sender sends 30 to the payee in their chat; the chat's transfer message. */
    public WKMsg send() throws InterruptedException {
        loginAs(sender);
        JSONObject body = new JSONObject();
        body.put("pay_pwd", PAY_PWD);
        body.put("channel_id", payee.uid);
        body.put("channel_type", 1);
        body.put("describe", "");
        body.put("receive_uid", payee.uid);
        // 30 as a float; from 10000 cents this leaves 7000.
        body.put("send_money", 30f);
        // A one-element array lets the callback lambda write the status; 0 means no reply yet.
        int[] code = {0};
        TransferModel.getInstance().sendTransfer(body, (status, msg) -> code[0] = status);
        // Polls until the callback has run, whatever status it brings.
        Looping.until(() -> code[0] != 0);
        assertEquals(200, code[0]);
        // Read from the sender's local copy of the chat with the payee; the last entry is the
        // transfer just sent.
        List<WKMsg> msgs = WKIM.getInstance().getMsgManager().getChannelMsgs(payee.uid, (byte) 1);
        return msgs.get(msgs.size() - 1);
    }

    public static String transferId(WKMsg msg) {
        return ((WKTransferContent) msg.baseContentMsgModel).transferId;
    }
}
