/*
 * Shows a received file's name, type and size from intent extras and drives one button through
 * download-then-open. On start it looks first at the intent's localPath, then at a cache path
 * built from the url hash and file name; if neither exists, the button starts a download.
 * openAblePath is the file fileOpen launches, viewedPath is what the save toast reports, and
 * openedUri is kept so its read grant can be revoked in onDestroy. Saving from the title menu
 * copies the file into the shared Downloads collection on API 29+ and starts a download first if
 * no file is on disk yet.
 */
package com.chat.jianyu.file;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConstants;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.net.ud.WKDownloader;
import com.chat.base.net.ud.WKProgressManager;
import com.chat.base.utils.WKDialogUtils;
import com.chat.base.utils.WKFileUtils;
import com.chat.base.utils.WKLogUtils;
import com.chat.base.utils.WKPermissions;
import com.chat.jianyu.file.databinding.ActFileDetailLayoutBinding;
import com.luck.picture.lib.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDetailActivity extends WKBaseActivity<ActFileDetailLayoutBinding> {

    /**
     * Display name from the intent, also used as the tail of the cache and Downloads file names.
     */
    String fileName;
    /**
     * Byte count from the intent, 0 when the extra is absent; it is shown to the user and passed
     * into the attachment URL builder.
     */
    long fileSize;
    /**
     * Download target path, set only when the intent's localPath does not exist.
     */
    String downLocalPath;
    /**
     * Path of a file known to exist on disk. While it is null, fileOpen only logs, and fileSave on
     * API 29+ downloads first.
     */
    String openAblePath;
    String url;
    /**
     * Path reported in the save toast. After a download into the API 29+ sandbox it stays unset
     * until fileSave builds it from the Downloads entry.
     */
    String viewedPath;
    ProgressBar progressBar;
    Button operation;
    /**
     * Last URI handed to a viewer, kept so onDestroy can revoke its read grant.
     */
    Uri openedUri;

    @Override
    protected ActFileDetailLayoutBinding getViewBinding() {

        return ActFileDetailLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText("文件");
    }

    @Override
    protected int getRightIvResourceId(ImageView imageView) {
        return com.chat.base.R.mipmap.ic_ab_other;
    }

    @Override
    protected void rightLayoutClick() {
        List<PopupMenuItem> list = new ArrayList<>();
        list.add(new PopupMenuItem(getString(R.string.save_file), R.mipmap.msg_download, () -> {
            String op = operation.getText().toString();
            // Saving is skipped while the label contains "下载", as the not-downloaded label "下载并打开"
            // does, so it only proceeds once the file is on disk.
            if (op.contains("下载")) return;
            fileSave();
        }));
        ImageView rightIcon = findViewById(R.id.titleRightIv);
        WKDialogUtils.getInstance().showScreenPopup(rightIcon, list);
    }

    @Override
    protected void initView() {
        showTitleRightView();
        TextView fileTypeTv = findViewById(R.id.tvFileType);
        TextView fileNameTV = findViewById(R.id.tvFileName);
        TextView fileSizeTv = findViewById(R.id.tvFileSize);
        progressBar = findViewById(R.id.progressBar);
        operation = findViewById(R.id.operationBtn);
        operation.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        try {
            Intent intent = getIntent();
            fileName = intent.getStringExtra("fileName");
            // A missing extra gives 0, which readableFileSize formats and the attachment URL later
            // receives.
            fileSize = intent.getLongExtra("fileSize", 0);
            String localPath = intent.getStringExtra("localPath");
            url = intent.getStringExtra("url");
            fileTypeTv.setText(WKFileUtils.getInstance().getFileTypeFromName(fileName));
            fileNameTV.setText(fileName);
            fileSizeTv.setText(WKFileUtils.readableFileSize(fileSize));
            boolean localExist = false;
            // Only a non-empty localPath is checked, and a file already at that path is opened in
            // place with no download.
            if (!TextUtils.isEmpty(localPath)) {
                try {
                    File file = new File(localPath);
                    localExist = file.exists();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (localExist) {
                setDownloaded(true);
                operation.setOnClickListener(v -> fileOpen());
                openAblePath = localPath;
                viewedPath = localPath;
            } else {
                //api>=29 使用沙盒
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The cache name is url hash plus base name, e.g. hash -42 and "docs/a.pdf"
                    // give fileDir + "-42a.pdf". fileDir is set in JYFileApplication.init. A null
                    // fileName appends "null".
                    downLocalPath = WKConstants.fileDir + url.hashCode() + localFileName(fileName);
                } else {
                    downLocalPath = WKConstants.chatDownloadFileDir + url.hashCode() + localFileName(fileName);
                }
                File downLocalFile = new File(downLocalPath);
                // A file left by an earlier download of the same url and name is reused instead of
                // being downloaded again.
                if (downLocalFile.exists()) {
                    setDownloaded(true);
                    openAblePath = downLocalPath;
                    //非沙盒中的路径
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        viewedPath = downLocalPath;
                    }
                    operation.setOnClickListener(v -> fileOpen());
                } else {
                    setDownloaded(false);
                    WKLogUtils.d("devlog --FileDetailActivity -url - " + url + " --downLocalPath--" + downLocalPath);
                    // false means download only; fileSave passes true so that saving continues
                    // after the download.
                    operation.setOnClickListener(v -> startDownload(false));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 29+ the target is app-specific storage and the download starts directly. Below that,
     * WRITE_EXTERNAL_STORAGE is requested first, and a refusal restores the download button.
     */
    private void startDownload(boolean isSave) {
        if (url == null || TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, getString(R.string.file_open_error));
            return;
        }
        // The button stays disabled until the download ends or permission is refused, so a second
        // tap cannot start a parallel download into the same path.
        operation.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadFile(url, downLocalPath, isSave);
        } else {
            WKPermissions.getInstance().checkPermissionsV2(new WKPermissions.IPermissionResult() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        downloadFile(url, downLocalPath, isSave);
                    } else {
                        operation.setEnabled(true);
                        setDownloaded(false);
                    }
                }

                @Override
                public void clickResult(boolean isCancel) {
                }
            }, this, getString(R.string.file_down_permission_desc), getString(R.string.file_permissions_des), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Fetches the URL built by getAttachmentShowUrl from url and fileSize into downLocalPath,
     * moving the progress bar as it goes. On success the button switches to opening, and the save
     * continues when isSave is true.
     */
    private void downloadFile(String url, String downLocalPath, boolean isSave) {
        if (url == null || TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, getString(R.string.file_open_error));
            return;
        }
        operation.setText(getString(R.string.download_start));
        WKDownloader.Companion.getInstance().download(WKApiConfig.getAttachmentShowUrl(url, fileSize), downLocalPath, new WKProgressManager.IProgress() {
            @Override
            public void onProgress(Object tag, int percent) {
                progressBar.setProgress(percent);
            }

            @Override
            public void onSuccess(Object tag, String path) {
                // Setting openAblePath here is what lets a later fileOpen or fileSave find the
                // downloaded file.
                setDownloaded(true);
                operation.setEnabled(true);
                //使用沙盒
                openAblePath = downLocalPath;
                operation.setOnClickListener(view -> fileOpen());
                //非沙盒中的路径
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    viewedPath = downLocalPath;
                }
                // isSave is true only when fileSave triggered this download, so saving resumes
                // once the file exists.
                if (isSave) fileSave();
            }

            @Override
            public void onFail(Object tag, String msg) {
                ToastUtils.showToast(FileDetailActivity.this, msg);
                // Restores the tappable "下载并打开" state so the user can retry.
                runOnUiThread(() -> {
                    operation.setEnabled(true);
                    setDownloaded(false);
                });
            }
        });
    }

    //保存到公共目录
    private void fileSave() {
        // On API 29+ it inserts a Downloads entry, copies openAblePath into it and reports the
        // resulting name. Below API 29 it copies nothing and only reports the path where the file
        // already sits.
        if (url == null || TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, getString(R.string.file_open_error));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (TextUtils.isEmpty(openAblePath)) {
                startDownload(true);
                return;
            }
            ContentValues contentValues = new ContentValues();
            // The entry name uses the full fileName, not localFileName, e.g. hash -42 and "a.pdf"
            // give "-42a.pdf" inside the Download directory.
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, url.hashCode() + fileName);
            contentValues.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            Uri uri = getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            // No entry in Downloads (shared storage unavailable): nothing is saved.
            if (uri == null) {
                ToastUtils.showToast(this, "文件保存失败");
                return;
            }
            WKFileUtils.getInstance().copyFileToExternalUri(this, openAblePath, uri);
            // This string is built only for the toast text, by appending the same name to the URI
            // path; nothing is opened from it.
            viewedPath = uri.getPath() + url.hashCode() + fileName;
        }
        ToastUtils.showToast(this, "文件已经保存到：" + viewedPath);
    }

    /**
     * Opens openAblePath in another app through an ACTION_VIEW intent typed by the file's MIME
     * type, and keeps the URI in openedUri.
     */
    private void fileOpen() {
        if (url == null || TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, getString(R.string.file_open_error));
            return;
        }
        if (openAblePath != null) {
            try {
                File file = new File(openAblePath);
                openedUri = Uri.fromFile(file);
                WKLogUtils.d("fileOpen openAblePath:  " + openAblePath);
                WKLogUtils.d("fileOpen openedUri:  " + openedUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    openedUri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".fileProvider", file);
                }
                if (openedUri == null) return;
                String mimeType = WKFileUtils.getInstance().getMIMEType(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndTypeAndNormalize(openedUri, mimeType);
                // NEW_TASK lets the viewer start in its own task; the read-grant flag lets it open
                // the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                grantUriPermission(getPackageName(), openedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                // A missing viewer app, or a path outside the provider's configured roots, lands
                // here and shows a toast.
                e.printStackTrace();
                ToastUtils.showToast(this, "无法打开该文件");
            }
        } else {
            // Reached when no file has been found or downloaded yet.
            WKLogUtils.d("devlog ---- 能打开的地址为空!");
        }
    }

    /**
     * 设置为已下载状态
     */
    private void setDownloaded(boolean isDownloaded) {
        // true hides the bar (INVISIBLE keeps its space) and labels the button "打开"; false shows
        // the bar at 0 with the label "下载并打开". Click listeners are left for the caller to set.
        if (isDownloaded) {
            progressBar.setVisibility(View.INVISIBLE);
            operation.setText("打开");
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            operation.setText("下载并打开");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //收回权限
        if (openedUri != null) {
            revokeFileReadPermission(this, openedUri);
        }
    }

    /**
     * Strips directories from a name, e.g. "docs/a.pdf" becomes "a.pdf"; null stays null.
     */
    private static String localFileName(String name) {
        if (name == null) return null;
        return new File(name).getName();
    }

    /**
     * Drops a read grant on the given URI that was made through grantUriPermission.
     */
    public static void revokeFileReadPermission(Context context, Uri uri) {
        context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
