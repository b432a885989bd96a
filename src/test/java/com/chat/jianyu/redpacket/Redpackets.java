/*
 * Sets up red-packet scenes on a running server: the constructor registers three users with random
 * ids and tokens and funds the sender with 10000 cents. post has the server send a 3000-cent
 * packet and returns the newest local message of that channel, and row logs a viewer in and
 * renders that channel's chat, handing back its first row. The packet field keeps only the latest
 * post, so startedDetail must be checked against that same post's message.
 */
package com.chat.jianyu.redpacket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.msgitem.WKChatBaseProvider;
import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.jianyu.jytransfer.Transfers;
import com.chat.jianyu.redpacket.provider.JYRedpacketProvider;
import com.chat.jianyu.redpacket.view.RedpacketGroupDetailActivity;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

import standin.StandInServer;

/** A sender with money and two other users; the sender's red packets in their chats, as rows. */
public class Redpackets {
    public final StandInServer server;
    public final StandInServer.User sender, first, second;
    /**
     * Overwritten by every post; startedDetail and the tests read the packet id and its grabs from
     * here.
     */
    public StandInServer.Redpacket packet;

    public Redpackets(StandInServer server) {
        this.server = server;
        sender = user("张三");
        first = user("李四");
        second = user("王五");
        // Covers three 3000-cent packets (9000 cents), the most that one test posts.
        server.wallet(sender.uid).remainCents = 10000;
    }

    private StandInServer.User user(String name) {
        // The random UUID behind the fixed prefix keeps user ids distinct across tests and runs.
        StandInServer.User user = server.addUser("1" + UUID.randomUUID(), "pwd", name);
        user.token = UUID.randomUUID().toString();
        return user;
    }

    /** 30.00 in count shares, into a new group (channel type 2), or into the chat with first (1). */
    public WKMsg post(int channelType, int type, int count, String exclusiveUid) {
        // A one-to-one packet goes to the chat with first, keyed by first's uid; a group packet
        // gets a fresh random channel, so it is the only message there.
        String channelId = channelType == 1 ? first.uid : UUID.randomUUID().toString();
        packet = server.postRedpacket(sender.uid, channelId, channelType, type, 3000, count, "恭喜发财", exclusiveUid);
        List<WKMsg> msgs = WKIM.getInstance().getMsgManager().getChannelMsgs(channelId, (byte) channelType);
        // Relies on the message being stored locally by the time postRedpacket returns; the last
        // entry is taken as the newest.
        return msgs.get(msgs.size() - 1);
    }

    /** The message's chat opened by viewer, laid out; the message's row. */
    public static View row(StandInServer.User viewer, WKMsg msg) {
        Transfers.loginAs(viewer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", msg.channelID).putExtra("channelType", msg.channelType);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView recyclerView = chat.findViewById(R.id.recyclerView);
        // A RecyclerView creates no rows until it is measured and laid out, so an exact 480x800
        // pass is forced before asking for position 0.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the row's bubble, past the provider's guard against double taps. */
    public static void tap(View row) {
        for (WKChatBaseProvider provider : WKMsgItemViewManager.getInstance().getChatItemProviders()) {
            // Zeroed on every registered provider of this type so the click is not dropped as
            // coming too soon after an earlier one.
            if (provider instanceof JYRedpacketProvider) ((JYRedpacketProvider) provider).lastRequestTime = 0;
        }
        row.findViewById(R.id.redpacketBubbleLayout).performClick();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static boolean showsOpened(View row) {
        ImageView bg = row.findViewById(R.id.redpacketBgIV);
        // True when the background was loaded from icon_item_redpacket_un, since the shadow
        // records which resource id the drawable came from.
        return shadowOf(bg.getDrawable()).getCreatedFromResId() == R.mipmap.icon_item_redpacket_un;
    }

    /** The detail screen the last tap started, for the last packet and its message. */
    public Intent startedDetail(WKMsg msg) {
        // Takes the intent off the application's queue of started activities, so each started
        // screen is checked once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RedpacketGroupDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(packet.id, started.getStringExtra("redpacketId"));
        assertEquals(msg.messageID, started.getStringExtra("messageID"));
        return started;
    }
}
