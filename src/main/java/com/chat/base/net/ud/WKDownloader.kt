/*
 * A single shared client streams the response in 8 KB chunks to a temporary file. A progress value
 * is posted each time the whole percent changes, and the file is renamed into place on success.
 */
package com.chat.base.net.ud

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

/**
 * Downloads a file on a background thread. Its progress, success and failure reach the listener
 * on the main thread through WKProgressManager, tagged with the url.
 */
class WKDownloader private constructor() {

    companion object {
        /**
         * lazy builds the one instance on first use, using lazy's default locking across threads.
         */
        private val downloader by lazy { WKDownloader() }
        fun getInstance(): WKDownloader = downloader
    }

    private val client = OkHttpClient()

    /**
     * The file is written next to savePath and moved there once complete, so a failed download
     * leaves nothing at savePath.
     */
    fun download(url: String, savePath: String, iProgress: WKProgressManager.IProgress) {
        val manager = WKProgressManager.getInstance()
        // The listener is registered before the thread starts, so the first progress post finds
        // it. A second download of the same url replaces the listener.
        manager.registerProgress(url, iProgress)
        val main = Handler(Looper.getMainLooper())
        thread {
            val part = File("$savePath.part")
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("下载失败(${response.code})")
                    val body = response.body ?: throw IOException("下载失败")
                    // contentLength is -1 when the server sends no length; the percent then stays
                    // 0 until success.
                    val total = body.contentLength()
                    part.parentFile?.mkdirs()
                    var done = 0L
                    var percent = -1
                    body.byteStream().use { input ->
                        part.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                // Example: with total 2000 bytes and done 500, now is 25. It is
                                // sent as 2500 hundredths, and the manager hands the listener 25.
                                val now = if (total > 0) (done * 100 / total).toInt() else 0
                                // Posting only on a change sends one post per whole percent rather
                                // than one per chunk.
                                if (now != percent) {
                                    percent = now
                                    main.post { manager.seekProgress(url, now * 100) }
                                }
                            }
                        }
                    }
                }
                // renameTo reports failure by returning false rather than throwing, so the failure
                // is turned into an exception to reach the cleanup below.
                if (!part.renameTo(File(savePath))) throw IOException("下载失败")
                main.post { manager.onSuccess(url, savePath) }
            } catch (e: Exception) {
                // Deletes the partial file. This catch also covers a non-success status, a missing
                // body and a failed rename.
                part.delete()
                main.post { manager.onFail(url, e.message ?: "下载失败") }
            }
        }
    }
}
