/*
 * Singleton of file helpers built on java.io.File and on Android's MIME and bitmap APIs. It
 * creates directories, measures and formats sizes, and derives a file's extension and MIME type
 * from its name. It also copies a file into a content URI and reads an image's dimensions.
 * getMIMEType passes through getFileTypeFromName, so both take the extension to be the text after
 * the last dot.
 */
package com.chat.base.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class WKFileUtils {
    private WKFileUtils() {
    }

    private static class FileUtilsBinder {
        final static WKFileUtils utils = new WKFileUtils();
    }

    public static WKFileUtils getInstance() {
        return FileUtilsBinder.utils;
    }

    public void createFileDir(String dir) {
        File file = new File(dir);
        // mkdirs also creates any missing parent directories; a failure is only logged, and the
        // caller is not told.
        if (!file.exists() && !file.mkdirs()) WKLogUtils.e("createFileDir failed: " + dir);
    }

    public long getFileSize(String path) {
        // A missing file reads as 0 bytes.
        return new File(path).length();
    }

    /**
     * A byte count in the largest unit that keeps it at 1 or more, e.g. 1536 -> "1.5 KB".
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // For 5,000,000 bytes the log ratio is 2.22, which gives group 2, and 4.77 MB rounds to
        // 4.8 MB. The group is capped at 4, so 2×1024⁵ bytes prints as 2,048 TB.
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        // Locale.US keeps the decimal point and the thousands comma the same on every device.
        DecimalFormat format = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * The name's extension in capitals ("report.pdf" -> "PDF"), or "" without one.
     */
    public String getFileTypeFromName(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        // ".hidden" gives HIDDEN, "name." gives an empty string, and "a.tar.gz" gives GZ.
        return dot < 0 ? "" : fileName.substring(dot + 1).toUpperCase(Locale.ROOT);
    }

    public String getMIMEType(File file) {
        // The extension comes back in capitals, so it is lowered again before the lookup.
        String extension = getFileTypeFromName(file.getName()).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType == null ? "*/*" : mimeType;
    }

    public void copyFileToExternalUri(Context context, String srcPath, Uri uri) {
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // The file is copied in chunks of 8192 bytes, so memory use stays fixed whatever the
            // file size.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        } catch (IOException e) {
            WKLogUtils.e("copyFileToExternalUri failed: " + e.getMessage());
        }
    }

    public String getMIMEType(String path) {
        return getMIMEType(new File(path));
    }

    public String getName(String path) {
        return new File(path).getName();
    }

    /**
     * The image's size (outWidth/outHeight) without decoding its pixels.
     */
    public BitmapFactory.Options getImgInfoUseFactory(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the file cannot be decoded, outWidth and outHeight come back as -1.
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
