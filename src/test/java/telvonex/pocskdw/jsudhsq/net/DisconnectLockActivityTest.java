package telvonex.pocskdw.jsudhsq.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.chat.base.endpoint.EndpointManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Looping;
import telvonex.pocskdw.jsudhsq.R;

@RunWith(RobolectricTestRunner.class)
public class DisconnectLockActivityTest {

    @Test
    public void showsTheElapsedTimeEachSecondSwallowsBackAndClosesOnReconnect() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisconnectLockActivity.class)
                .putExtra("startTimeMillis", System.currentTimeMillis() - 65_000);
        ActivityController<DisconnectLockActivity> controller = Robolectric.buildActivity(DisconnectLockActivity.class, intent).setup();
        DisconnectLockActivity activity = controller.get();
        TextView timer = activity.findViewById(R.id.tvDisconnectTimer);
        Looping.until(() -> timer.getText().length() > 0);
        // 65 s ago, give or take the seconds the start took
        String shown = timer.getText().toString();
        int seconds = -1;
        for (int s = 65; s < 120 && seconds < 0; s++) {
            if (shown.equals(activity.getString(R.string.disconnect_timer_str, String.format("01:%02d", s - 60)))) seconds = s;
        }
        assertTrue(shown, seconds >= 65);
        String next = activity.getString(R.string.disconnect_timer_str, String.format("01:%02d", seconds - 59));
        Looping.until(() -> next.contentEquals(timer.getText()));
        assertEquals("a second later", next, timer.getText().toString());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        EndpointManager.getInstance().invoke("net_connected", null);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
