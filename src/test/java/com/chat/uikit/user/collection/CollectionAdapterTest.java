/*
 * Tests CollectionAdapter in isolation: a RecyclerView in a plain AppCompatActivity, fed by
 * CollectionModel with five collections from the server, one per kind. It checks each row's bound
 * texts and icon frame and that the image and video cover load. A long press must show a two-item
 * popup whose second item hands the row's own entity to the adapter's listener.
 */
package com.chat.uikit.user.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Looping;

@RunWith(RobolectricTestRunner.class)
public class CollectionAdapterTest {
    private Collected collected;

    @After
    public void stop() {
        collected.server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of the popup a long press on the row shows. */
    private static List<String> longPress(View row) {
        row.findViewById(R.id.itemRoot).performLongClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) texts.add(((TextView) menu.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void rowsShowTheirPayloadAndALongPressOffersForwardAndDelete() throws Exception {
        collected = new Collected();
        collected.text();
        collected.image();
        collected.voice("");
        collected.video();
        collected.file();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CollectionAdapter adapter = new CollectionAdapter();
        list.setAdapter(adapter);
        host.setContentView(list);
        // The callback's entities replace the adapter's list; rows exist only after this answer
        // arrives.
        CollectionModel.getInstance().collections((code, msg, entities) -> adapter.setList(entities));
        Looping.until(() -> adapter.getItemCount() == 5);
        // 4000 pixels tall so all five rows are laid out and have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View[] rows = new View[5];
        for (int i = 0; i < 5; i++) rows[i] = list.findViewHolderForAdapterPosition(i).itemView;

        assertEquals("张三", text(rows[0], R.id.tvName));
        assertEquals("你好", text(rows[0], R.id.tvTxtContent));
        // The voice payload's timeTrad of 3 appears as "3 S".
        assertEquals("3 S", text(rows[2], R.id.tvAudioDuration));
        assertEquals("报告.pdf", text(rows[4], R.id.tvFileName));
        // The payload's fileSize of 2048 appears as 2048 / 1024 = "2.00KB".
        assertEquals("2.00KB", text(rows[4], R.id.tvFileSize));
        // The icon must be narrower than its frame, so the frame's background shows around it.
        assertTrue("the kind's colour shows around the icon", rows[4].findViewById(R.id.ivFileType).getWidth() < rows[4].findViewById(R.id.fryFileType).getWidth());
        ImageView image = rows[1].findViewById(R.id.ivContent), cover = rows[3].findViewById(R.id.imageView);
        Looping.until(() -> image.getDrawable() != null && cover.getDrawable() != null);
        assertNotNull(image.getDrawable());
        assertNotNull(cover.getDrawable());

        CollectionEntity[] deleted = {null};
        adapter.addListener(entity -> deleted[0] = entity);
        assertEquals(List.of("转发", "删除"), longPress(rows[0]));
        assertEquals(List.of("转发", "删除"), longPress(rows[1]));
        // The latest popup is the one opened on rows[1] just above.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(1).performClick();
        // Item 1 is the second entry of the list checked above; the listener must receive the very
        // instance the adapter holds at position 1.
        assertSame(adapter.getItem(1), deleted[0]);
    }
}
