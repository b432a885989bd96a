/*
 * Tests CollectionActivity's list against three collections (text, file, image) on a server. A tap
 * on a row starts CollectionDetailActivity with the entity as an extra. A long press's last menu
 * item deletes the row on both server and list. Deleting from the detail screen built from that
 * tap's intent then also drops the text row from the list's adapter.
 */
package com.chat.uikit.user.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.Looping;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    /**
     * Created inside the test; stop() stops its server.
     */
    private Collected collected;

    @After
    public void stop() {
        collected.server.stop();
    }

    @Test
    public void listLoadsATapOpensTheDetailAndDeletesRemoveRows() throws Exception {
        collected = new Collected();
        CollectionEntity text = collected.text();
        collected.file();
        collected.image();
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The binding's root view is the list itself.
        RecyclerView list = (RecyclerView) activity.wkVBinding.getRoot();
        CollectionAdapter adapter = (CollectionAdapter) list.getAdapter();
        Looping.until(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());

        // Position 0 holds the text entity, as the unique_key check below requires.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(text.unique_key, ((CollectionEntity) detail.getSerializableExtra("entity")).unique_key);

        // Row 1 is the file collection; the last child of the popup's content is the delete item.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.chat.uikit.R.id.itemRoot).performLongClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        Looping.until(() -> adapter.getItemCount() == 2);
        // Of text, file and image, the file is gone, leaving text first and the image (type 2)
        // second.
        assertEquals(2, collected.server.collections(collected.users.payee.uid).size());
        assertEquals(text.unique_key, adapter.getItem(0).unique_key);
        assertEquals(2, adapter.getItem(1).type);

        // Built from the intent the earlier tap produced, so it shows the text entity; the list's
        // adapter is still alive and must drop to one row.
        CollectionDetailActivity detailScreen = Robolectric.buildActivity(CollectionDetailActivity.class, detail).setup().get();
        detailScreen.findViewById(com.chat.uikit.R.id.titleRightIv).performClick();
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "删除", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        // Only the image, type 2, may remain.
        Looping.until(() -> adapter.getItemCount() == 1);
        assertEquals(2, adapter.getItem(0).type);
    }
}
