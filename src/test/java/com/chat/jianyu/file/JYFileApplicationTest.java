/*
 * Checks two things the file module adds to the app: the MsgConfig returned by the msg_config8
 * endpoint, and the chat toolbar's file action on an older Android level.
 */
package com.chat.jianyu.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;

import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.MsgConfig;
import com.chat.uikit.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JYFileApplicationTest {

    @Test
    public void fileMessagesAllowCollectingButNoReactions() {
        // Invoked with a null argument; the result is cast to MsgConfig.
        MsgConfig config = (MsgConfig) EndpointManager.getInstance().invoke("msg_config8", null);
        assertFalse(config.isCanShowReaction);
        assertTrue(config.isCanCollection);
    }

    @Test
    public void belowAndroid13TheStorageReadPermissionOpensThePicker() {
        // With read storage already granted, the assertion expects the picker on the first click
        // with no permission step in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("channelId", "u1").putExtra("channelType", (byte) 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to Android 12L only around the click and restored in finally, so later
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            chat.findViewById(R.id.more_panel).findViewWithTag("jy_chat_toolbar_file").performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The picker must be started for a result with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());
    }
}
