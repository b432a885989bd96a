/*
 * A request body that streams a file in 2048-byte chunks and reports the cumulative upload
 * percentage after each chunk is written.
 */
package com.chat.uikit.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(int progress); // 0 ~ 100
    }

    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private File file;
    private String contentType;
    private ProgressListener listener;

    public ProgressRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        // A null content type falls back to application/octet-stream.
        return MediaType.parse(
                contentType != null ? contentType : "application/octet-stream"
        );
    }

    @Override
    public long contentLength() throws IOException {
        // Reporting the file size lets the body be sent with a fixed length.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        long uploaded = 0;

        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        // The stream is closed in finally, even if writing to the sink throws.
        FileInputStream fis = new FileInputStream(file);
        try {
            int read;
            while ((read = fis.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Integer division truncates: for a 5000-byte file, the first 2048-byte chunk
                // gives 204800 / 5000 = 40. An empty file never enters the loop, so there is no
                // division by zero.
                int progress = (int) (uploaded * 100 / fileLength);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        } finally {
            fis.close();
        }
    }
}
