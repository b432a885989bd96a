/*
 * Tests TeenViewedActivity, the teen-mode video grid. It loads videos from the server host named
 * by a system property and plays one in WKPlayVideoActivity on a tap. Before playing it checks a
 * night curfew and a 40-minute daily limit, read from teen_mode_time_key as "<timestamp>and<used
 * millis>". Over the limit, a tap opens TeenPwdSetActivity with from 2. Exiting through the title
 * button asks first, then opens it with from 1, where the right PIN turns teen mode off. Each test
 * fixes local time at half past noon unless it moves it, and restores the time zone afterward.
 */
package com.chat.uikit.setting.teen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.act.WKPlayVideoActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.ui.EnterPriseSettingActivity;
import com.chat.uikit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TeenViewedActivityTest {
    /**
     * Milliseconds in one day, used to date a stored record to yesterday.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Captured when the instance is built, so stop can restore the zone that localHour replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        // Sets the property for StandInServer.TEEN_HOST to the server's URL for that host; stop
        // clears it again.
        System.setProperty("host." + StandInServer.TEEN_HOST, server.hostUrl(StandInServer.TEEN_HOST));
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        WKConfig.getInstance().saveUserInfo(user);
        // Half past noon lies outside the curfew, so taps play by default.
        localHour(12);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("host." + StandInServer.TEEN_HOST);
        TimeZone.setDefault(zone);
    }

    /** A time zone in which it is now half past the given hour. */
    private static void localHour(int hour) {
        // Current UTC minute of the day; at 09:10 UTC it is 550.
        long minuteOfDay = System.currentTimeMillis() / 60000 % (24 * 60);
        // Minutes to add to UTC to reach hour:30, folded into 0..1439 even when the difference is
        // negative. For hour 12 at minute 550: 750 - 550 = 200. At minute 1000: -250 becomes 1190.
        long offset = ((hour * 60 + 30 - minuteOfDay) % (24 * 60) + 24 * 60) % (24 * 60);
        // Offsets above 12 hours are made negative, so the zone stays within a day's span; 1190
        // becomes -250.
        if (offset > 12 * 60) offset -= 24 * 60;
        // SimpleTimeZone takes its offset in milliseconds.
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "teen-test"));
    }

    private static RecyclerView listOf(TeenViewedActivity activity) throws InterruptedException {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Waits until all four rows are bound, which also makes them available to tap.
        Looping.until(() -> recyclerView.getChildCount() == 4);
        return recyclerView;
    }

    private static void tap(RecyclerView recyclerView, int position) {
        // Only works for a position already laid out, which listOf ensures for all four.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The screen started last, if any: the player when a video was handed to it. */
    private static Intent started() {
        // Each call removes the start it returns, so consecutive calls see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gridShowsTheServersVideosAndATapPlaysOne() throws Exception {
        TeenViewedActivity activity = Robolectric.buildActivity(TeenViewedActivity.class).setup().get();
        RecyclerView recyclerView = listOf(activity);
        // Two columns.
        assertEquals(2, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 4; i++) {
            View item = recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(server.teenVideos.get(i).title, ((TextView) item.findViewById(R.id.tvName)).getText().toString());
            RoundCornerImageView cover = item.findViewById(R.id.ivCover);
            // Covers load asynchronously, so each one is waited for.
            Looping.until(() -> cover.getDrawable() != null);
            assertNotNull(cover.getDrawable());
        }

        tap(recyclerView, 1);
        WKPlayVideoActivity player = Robolectric.buildActivity(WKPlayVideoActivity.class, started()).setup().get();
        assertEquals(server.teenVideos.get(1).title, ((TextView) player.findViewById(com.chat.base.R.id.titleCenterTv)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) player.wkVBinding.getRoot());
        assertEquals(server.teenVideos.get(1).videoUrl, video.getVideoPath());
        // The player starts the video path it was given right away.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void atNightATapOnlyShowsTheCurfew() throws Exception {
        // 23:30 falls within the 22:00 to 6:00 curfew the toast announces.
        localHour(23);
        RecyclerView recyclerView = listOf(Robolectric.buildActivity(TeenViewedActivity.class).setup().get());
        tap(recyclerView, 0);
        assertEquals("每日晚22时至次日早6时期间青少年模式无法使用", ShadowToast.getTextOfLatestToast());
        // Nothing is started during the curfew.
        assertNull(started());
    }

    @Test
    public void past40MinutesTodayATapAsksThePinAndTheRightPinLiftsTheLimit() throws Exception {
        TeenPwdSetActivityTest.keepPin("1234");
        // 40 minutes plus 1 ms already used today, just over the limit.
        WKSharedPreferencesUtil.getInstance().putSP("teen_mode_time_key", System.currentTimeMillis() + "and" + (40 * 60 * 1000 + 1));
        TeenViewedActivity activity = Robolectric.buildActivity(TeenViewedActivity.class).setup().get();
        RecyclerView recyclerView = listOf(activity);
        tap(recyclerView, 0);
        assertEquals("青少年模式，每日使用时长累计超过40分钟，需再次输入密码进行观看", ShadowToast.getTextOfLatestToast());

        Intent intent = started();
        // from 2 marks the PIN entry as resetting the time limit.
        assertEquals(2, intent.getIntExtra("from", -1));
        TeenPwdSetActivity pinScreen = Robolectric.buildActivity(TeenPwdSetActivity.class, intent).setup().get();
        TeenPwdSetActivityTest.enter(pinScreen, "1234");
        ((TextView) pinScreen.findViewById(R.id.pinView)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(pinScreen.isFinishing());

        // After the reset, the same tap plays the video.
        tap(recyclerView, 0);
        assertEquals(WKPlayVideoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theOpenSessionsTimeCountsTowardTheLimit() throws Exception {
        long now = System.currentTimeMillis();
        // The stored total for today is 0, so only the open screen's time can cross the limit.
        WKSharedPreferencesUtil.getInstance().putSP("teen_mode_time_key", (now - 50 * 60000) + "and0");
        TeenViewedActivity activity = Robolectric.buildActivity(TeenViewedActivity.class).setup().get();
        // the screen has been open for 41 minutes
        Field startTime = TeenViewedActivity.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        startTime.setLong(activity, now - 41 * 60000);
        tap(listOf(activity), 0);
        // 41 minutes of session time exceed 40, so the tap goes to the PIN screen.
        assertEquals(TeenPwdSetActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void timeUsedIsAddedUpWithinADayAndRestartsOnANewOne() {
        long now = System.currentTimeMillis();
        WKSharedPreferencesUtil.getInstance().putSP("teen_mode_time_key", now + "and600000");
        // Destroying the screen adds the session's time to the stored total.
        Robolectric.buildActivity(TeenViewedActivity.class).setup().destroy();
        long total = Long.parseLong(WKSharedPreferencesUtil.getInstance().getSP("teen_mode_time_key").split("and")[1]);
        // The session lasts under a minute, so the total lies in [600000, 660000).
        assertTrue(total >= 600000 && total < 660000);

        // A record from yesterday carries 10 minutes that must not count today.
        WKSharedPreferencesUtil.getInstance().putSP("teen_mode_time_key", (now - DAY) + "and600000");
        Robolectric.buildActivity(TeenViewedActivity.class).setup().destroy();
        String[] kept = WKSharedPreferencesUtil.getInstance().getSP("teen_mode_time_key").split("and");
        // A record from another day is replaced, with a timestamp of now or later and a total of
        // only this session.
        assertTrue(Long.parseLong(kept[0]) >= now);
        assertTrue(Long.parseLong(kept[1]) < 60000);
    }

    @Test
    public void exitAsksThenTheRightPinTurnsTeenModeOffAndOpensTheStartInAFreshTask() {
        TeenPwdSetActivityTest.keepPin("1234");
        WKSharedPreferencesUtil.getInstance().putBoolean("teen_mode_status_key", true);
        TeenViewedActivity activity = Robolectric.buildActivity(TeenViewedActivity.class).setup().get();
        activity.findViewById(com.chat.base.R.id.titleRightBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要退出青少年模式？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // from 1 marks the PIN entry as turning teen mode off, as the title then says.
        assertEquals(1, intent.getIntExtra("from", -1));
        TeenPwdSetActivity pinScreen = Robolectric.buildActivity(TeenPwdSetActivity.class, intent).setup().get();
        assertEquals("关闭青少年模式", ((TextView) pinScreen.findViewById(R.id.titleCenterTv)).getText().toString());
        TeenPwdSetActivityTest.enter(pinScreen, "1234");
        assertFalse(WKSharedPreferencesUtil.getInstance().getBoolean("teen_mode_status_key"));
        Intent start = started();
        // After teen mode is off, EnterPriseSettingActivity is started.
        assertEquals(EnterPriseSettingActivity.class.getName(), start.getComponent().getClassName());
        int freshTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking ignores any other flags; both NEW_TASK and CLEAR_TASK must be present, so the
        // teen-mode screens do not stay behind it.
        assertEquals(freshTask, start.getFlags() & freshTask);
    }
}
