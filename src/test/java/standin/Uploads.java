package standin;

import com.chat.uikit.net.JYCloudUploader;

/** A file sent to the stand-in server by the app's own uploader, as it sends an attachment. */
public final class Uploads {
    private Uploads() {
    }

    /** Uploads the file under path, of the kind source; the path the server keeps it under. */
    public static String upload(String filePath, String path, String source) throws InterruptedException {
        String[] stored = {null};
        JYCloudUploader.getInstance().cloudUpload(filePath, path, source, new JYCloudUploader.IUploadBack() {
            @Override
            public void onResult(String result, String extraInfo) {
                stored[0] = result;
            }

            @Override
            public void onError() {
            }
        });
        Looping.until(() -> stored[0] != null);
        return stored[0];
    }
}
