package com.chat.jianyu.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.MsgConfig;
import com.xinbida.wukongim.WKIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JYFileApplicationTest {

    @Test
    public void fileMessagesAllowCollectingButNoReactions() {
        MsgConfig config = (MsgConfig) EndpointManager.getInstance().invoke("msg_config8", null);
        assertFalse(config.isCanShowReaction);
        assertTrue(config.isCanCollection);
    }

    @Test
    public void aFileContentReadsBackFromItsJson() {
        JYFileContent content = new JYFileContent("季度报告.xlsx", "/data/files/季度报告.xlsx", 20480);
        content.url = "chat/3/1/u1/季度报告.xlsx";
        JYFileContent read = (JYFileContent) WKIM.getInstance().getMsgManager().getMsgContentModel(content.encodeMsg().toString());

        assertEquals(8, read.type);
        assertEquals("季度报告.xlsx", read.fileName);
        assertEquals(20480, read.fileSize);
        assertEquals("/data/files/季度报告.xlsx", read.localPath);
        assertEquals(content.url, read.url);
    }
}
