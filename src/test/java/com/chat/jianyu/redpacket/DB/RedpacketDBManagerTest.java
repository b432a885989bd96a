package com.chat.jianyu.redpacket.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.chat.base.db.WKDBHelper;
import com.chat.jianyu.redpacket.entity.WKRedpacketExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedpacketDBManagerTest {

    @Test
    public void keepsOneStatusPerPacketAndMessageOnDisk() {
        RedpacketDBManager manager = RedpacketDBManager.getInstance();
        manager.insert("r1", 1, "领取红包", "m1");
        manager.insert("r1", 2, "已领取", "m1");
        manager.insert("r1", 1, "领取红包", "m2");
        WKDBHelper.getInstance().close();

        WKRedpacketExtra extra = manager.getRequestByRedIdMessageId("r1", "m1");
        assertEquals(2, extra.status);
        assertEquals("已领取", extra.meRedpacketStatusName);
        assertEquals(1, manager.getRequestByRedIdMessageId("r1", "m2").status);
        assertNull(manager.getRequestByRedIdMessageId("r2", "m1"));
    }
}
