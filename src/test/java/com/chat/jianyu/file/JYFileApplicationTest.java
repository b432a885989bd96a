package com.chat.jianyu.file;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.MsgConfig;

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
}
