/*
 * Checks that the app's network callbacks open the disconnect lock and close it again. The test
 * calls every callback registered with Robolectric's shadow ConnectivityManager and reads the
 * intent the app started. A loss must start DisconnectLockActivity in a new task, with
 * "startTimeMillis" set to the moment of the loss. The opened lock must show the seconds since
 * then and tick once a second, and it must not close on the back key. A returned network must
 * finish it, and a second loss after the first lock is destroyed must open a new one that closes
 * the same way.
 */
package telvonex.pocskdw.jsudhsq.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

import standin.Looping;
import telvonex.pocskdw.jsudhsq.R;

/**
 * The app's start listens to the device's network: a loss opens the lock, counting from it, and
 * the network's return closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DisconnectLockActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Network network = ShadowNetwork.newInstance(1);

    /** The device loses its network (or gets it back), as the system tells the app's callbacks. */
    private void network(boolean available) {
        // The app must already have registered its callbacks; with none, nothing is told and
        // getNextStartedActivity in lose gives null, so the test fails there.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            if (available) callback.onAvailable(network);
            else callback.onLost(network);
        }
    }

    /** Loses the network and opens the lock the app started, checking it counts from the loss. */
    private ActivityController<DisconnectLockActivity> lose() {
        // The extra is checked against times read just before the loss and just after the check; a
        // missing extra reads as 0 and fails the bound.
        long before = System.currentTimeMillis();
        network(false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DisconnectLockActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        long at = started.getLongExtra("startTimeMillis", 0);
        assertTrue(before <= at && at <= System.currentTimeMillis());
        // Builds the activity from the very intent the app started, so it reads the same start
        // time, and setup takes it through create, start and resume.
        return Robolectric.buildActivity(DisconnectLockActivity.class, started).setup();
    }

    @Test
    public void losingTheNetworkOpensTheLockCountingFromTheLossAndItsReturnClosesIt() throws Exception {
        long lost = System.currentTimeMillis();
        ActivityController<DisconnectLockActivity> controller = lose();
        DisconnectLockActivity activity = controller.get();
        TextView timer = activity.findViewById(R.id.tvDisconnectTimer);
        // The text is read only once it is non-empty, since the first value may not be set right
        // after setup.
        Looping.until(() -> timer.getText().length() > 0);
        String text = timer.getText().toString();
        int shown = -1;
        // Accepts any second count from zero up to the whole seconds elapsed since the loss. For
        // example, with 1400 ms elapsed, s runs over 0 and 1, so "00:00" and "00:01" both match;
        // the "00:%02d" form assumes the test stays under a minute.
        for (int s = 0; s <= (System.currentTimeMillis() - lost) / 1000; s++) {
            if (text.equals(activity.getString(R.string.disconnect_timer_str, String.format("00:%02d", s)))) shown = s;
        }
        assertTrue("the time since the loss: " + text, shown >= 0);
        // The following value must be exactly one more: with 1 shown, it waits for "00:02", which
        // proves the timer counts whole seconds from the loss.
        String next = activity.getString(R.string.disconnect_timer_str, String.format("00:%02d", shown + 1));
        Looping.until(() -> next.contentEquals(timer.getText()));
        assertEquals("a second later", next, timer.getText().toString());

        // Back must be consumed (true) and must leave the lock open while the network is still
        // gone.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        network(true);
        assertTrue(activity.isFinishing());
        // The first lock is torn down before the second loss, so the next check sees a freshly
        // started activity rather than the old one.
        controller.pause().stop().destroy();

        // A second loss must start a new lock, which shows that the callbacks keep working after a
        // lock has been closed.
        activity = lose().get();
        network(true);
        assertTrue(activity.isFinishing());
    }
}
