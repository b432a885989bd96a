/*
 * Sends a JYFileContent through WKIM into a new channel, then opens that channel's ChatActivity
 * and checks the rendered file bubble and the detail screen it opens. The message is stored before
 * the chat is built so it is the chat's first row, and the manual measure and layout give the
 * RecyclerView a size so that row's view holder exists.
 */
package com.chat.jianyu.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKSendOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class JYFileProviderTest {

    @Test
    public void theBubbleShowsNameSizeAndTypeAndOpensTheDetail() {
        // A random channel id means the chat holds only this test's message, at position 0.
        String channelId = "u" + UUID.randomUUID();
        JYFileContent content = new JYFileContent("方案.pdf", "/sdcard/方案.pdf", 1536);
        content.url = "chat/1/1/" + channelId + "/方案.pdf";
        WKIM.getInstance().getMsgManager().sendWithOptions(content, new WKChannel(channelId, (byte) 1), new WKSendOptions());
        // Lets the main-looper work of the send finish before the chat loads its messages.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", channelId).putExtra("channelType", (byte) 1);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Exact 480x800 measure and layout; without them findViewHolderForAdapterPosition has no
        // bound row to return.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        View row = recyclerView.findViewHolderForAdapterPosition(0).itemView;

        assertEquals("方案.pdf", ((TextView) row.findViewById(R.id.tvFileName)).getText().toString());
        // 1536 bytes over 1024 is 1.5, shown with two decimals and a KB unit.
        assertEquals("1.50KB", ((TextView) row.findViewById(R.id.tvFileSize)).getText().toString());
        FrameLayout typeLayout = row.findViewById(R.id.fryFileType);
        // A pdf sets a plain ColorDrawable background in the file_type_pdf color.
        assertEquals(ContextCompat.getColor(activity, R.color.file_type_pdf), ((ColorDrawable) typeLayout.getBackground()).getColor());

        row.findViewById(R.id.fileBubbleLayout).performClick();
        // The started intent is read from the application's shadow rather than the activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("方案.pdf", started.getStringExtra("fileName"));
        assertEquals(1536, started.getLongExtra("fileSize", 0));
        assertEquals("/sdcard/方案.pdf", started.getStringExtra("localPath"));
        // The four extras match those FileDetailActivityTest passes to FileDetailActivity in its
        // own open.
        assertEquals(content.url, started.getStringExtra("url"));
    }
}
