/*
 * Decodes the first audio track of a file with MediaExtractor and MediaCodec and turns each
 * decoded output buffer into one loudness byte, giving a coarse level curve over time.
 * getAudioDBData feeds compressed samples into the decoder and drains PCM output in a single loop,
 * takes the RMS of 16-bit little-endian samples, converts it to decibels against full scale and
 * maps -90..0 dB onto 0..255. getAudioDuration reads the duration from the same track's format.
 * Both find the track through selectAudioTrack and release the extractor in finally.
 */
package com.chat.uikit.chat.face.voice;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

// 音频分贝分析工具类
public class AudioDBAnalyzer {

    /**
     * 提取音频分贝数据（每个解码输出块一个值）
     * @param filePath 音频文件路径
     * @param durationMs 时长（毫秒），用于计算采样缓冲区大小
     * @return byte数组，每个元素表示一个解码输出块的分贝值（0-255）
     */
    public static byte[] getAudioDBData(String filePath, int durationMs) {
        MediaExtractor extractor = new MediaExtractor();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(filePath);
            int audioTrackIndex = selectAudioTrack(extractor);
            // A file with no audio track yields null, the same result as a failure.
            if (audioTrackIndex == -1) return null;

            extractor.selectTrack(audioTrackIndex);
            MediaFormat format = extractor.getTrackFormat(audioTrackIndex);
            codec = MediaCodec.createDecoderByType(
                    format.getString(MediaFormat.KEY_MIME));

            codec.configure(format, null, null, 0);
            codec.start();

            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // A 1 ms timeout keeps the loop polling both input and output instead of blocking on
            // one side.
            long timeoutUs = 1000;
            boolean inputEos = false;
            boolean isEos = false;

            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int samplesForDuration = (int)((long) sampleRate * durationMs / 1000);

            short[] tempBuffer = new short[samplesForDuration];

            // 直到解码输出结束
            while (!isEos) {
                // Once end of stream has been queued, no more input is fed, but output keeps being
                // drained until the decoder passes the end flag back.
                if (!inputEos) {
                    int inputIndex = codec.dequeueInputBuffer(timeoutUs);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = inputBuffers[inputIndex];
                        int sampleSize = extractor.readSampleData(inputBuffer, 0);
                        // A negative size means the extractor has no samples left, so an empty
                        // buffer carrying the end-of-stream flag is queued instead.
                        if (sampleSize < 0) {
                            codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputEos = true;
                        } else {
                            long pts = extractor.getSampleTime();
                            codec.queueInputBuffer(inputIndex, 0, sampleSize, pts, 0);
                            extractor.advance();
                        }
                    }
                }

                int outputIndex = codec.dequeueOutputBuffer(info, timeoutUs);
                // Negative indices, such as a timed-out dequeue, produce no value for this pass.
                if (outputIndex >= 0) {
                    ByteBuffer outputBuffer = outputBuffers[outputIndex];
                    byte[] chunk = new byte[info.size];
                    outputBuffer.get(chunk);

                    double rms = calculateRMS(chunk);
                    // Example: an RMS of 10000 gives 20·log10(10000/32767) ≈ -10.3 dB; silence
                    // (RMS 0) gives negative infinity, which normalizeDB clamps to 0.
                    double db = 20 * Math.log10(rms / 32767.0); // 相对分贝（标准公式）
                    byte dbValue = normalizeDB(db);
                    outputStream.write(dbValue);

                    // Each output buffer is handed back to the decoder, which otherwise runs out
                    // of buffers to fill.
                    codec.releaseOutputBuffer(outputIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        isEos = true;
                    }
                }
            }
            codec.stop();
            codec.release();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception releases the decoder and returns null; the extractor is still released
            // by finally.
            if (codec != null) {
                codec.release();
            }
            return null;
        } finally {
            extractor.release();
        }
        return outputStream.toByteArray();
    }

    /**
     * 获取音频文件的时长
     * @param filePath 音频文件路径
     * @return 时长（毫秒）
     */
    public static long getAudioDuration(String filePath) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
            int audioTrackIndex = selectAudioTrack(extractor);
            if (audioTrackIndex == -1) return 0;

            MediaFormat format = extractor.getTrackFormat(audioTrackIndex);
            // KEY_DURATION is in microseconds, so 3,500,000 becomes 3500 ms; a missing audio track
            // or an IOException returns 0.
            return format.getLong(MediaFormat.KEY_DURATION) / 1000; // 转换为毫秒
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            extractor.release();
        }
    }

    // 选择音频轨道
    private static int selectAudioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // The first track whose MIME type starts with audio/ is chosen, and -1 means none was
            // found.
            if (mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }

    // 计算RMS值
    private static double calculateRMS(byte[] buffer) {
        double sum = 0.0;
        for (int i = 0; i < buffer.length; i += 2) { // 每2字节为一个样本
            // Each sample is read as little-endian signed 16-bit PCM, with the low byte masked and
            // the high byte sign-extended, so 0x10, 0x27 becomes 10000.
            short sample = (short) ((buffer[i + 1] << 8) | (buffer[i] & 0xFF));
            sum += sample * sample;
        }
        // An empty buffer divides 0.0 by 0 and yields NaN, which normalizeDB turns into 0.
        return Math.sqrt(sum / (buffer.length / 2));
    }

    private static byte normalizeDB(double db) {
        // 将经验范围 -90dB ~ 0dB 映射到 0-255
        final double minDB = -90.0;
        final double maxDB = 0.0;
        // Example: -30 dB maps to 60/90 × 255 = 170. The cast to byte stores values above 127 as
        // negatives (170 becomes -86), so readers mask with 0xFF to get 0–255 back.
        return (byte)Math.max(0, Math.min(255,
                (db - minDB) / (maxDB - minDB) * 255
        ));
    }
}
