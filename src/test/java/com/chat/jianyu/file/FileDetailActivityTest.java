/*
 * Robolectric tests of FileDetailActivity, each starting a fresh StandInServer and pointing
 * WKApiConfig at it before any activity is built. Every test opens the screen through open with
 * the same name, size and url extras and changes only localPath: a real file under
 * WKConstants.fileDir stands for a file already on the device, and an empty path for one that must
 * be downloaded first. Downloads are expected at fileDir plus url.hashCode() plus the name, and
 * upload seeds the server so that fetch can succeed. Background work is waited out with
 * Looping.until, polling the button label or its enabled state.
 */
package com.chat.jianyu.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import standin.Looping;
import standin.StandInServer;
import standin.Uploads;

@RunWith(RobolectricTestRunner.class)
public class FileDetailActivityTest {
    /**
     * UTF-8 bytes compared byte for byte after upload, download and save; the fileSize extra
     * passed to open is their length.
     */
    private final byte[] bytes = "合同正文 v2".getBytes(StandardCharsets.UTF_8);
    /**
     * The random segment gives each test instance its own url, and so its own url.hashCode()
     * download name, so a file fetched in one test is not found by another.
     */
    private final String url = "chat/1/1/u" + UUID.randomUUID() + "/合同.docx";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test; its base URL is installed before open so downloads in the test
        // reach it, and stopServer shuts it down afterward.
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private FileDetailActivity open(String localPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDetailActivity.class)
                .putExtra("fileName", "合同.docx").putExtra("fileSize", (long) bytes.length)
                .putExtra("localPath", localPath).putExtra("url", url);
        // setup() drives create, start and resume, so the views the tests query already exist when
        // this returns.
        return Robolectric.buildActivity(FileDetailActivity.class, intent).setup().get();
    }

    private static String buttonText(FileDetailActivity activity) {
        return ((Button) activity.findViewById(R.id.operationBtn)).getText().toString();
    }

    private File localFile() throws Exception {
        // A random prefix keeps each call's file distinct inside fileDir; the bytes are written
        // before the path goes into any intent.
        File file = new File(WKConstants.fileDir, UUID.randomUUID() + "合同.docx");
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The bytes reach the server as the app uploads a chat file: the server's first upload keeps them under url. */
    private void upload() throws Exception {
        // The key passed is url with its leading "chat/1/" removed, and the assertion requires the
        // server to answer with the full url, which is the address the download later fetches.
        assertEquals(url, Uploads.upload(localFile().getPath(), url.substring("chat/1/".length()), "chat"));
    }

    /**
     * The only test that opens through the FileProvider: it keeps the first test's folders for the
     * whole run.
     */
    @Test
    public void aFileOnTheDeviceOpensThroughTheFileProvider() throws Exception {
        // A file that exists locally gets the open label at once, and the type is the extension in
        // upper case.
        FileDetailActivity activity = open(localFile().getAbsolutePath());
        assertEquals("DOCX", ((TextView) activity.findViewById(R.id.tvFileType)).getText().toString());
        assertEquals("打开", buttonText(activity));

        activity.findViewById(R.id.operationBtn).performClick();
        // The open click must start a viewer with a content: uri under the expected FileProvider
        // authority and a read grant, never a plain file path.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("telvonex.pocskdw.jsudhsq.fileProvider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aFileNotOnTheDeviceIsDownloadedWithProgressThenOpens() throws Exception {
        upload();
        // An empty localPath is the file-not-on-the-device case, so the label offers download and
        // open.
        FileDetailActivity activity = open("");
        assertEquals("下载并打开", buttonText(activity));

        activity.findViewById(R.id.operationBtn).performClick();
        // Right after the click the label is already the download_start string, before any
        // background work has run.
        assertEquals(activity.getString(R.string.download_start), buttonText(activity));
        Looping.until(() -> "打开".equals(buttonText(activity)));

        assertEquals("打开", buttonText(activity));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        // The download target: fileDir, then url.hashCode(), then the name, with no separator
        // added between fileDir and the hash.
        File downloaded = new File(WKConstants.fileDir + url.hashCode() + "合同.docx");
        assertArrayEquals(bytes, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void aFailedDownloadShowsTheDownloadersMessageAndTheButtonWorksAgain() throws Exception {
        // Nothing is uploaded first, so the server answers 404 for url.
        FileDetailActivity activity = open("");
        Button button = activity.findViewById(R.id.operationBtn);
        button.performClick();
        // The button being enabled again marks the end of the failed attempt.
        Looping.until(button::isEnabled);

        assertEquals("下载失败(404)", ShadowToast.getTextOfLatestToast());
        assertEquals("下载并打开", buttonText(activity));
        // A failed download leaves no partial file at the target path.
        assertFalse(new File(WKConstants.fileDir + url.hashCode() + "合同.docx").exists());

        // Uploading now and clicking again checks that the same activity retries without being
        // rebuilt.
        upload();
        button.performClick();
        Looping.until(() -> "打开".equals(buttonText(activity)));
        assertEquals("打开", buttonText(activity));
    }

    @Test
    public void theMenusSaveCopiesTheFileToDownloads() throws Exception {
        FileDetailActivity activity = open(localFile().getAbsolutePath());
        View rightIv = activity.findViewById(R.id.titleRightIv);
        assertEquals(View.VISIBLE, rightIv.getVisibility());
        rightIv.performClick();
        // The title menu opens as a popup window; its first child is the save item.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView save = (TextView) menu.getChildAt(0);
        assertEquals(activity.getString(R.string.save_file), save.getText().toString());
        save.performClick();
        // Idling the main looper lets the work posted by the save click finish before the query.
        shadowOf(Looper.getMainLooper()).idle();

        ContentResolver resolver = activity.getContentResolver();
        // The copy is looked up in MediaStore Downloads by display name, the same hash-plus-name
        // used for the download target.
        try (Cursor cursor = resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Downloads._ID},
                MediaStore.Downloads.DISPLAY_NAME + "=?", new String[]{url.hashCode() + "合同.docx"}, null)) {
            assertTrue("saved under the url's hash and the name", cursor.moveToFirst());
            Uri saved = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            try (InputStream in = resolver.openInputStream(saved)) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文件已经保存到："));
    }
}
