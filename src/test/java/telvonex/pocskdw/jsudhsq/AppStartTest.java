/*
 * Starts one server for the whole class and publishes its URL in the "server.address" system
 * property. The test then expects the application to be MainApplication with WKApiConfig.baseUrl
 * equal to that URL. It builds EnterPriseSettingActivity and checks two tabs titled from
 * R.array.set_modal, the version text and a hidden back arrow. It prints every visible text and
 * draws the window into target/screenshots/launcher.png.
 */
package telvonex.pocskdw.jsudhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.base.config.WKApiConfig;
import com.chat.login.databinding.ActEnterpriseSetLayoutBinding;
import com.chat.login.ui.EnterPriseSettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The program's start: the stand-in server, the Application, the launcher screen. Prints what
 * the screen shows and writes it to target/screenshots/launcher.png (with its texts where
 * Robolectric draws natively: the README's start).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // Set in @BeforeClass, before Robolectric creates the application for the test, so the
        // application can see it at start.
        System.setProperty("server.address", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsTabsVersionAndNoBackArrow() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals(server.url(), WKApiConfig.baseUrl);
        EnterPriseSettingActivity activity = Robolectric.buildActivity(EnterPriseSettingActivity.class).setup().get();
        // Runs work the screen posted to the main thread during setup before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Binds to the already-inflated layout under mainView so its views can be read as fields.
        ActEnterpriseSetLayoutBinding binding = ActEnterpriseSetLayoutBinding.bind(activity.findViewById(com.chat.login.R.id.mainView));

        // Titles are read from the app's resources, so the check follows their text instead of
        // fixed strings.
        String[] titles = activity.getResources().getStringArray(R.array.set_modal);
        assertEquals(2, binding.tabLayout.getTabCount());
        assertEquals(titles[0], binding.tabLayout.getTabAt(0).getText());
        assertEquals(titles[1], binding.tabLayout.getTabAt(1).getText());
        assertEquals("v 1.0.0", binding.tvVersion.getText().toString());
        assertEquals(View.GONE, binding.backIv.getVisibility());

        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Launcher screen shows: " + texts);
        View root = activity.getWindow().getDecorView();
        // Relies on setup() having laid out the window; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/launcher.png");
        // Creates the folder relative to the working directory; mkdirs does nothing when it
        // already exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth first: a view that is not VISIBLE is skipped with its whole subtree. A TextView adds
     * its text, or else its hint in brackets; for example an empty field with hint "code" adds
     * "[code]".
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
            else if (hint != null && hint.length() > 0) texts.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
