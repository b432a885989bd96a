/*
 * Stand-in for the app's speech-recognition module (an on-device recognizer, not to be had here):
 * it answers "has_asr_modal" as the module does, and hears a recording (a 16 kHz mono WAV) through
 * Debian's pocketsphinx with its US English model (`pocketsphinx_continuous -infile <wav>`, which
 * prints the words it heard).
 */
package com.chat.asr;

import android.content.Context;

import com.chat.base.endpoint.EndpointManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class WKAsrApplication {

    private static final WKAsrApplication asr = new WKAsrApplication();

    public static WKAsrApplication getInstance() {
        return asr;
    }

    public void init(Context context) {
        EndpointManager.getInstance().setMethod("has_asr_modal", object -> true);
    }

    /**
     * The words heard in the recording, on one line ("" when the recognizer hears none or cannot
     * run); "asr_modal_init_finished" is told once the recognizer runs. Blocks: call it off the
     * main thread.
     */
    public String recognize(String wavPath) {
        try {
            Process process = new ProcessBuilder("pocketsphinx_continuous", "-infile", wavPath)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            EndpointManager.getInstance().invoke("asr_modal_init_finished", null);
            String words = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            process.waitFor();
            return words.trim().replaceAll("\\s+", " ");
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return "";
        }
    }
}
