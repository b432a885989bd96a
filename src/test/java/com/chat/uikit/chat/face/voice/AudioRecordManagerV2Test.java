/*
 * Records through the AudioRecordManagerV2 singleton under Robolectric and checks two things: the
 * WAV file it writes, and the per-block levels that AudioDBAnalyzer reads back from that file. A
 * shadow microphone supplies a known byte pattern. Each byte of the file is checked against that
 * pattern, and the shadow extractor and codec are then loaded with the same PCM. The second test
 * releases the recorder's AudioRecord before recording starts. It then checks that the background
 * work throws nothing to the default uncaught-exception handler.
 */
package com.chat.uikit.chat.face.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.AudioRecord;
import android.media.MediaFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordManagerV2Test {
    /**
     * Size in bytes of each raw decoder buffer, so each level covers 4000 bytes, which is 125 ms
     * at 32000 bytes per second.
     */
    private static final int BLOCK = 4000;

    @After
    public void tearDown() {
        // The shadow source is static, so it is cleared so that no later test reads this pattern.
        ShadowAudioRecord.clearSource();
    }

    /**
     * The microphone gives silence for its first 8000 bytes (250 ms), full scale after.
     */
    private static byte sampleByte(long index) {
        if (index < 8000) return 0;
        // From byte 8000 on, the pattern is FF, 7F, 01, 80 repeating. Read as little-endian 16-bit
        // samples, these are 0x7FFF (32767) and 0x8001 (-32767), alternating at full scale.
        return (byte) ((index / 2) % 2 == 0 ? (index % 2 == 0 ? 0xFF : 0x7F) : (index % 2 == 0 ? 0x01 : 0x80));
    }

    @Test
    public void theWavFileHasAValidHeaderAndTheAnalyzerGivesOneLevelPerBlock() throws Exception {
        // A one-element array so that the anonymous source can advance it; every read continues
        // from where the last one stopped.
        long[] index = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i++) audioData[offsetInBytes + i] = sampleByte(index[0]++);
                return sizeInBytes;
            }
        });
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test.wav");
        AudioRecordManagerV2.getInstance().prepare(file.getPath());
        AudioRecordManagerV2.getInstance().startRecord();
        // Lets the recording thread run for about 200 ms of real time before the stop.
        Thread.sleep(200);
        AudioRecordManagerV2.getInstance().stopRecord();

        byte[] wav = Files.readAllBytes(file.toPath());
        // Everything after the 44-byte header is PCM data.
        int dataSize = wav.length - 44;
        ByteBuffer header = ByteBuffer.wrap(wav, 0, 44).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        // The RIFF size is the file size less 8 bytes: 36 header bytes after the size field, plus
        // the data.
        assertEquals(36 + dataSize, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8));
        assertEquals(16, header.getInt(16));
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        // The byte rate is 16000 samples per second × 1 channel × 2 bytes, which gives 32000. The
        // block align of 2 and 16 bits per sample follow from the same format.
        assertEquals(32000, header.getInt(28));
        assertEquals(2, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4));
        assertEquals(dataSize, header.getInt(40));
        byte[] data = Arrays.copyOfRange(wav, 44, wav.length);
        // Comparing byte i with sampleByte(i) proves that the data starts at the first byte read
        // and keeps every read in order, with none dropped.
        for (int i = 0; i < data.length; i++) assertEquals("byte " + i, sampleByte(i), data[i]);

        // The platform reads the WAV's PCM as one raw track, and its raw decoder hands it on as it is.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), MediaFormat.createAudioFormat("audio/raw", 16000, 1), data);
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(BLOCK, BLOCK, (in, out) -> out.put(in)));
        // The second argument is dataSize / 32, which is the length in milliseconds, since 32
        // bytes make one millisecond of 16 kHz 16-bit mono.
        byte[] levels = AudioDBAnalyzer.getAudioDBData(file.getPath(), dataSize / 32);
        byte[] expected = new byte[dataSize / BLOCK + 1];
        // Example: for 12000 data bytes the expected array is [0, 0, 255, 0]. The two silent
        // 4000-byte blocks give 0, the full-scale block gives 255, and the empty end-of-stream
        // block gives 0.
        Arrays.fill(expected, 2, dataSize / BLOCK, (byte) 255);
        assertArrayEquals("silent blocks 0, full-scale blocks 255, and the empty end-of-stream block", expected, levels);

        // A path with no file behind it yields null rather than an empty array.
        assertNull(AudioDBAnalyzer.getAudioDBData(new File(file.getParent(), "none.wav").getPath(), 1000));
    }

    @Test
    public void aRecorderThatFailedToInitialiseCrashesNoThread() throws Exception {
        AudioRecordManagerV2 manager = AudioRecordManagerV2.getInstance();
        manager.prepare(new File(RuntimeEnvironment.getApplication().getCacheDir(), "failed.wav").getPath());
        Field recorder = AudioRecordManagerV2.class.getDeclaredField("audioRecord");
        recorder.setAccessible(true);
        ((AudioRecord) recorder.get(manager)).release(); // left uninitialised, as when the microphone is taken
        Throwable[] uncaught = {null};
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Records any exception that escapes a background thread. The previous handler is put back
        // in finally, so other tests keep it even if startRecord throws.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
        try {
            manager.startRecord();
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(uncaught[0]);
    }
}
