package com.chat.jianyu.jytransfer.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.chat.base.db.WKDBHelper;
import com.chat.jianyu.jytransfer.entity.WKTransferExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferDBManagerTest {

    @Test
    public void keepsOneStatusPerTransferAndMessageOnDisk() {
        TransferDBManager manager = TransferDBManager.getInstance();
        manager.insert("t1", 1, "待收款", "m1");
        manager.insert("t1", 2, "已收款", "m1");
        manager.insert("t1", 1, "待收款", "m2");
        WKDBHelper.getInstance().close();

        WKTransferExtra extra = manager.getRequestByRedIdMessageId("t1", "m1");
        assertEquals(2, extra.status);
        assertEquals("已收款", extra.transferStatusName);
        assertEquals(1, manager.getRequestByRedIdMessageId("t1", "m2").status);
        assertNull(manager.getRequestByRedIdMessageId("t2", "m1"));
    }
}
