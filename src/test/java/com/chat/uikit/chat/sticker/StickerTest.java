/*
 * Exercises the sticker feature under Robolectric against a server started for each test: the
 * chat's sticker keyboard, rebuilding its pages when sets are added or removed, the store and
 * detail screens, the set popup opened from a sticker message, and the user's own custom stickers.
 * Each test first changes server state through added() or customStickersOf, then triggers a reload
 * with an EndpointManager call. It then polls with Looping.until or until() so network callbacks
 * and main-looper work have settled before it asserts. The @Before method saves a UserInfoEntity
 * whose uid and token match a user registered on that server, so the app's requests are made as
 * that user.
 */
package com.chat.uikit.chat.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.sticker.entity.Sticker;
import com.chat.uikit.chat.sticker.entity.StickerContent;
import com.google.gson.JsonObject;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKSendOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.Components.RLottieImageView;

import com.chat.base.act.WKCropImageActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * Started in startServerAndLogIn and stopped in stopServer for every test; its per-user lists
     * of added sets and custom stickers are the server state the tests edit directly.
     */
    private StandInServer server;
    /**
     * The signed-in account; its uid keys both per-user lists on the server.
     */
    private StandInServer.User user;
    /**
     * JUnit builds a new instance per test, so each test gets its own channel and stored() only
     * sees messages sent during that test.
     */
    private final String channelId = "u" + UUID.randomUUID();

    @Before
    public void startServerAndLogIn() {
        // start() throws a checked IOException; wrapping it in IllegalStateException fails the
        // test from a @Before method that declares no exception.
        try {
            server = StandInServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Points the app's API calls at this test's server, so it must run before any screen is
        // built or endpoint invoked.
        WKApiConfig.initBaseURL(server.url());
        user = server.addUser("13800000000", "123456", "小明");
        // The random token is set on the server's user record and saved locally in the same
        // UserInfoEntity, so the locally stored credentials match that record.
        user.token = UUID.randomUUID().toString();
        UserInfoEntity info = new UserInfoEntity();
        info.uid = user.uid;
        info.token = user.token;
        WKConfig.getInstance().saveUserInfo(info);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Measures and lays out at a fixed 480×1600 so RecyclerViews bind and place their rows;
     * without a layout pass findViewHolderForAdapterPosition can return null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** Runs the looper, laying the screen out again, until done. */
    private static void until(View root, BooleanSupplier done) throws InterruptedException {
        // Layout is redone on every poll because adapters filled by asynchronous callbacks only
        // create view holders during a later layout pass.
        Looping.until(() -> {
            layout(root);
            return done.getAsBoolean();
        });
        // One last pass, so whatever the condition saw is also laid out for the caller's next
        // lookup.
        layout(root);
    }

    /**
     * Lays out from the root so the holder at that position exists, clicks it, then idles the main
     * looper so work the click posted has run. A position that is not bound makes the click throw
     * NullPointerException.
     */
    private static void tap(RecyclerView recyclerView, int position) {
        layout(recyclerView.getRootView());
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChatActivity openChat() {
        // channelType is passed as a byte, the same (byte) 1 used for this channel in stored() and
        // the other tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", channelId).putExtra("channelType", (byte) 1);
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // the work those steps posted.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private List<WKMsg> stored() {
        // Reads the channel's messages from the IM SDK's local message store, not from the server.
        return WKIM.getInstance().getMsgManager().getChannelMsgs(channelId, (byte) 1);
    }

    private List<String> added() {
        // Returns the server's own list for this user, so adding or removing entries changes what
        // the next category load returns.
        return server.addedSetsOf(user.uid);
    }

    @Test
    public void theKeyboardShowsEmojiCustomAndAddedSetsAndSendsATappedSticker() throws Exception {
        // Both sets are added on the server before the load, so the loaded title list should hold
        // exactly these two.
        added().add("animals");
        added().add("fruits");
        EndpointManager.getInstance().invoke("sticker_category_load", null);
        // The keyboard is opened only after StickerManager holds both titles, so its first build
        // already includes them.
        Looping.until(() -> StickerManager.getInstance().getTitleListRef() != null && StickerManager.getInstance().getTitleListRef().size() == 2);

        ChatActivity activity = openChat();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.stickerBtn).performClick();
        ViewPager2 pager = activity.findViewById(R.id.stickVP);
        RecyclerView titles = activity.findViewById(R.id.stickTitlesList);
        // Four pages and four titles: two leading pages plus the two added sets. Tapping title 3
        // later lands on fruits, so the added sets follow the leading pages in added order.
        until(root, () -> pager.getAdapter().getItemCount() == 4 && titles.getAdapter().getItemCount() == 4);

        RecyclerView emojis = activity.findViewById(R.id.emojiRecyclerView);
        // Tapping emoji 0 inserts it as text into the chat input box.
        tap(emojis, 0);
        assertEquals("\uD83D\uDE00", ((EditText) activity.findViewById(R.id.chatEt)).getText().toString());

        // Tapping a title also moves the pager: title 3 selects page 3.
        tap(titles, 3);
        assertEquals(3, pager.getCurrentItem());
        StickerFragment fruits = page(activity, "fruits");
        RecyclerView stickers = fruits.requireView().findViewById(R.id.recyclerView);
        // Waits for the fruits grid to hold 4 stickers and for position 1 to be bound, since the
        // first two holders are both read next.
        until(root, () -> stickers.getAdapter() != null && stickers.getAdapter().getItemCount() == 4 && stickers.findViewHolderForAdapterPosition(1) != null);
        RLottieImageView first = stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSticker);
        RLottieImageView second = stickers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSticker);
        // Lottie compositions load asynchronously, and fills() records nothing until the drawable
        // has one.
        until(root, () -> first.getComposition() != null && second.getComposition() != null);
        List<Integer> fills = fills(first);
        fills.addAll(fills(second));
        // Each sticker must draw exactly one fully opaque path, and the two colours must differ,
        // so a blank grid or a grid repeating one sticker fails.
        assertEquals("one solid shape each: " + fills, List.of(255, 255), fills.stream().map(Color::alpha).toList());
        assertNotEquals("each its own colour", fills.get(0), fills.get(1));
        // Tapping sticker 1 sends it; the poll waits for the single stored message to reach
        // SEND_SUCCESS, which needs the server's reply.
        tap(stickers, 1);
        Looping.until(() -> stored().size() == 1 && stored().get(0).status == WKMsg.SEND_SUCCESS);
        // The stored message's content is cast back to StickerContent to check what was sent: the
        // category and a path under sticker/fruits/ with a size part.
        StickerContent sent = (StickerContent) stored().get(0).baseContentMsgModel;
        assertEquals(12, stored().get(0).type);
        assertEquals("fruits", sent.category);
        assertTrue(sent.path, sent.path.startsWith("sticker/fruits/1.bin&size="));

        // The add icon opens the store; getNextStartedActivity only reads the recorded intent and
        // does not run that screen.
        activity.findViewById(R.id.addIv).performClick();
        assertEquals(StickerStoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The colours of the shapes a sticker's Lottie drawable fills. */
    private static List<Integer> fills(RLottieImageView view) {
        // Draws into a Canvas with no bitmap. clipRect is overridden to return true, the result
        // that means the clip is not empty, and drawPath records each paint's colour instead of
        // drawing.
        List<Integer> colours = new ArrayList<>();
        view.getDrawable().draw(new Canvas() {
            @Override
            public boolean clipRect(RectF rect) {
                return true;
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    private static StickerFragment page(ChatActivity activity, String category) {
        // Finds the live StickerFragment for a category among the activity's fragments; get()
        // throws NoSuchElementException when that page has not been created yet.
        return (StickerFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StickerFragment && category.equals(((StickerFragment) f).getCategory())).findFirst().get();
    }

    @Test
    public void aSetAddedOrRemovedElsewhereRebuildsThePagesAndTheOthersKeepTheirPage() throws Exception {
        // Only fruits is added at first, so there are three pages and fruits is at index 2.
        added().add("fruits");
        EndpointManager.getInstance().invoke("sticker_category_load", null);
        Looping.until(() -> StickerManager.getInstance().getTitleListRef() != null && StickerManager.getInstance().getTitleListRef().size() == 1);
        ChatActivity activity = openChat();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.stickerBtn).performClick();
        ViewPager2 pager = activity.findViewById(R.id.stickVP);
        until(root, () -> pager.getAdapter().getItemCount() == 3);
        // ViewPager2 creates page fragments lazily, so page 2 is selected and the test waits for a
        // StickerFragment to exist before looking it up.
        pager.setCurrentItem(2, false);
        until(root, () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StickerFragment));
        StickerFragment fruits = page(activity, "fruits");

        // Adds weather (4 pages), removes it (3 pages), then adds it again (4 pages); each step
        // reloads the categories and waits for the pager count to follow.
        for (int count : new int[]{4, 3, 4}) {
            if (count == 4) added().add("weather");
            else added().remove("weather");
            EndpointManager.getInstance().invoke("sticker_category_load", null);
            until(root, () -> pager.getAdapter().getItemCount() == count);
            assertEquals(count, pager.getAdapter().getItemCount());
            // The title strip must change in step with the pager, with one title per page.
            assertEquals(count, ((RecyclerView) activity.findViewById(R.id.stickTitlesList)).getAdapter().getItemCount());
            pager.setCurrentItem(2, false);
            until(root, () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StickerFragment));
            // After each rebuild fruits is still at index 2 and must be the same fragment
            // instance, so adding or removing another set does not recreate its page.
            assertSame(fruits, page(activity, "fruits"));
        }
    }

    @Test
    public void theStoreListsTheSetsAndAnAddedSetShowsAsAddedAndDisabled() throws Exception {
        // The store loads the set list from the server itself; three sets exist there although
        // this user has added none.
        StickerStoreActivity store = Robolectric.buildActivity(StickerStoreActivity.class).setup().get();
        RecyclerView list = store.findViewById(R.id.recyclerView);
        until(store.getWindow().getDecorView(), () -> list.getAdapter().getItemCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.nameTv)).getText().toString());
        assertEquals(List.of("动物", "水果", "天气"), names);

        // Tapping row 2 records an intent for the detail screen of weather; the test then builds
        // that screen from the intent by hand.
        tap(list, 2);
        Intent detailIntent = shadowOf(store).getNextStartedActivity();
        assertEquals("weather", detailIntent.getStringExtra("category"));
        StickerDetailActivity detail = Robolectric.buildActivity(StickerDetailActivity.class, detailIntent).setup().get();
        Button addBtn = detail.findViewById(R.id.addBtn);
        RecyclerView grid = detail.findViewById(R.id.rcyStickerDetail);
        // The detail grid is filled once the set loads; weather holds 4 stickers.
        until(detail.getWindow().getDecorView(), () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        assertEquals("天气", ((TextView) detail.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("晴雨风雪", ((TextView) detail.findViewById(R.id.descTv)).getText().toString());
        assertEquals("添加", addBtn.getText().toString());

        // The button is disabled once the click has been handled. The next poll waits for the
        // reload that leaves weather as the only title in StickerManager, matching the server
        // list.
        addBtn.performClick();
        Looping.until(() -> !addBtn.isEnabled());
        assertFalse("the screen's onAdd ran", addBtn.isEnabled());
        Looping.until(() -> StickerManager.getInstance().getTitleListRef() != null && StickerManager.getInstance().getTitleListRef().size() == 1);
        assertEquals(List.of("weather"), added());
        assertEquals("weather", StickerManager.getInstance().getTitleListRef().get(0).category);

        // A new detail screen for the same intent must also open disabled, with the added label,
        // so that state comes from loaded data and not from the first screen's views.
        StickerDetailActivity again = Robolectric.buildActivity(StickerDetailActivity.class, detailIntent).setup().get();
        Button againBtn = again.findViewById(R.id.addBtn);
        Looping.until(() -> !againBtn.isEnabled());
        assertFalse(againBtn.isEnabled());
        assertEquals("已添加", againBtn.getText().toString());
    }

    @Test
    public void aStickerInTheChatOpensItsSetPopupThatAddsAndRemovesTheSet() throws Exception {
        // A sticker message using the animals cover file is sent before the chat opens, so it is
        // the only message, at position 0.
        Sticker sticker = new Sticker();
        sticker.path = server.stickerSets.get("animals").cove_bin;
        sticker.category = "animals";
        WKIM.getInstance().getMsgManager().sendWithOptions(new StickerContent(sticker), new WKChannel(channelId, (byte) 1), new WKSendOptions());
        ChatActivity activity = openChat();
        RecyclerView messages = activity.findViewById(R.id.recyclerView);
        // Laying out only the message list is enough to bind position 0.
        layout(messages);
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stickerIv).performClick();

        Dialog popup = ShadowDialog.getLatestDialog();
        Button button = popup.findViewById(R.id.btnAdd);
        // The popup sets its button text after loading the set, so the poll waits for non-empty
        // text.
        Looping.until(() -> button.getText().length() > 0);
        assertEquals("添加4个表情", button.getText().toString());
        button.performClick();
        // Each poll waits for both the server list and the button label, so neither assertion
        // races the other; the count 4 stays the same between the add and remove labels.
        Looping.until(() -> added().contains("animals") && button.getText().toString().equals("移除4个表情"));
        assertEquals(List.of("animals"), added());
        assertEquals("移除4个表情", button.getText().toString());

        // A second click removes the set again, which empties the server list and restores the add
        // label.
        button.performClick();
        Looping.until(() -> added().isEmpty() && button.getText().toString().equals("添加4个表情"));
        assertTrue(added().isEmpty());
        assertEquals("添加4个表情", button.getText().toString());
    }

    private List<String> customPaths() {
        List<String> paths = new ArrayList<>();
        // Index 0 is skipped. With two stickers on the server the grid shows three items, and its
        // position 0 opens the picker, so the stickers start at index 1. subList(1, size) throws
        // if the list is empty.
        for (Sticker sticker : StickerManager.getInstance().getCustomRef().subList(1, StickerManager.getInstance().getCustomRef().size())) paths.add(sticker.path);
        return paths;
    }

    @Test
    public void ownStickersAreAddedFirstShownMovedToTheTopAndDeleted() throws Exception {
        // Two custom stickers, a and b, are put on the server before the load.
        for (String name : new String[]{"a", "b"}) {
            JsonObject sticker = new JsonObject();
            sticker.addProperty("path", name + "&size=1");
            sticker.addProperty("category", "custom");
            server.customStickersOf(user.uid).add(sticker);
        }
        EndpointManager.getInstance().invoke("sticker_custom_load", null);
        Looping.until(() -> customPaths().equals(List.of("a&size=1", "b&size=1")));
        CustomStickerManagerActivity activity = Robolectric.buildActivity(CustomStickerManagerActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView grid = activity.findViewById(R.id.rcyStickerCustom);
        layout(root);
        // Three grid items: the picker entry plus a and b.
        assertEquals(3, grid.getAdapter().getItemCount());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 40×20 image for the picker to return; the uploaded sticker is later expected at 20×20.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picked);
        // The picker takes a tap within 600 ms of the clock's start for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 0 opens the image picker screen.
        tap(grid, 0);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        // The pick result is delivered by calling the selector config's result listener directly
        // with one LocalMedia that points at the file.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        // The app then starts the crop screen for a result. The test runs it, confirms with the
        // title button, and feeds its result intent back to the manager screen.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        WKCropImageActivity crop = Robolectric.buildActivity(WKCropImageActivity.class, cropIntent).setup().get();
        crop.findViewById(com.chat.base.R.id.titleRightBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String croppedPath = shadowOf(crop).getResultIntent().getStringExtra("path");
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // After the upload the list holds three stickers and the grid four items.
        until(root, () -> customPaths().size() == 3 && grid.getAdapter().getItemCount() == 4);
        // The new sticker goes to index 1, first after the picker entry.
        Sticker uploaded = StickerManager.getInstance().getCustomRef().get(1);
        assertEquals(20, uploaded.width);
        assertEquals(20, uploaded.height);
        // Downloading the uploaded path from the server's file preview must return the cropped
        // file's bytes exactly.
        try (InputStream in = new URL(WKApiConfig.baseUrl + "file/preview?path=" + uploaded.path).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(croppedPath).toPath()), in.readAllBytes());
        }

        // Outside manage mode, tapping a sticker (position 2, now a) opens a dialog, which is
        // dismissed before switching modes.
        tap(grid, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        TextView rightTv = activity.findViewById(com.chat.base.R.id.titleRightTv);
        // The title text switches the screen into manage mode, showing the bar that holds
        // move-to-top and delete.
        rightTv.performClick();
        assertEquals("完成", rightTv.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlyManager).getVisibility());
        // Selects position 3 (b) and then position 2 (a) and moves them to the top. The result a,
        // b, uploaded keeps their list order, not the order they were tapped.
        tap(grid, 3);
        tap(grid, 2);
        activity.findViewById(R.id.tvAddTop).performClick();
        until(root, () -> customPaths().equals(List.of("a&size=1", "b&size=1", uploaded.path)));
        assertEquals(List.of("a&size=1", "b&size=1", uploaded.path), customPaths());

        // Positions 1 and 3 are now a and the upload; deleting both leaves only b, and the grid
        // drops to the picker entry plus b.
        tap(grid, 1);
        tap(grid, 3);
        activity.findViewById(R.id.tvDelete).performClick();
        until(root, () -> customPaths().equals(List.of("b&size=1")));
        assertEquals(List.of("b&size=1"), customPaths());
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
