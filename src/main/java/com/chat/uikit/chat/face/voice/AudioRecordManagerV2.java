/*
 * Records 16 kHz mono 16-bit microphone audio into a WAV file on a background thread, and keeps a
 * 0-100 loudness level for each measured chunk. Callers use the single instance in the order
 * prepare, startRecord, then stopRecord or cancelRecord. The thread writes a 44-byte header with
 * zero sizes, appends PCM chunks while isRecording holds, then stops the recorder and patches both
 * size fields. stopRecord waits for that thread before releasing the recorder, and getVolume and
 * getDbs read the collected levels.
 */
package com.chat.uikit.chat.face.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.chat.base.utils.WKLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class AudioRecordManagerV2 {

    public enum RecordStatus {
        READY, START, STOP,
    }

    private static final int HEADER_SIZE = 44;
    private static final float MIN_DB = 30.0f;
    private static final float MAX_DB = 90.0f;
    private static final int DB_CALCULATE_INTERVAL = 100; // 每100ms计算一次分贝值
    private long mStartTime;
    private long mStopTime;
    /**
     * Moves to READY in init or prepare, to START in startRecord and to STOP in stopRecord;
     * startRecord needs READY and stopRecord needs START, or they return early.
     */
    private RecordStatus recordStatus = RecordStatus.STOP;
    private static volatile AudioRecordManagerV2 INSTANCE;
    private AudioRecord audioRecord;
    private String audioFileName;
    /**
     * Written by the caller's thread and polled by the recording loop; being volatile lets the
     * loop see a stop.
     */
    private volatile boolean isRecording = false;
    private Thread recordingThread;
    // AudioRecord配置参数
    private final int sampleRate = 16000;
    private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize;
    private static final float MAX_AMPLITUDE = 32767.0f; // 16位PCM的最大振幅
    /**
     * One 0-100 level per measurement, cleared when startRecord begins.
     */
    private final List<Byte> dbs = new ArrayList<>();

    private AudioRecordManagerV2() {
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }


    public static AudioRecordManagerV2 getInstance() {
        if (INSTANCE == null) {
            synchronized (AudioRecordManagerV2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AudioRecordManagerV2();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sets only the name and READY; it builds no AudioRecord, so startRecord still returns early
     * unless one is left from an earlier prepare.
     */
    public void init(String audioFileName) {
        this.audioFileName = audioFileName;
        recordStatus = RecordStatus.READY;
    }

    /**
     * Creates a new AudioRecord on every call (releasing one left unstarted), with twice the minimum
     * buffer, while each read asks for bufferSize bytes.
     */
    public void prepare(String audioFileName) {
        this.audioFileName = audioFileName;
        recordStatus = RecordStatus.READY;
        if (audioRecord != null) {
            audioRecord.release();
        }
        // 创建AudioRecord
        audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRate,
                channelConfig,
                audioFormat,
                bufferSize * 2
        );
    }

    public void startRecord() {
        // The recorder comes only from prepare, and stopRecord nulls it, so each recording needs a
        // prepare after the last stop. If startRecording throws, status stays READY and no thread
        // starts.
        if (recordStatus != RecordStatus.READY || audioRecord == null) {
            return;
        }

        try {
            mStartTime = System.currentTimeMillis();
            dbs.clear();
            // Set before the thread starts, so its loop does not exit on its first check.
            isRecording = true;
            // Started here, so a recorder that failed to initialise throws into the catch below.
            audioRecord.startRecording();
            startRecordingThread();
            recordStatus = RecordStatus.START;

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void startRecordingThread() {
        recordingThread = new Thread(() -> {
            try (FileOutputStream outputStream = new FileOutputStream(audioFileName)) {
                writeWavHeader(outputStream);

                byte[] buffer = new byte[bufferSize];
                short[] shortBuffer = new short[bufferSize / 2];
                int bytesRead;
                int totalAudioLen = 0;
                long lastDbCalculateTime = System.currentTimeMillis();

                while (isRecording) {
                    bytesRead = audioRecord.read(buffer, 0, buffer.length);
                    if (bytesRead > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                        totalAudioLen += bytesRead;

                        // 定期计算音量
                        long currentTime = System.currentTimeMillis();
                        // Only the chunk read once 100 ms have passed is measured; chunks in
                        // between are written but not measured. With an odd bytesRead, the last
                        // byte is left out of the samples.
                        if (currentTime - lastDbCalculateTime >= DB_CALCULATE_INTERVAL) {
                            // 转换字节数组为short数组用于计算强度
                            ByteBuffer.wrap(buffer, 0, bytesRead)
                                    .order(ByteOrder.LITTLE_ENDIAN)
                                    .asShortBuffer()
                                    .get(shortBuffer, 0, bytesRead/2);

                           // 计算并输出分贝值
                            calculateDb(shortBuffer, bytesRead/2);
                            lastDbCalculateTime = currentTime;
                        }
                    }
                }

                // Runs only after the loop ends, which is why stopRecord must join this thread
                // before releasing the recorder.
                audioRecord.stop();
                outputStream.flush();
                outputStream.close();

                // 更新WAV头
                File wavFile = new File(audioFileName);
                // Reads audioFileName again, which stopRecord clears only after join returns.
                updateWavHeader(wavFile, totalAudioLen);

            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        recordingThread.start();
    }

    /**
     * Turns a chunk's RMS into dBFS and maps it to 0-100. For example, rms 32767 gives 0 dB,
     * shifted to 90, so 100. rms 3276.7 gives -20 dB, shifted to 70, so (70-30)/60*75+25 = 75. rms
     * 32.767 gives -60 dB, exactly 30, so 25. rms 1 gives about -90.3 dB, below 0 after the shift,
     * clamped to 0.
     */
    private void calculateDb(short[] shortBuffer, int readSize) {
        // 计算当前帧的平均能量
        double sum = 0;
        for (int i = 0; i < readSize; i++) {
            sum += shortBuffer[i] * shortBuffer[i];
        }
        // With readSize 0 (a one-byte read) this is NaN, which fails rms > 0 and is stored as
        // silence, 0.
        double rms = Math.sqrt(sum / readSize);//计算均方根值
        // 计算实际分贝值（参考值为16位PCM最大值32767）
        double db;
        if (rms > 0) {
            db = 20 * Math.log10(rms / MAX_AMPLITUDE);
        } else {
            db = Double.NEGATIVE_INFINITY; // 完全静音情况返回负无穷大
        }
        // 将实际分贝值映射到0-100范围
        float normalizedDb;
        if (db == Double.NEGATIVE_INFINITY) {
            normalizedDb = 0f; // 完全静音
        } else {
            // db + MAX_DB puts full scale at 90 and -90 dB at 0, the range MIN_DB is given in.
            if (db + MAX_DB < MIN_DB) {
                // 将低于MIN_DB的分贝值映射到0-25
                normalizedDb = (float) ((db + MAX_DB) / MIN_DB * 25f);
                normalizedDb = Math.max(0f, normalizedDb);
            } else {
                // 将高于MIN_DB的分贝值映射到25-100
                normalizedDb = (float) ((db + MAX_DB - MIN_DB) / (MAX_DB - MIN_DB) * 75f + 25f);
                normalizedDb = Math.min(100f, normalizedDb);
            }
        }

        dbs.add((byte) normalizedDb);
        WKLogUtils.d("Current dB: " + db + ", Normalized: " + normalizedDb);
    }

    /**
     * Both sizes stay zero until updateWavHeader; all fields are little-endian, as WAV requires.
     */
    private void writeWavHeader(FileOutputStream fos) throws IOException {
        byte[] header = new byte[HEADER_SIZE];
        ByteBuffer bb = ByteBuffer.wrap(header);
        bb.order(ByteOrder.LITTLE_ENDIAN);

        // RIFF chunk descriptor
        bb.put("RIFF".getBytes());
        bb.putInt(0); // 稍后填入文件大小
        bb.put("WAVE".getBytes());

        // fmt sub-chunk
        bb.put("fmt ".getBytes());
        bb.putInt(16);
        bb.putShort((short) 1); // PCM格式
        bb.putShort((short) 1); // 单声道
        bb.putInt(sampleRate);
        // 16000 samples a second times 2 bytes gives 32000 bytes a second; block align 2 is one
        // mono 16-bit frame.
        bb.putInt(sampleRate * 2); // 字节率
        bb.putShort((short) 2); // 块对齐
        bb.putShort((short) 16); // 采样位数

        // data sub-chunk
        bb.put("data".getBytes());
        bb.putInt(0); // 稍后填入PCM数据大小

        fos.write(header, 0, HEADER_SIZE);
    }

    /**
     * RandomAccessFile.writeInt is big-endian, so reverseBytes writes the little-endian value.
     * Offset 4 takes 36 plus the data length and offset 40 the data length; for example, 10 s at
     * 32000 bytes/s gives 320000 and 320036.
     */
    private void updateWavHeader(File wavFile, int totalAudioLen) throws IOException {
        WKLogUtils.d("guoxc -- updateWavHeader size : " + wavFile.length() + " audioDataLength: " + totalAudioLen);
        RandomAccessFile raf = new RandomAccessFile(wavFile, "rw");
        raf.seek(4);
        raf.writeInt(Integer.reverseBytes(36 + totalAudioLen)); // 文件大小
        raf.seek(40);
        raf.writeInt(Integer.reverseBytes(totalAudioLen)); // 数据大小
        raf.close();
    }

    /**
     * Clearing isRecording ends the loop, and join waits until the thread has stopped the recorder
     * and patched the header. Only then are the recorder released and the name cleared; if join is
     * interrupted, the finally block still does both.
     */
    public void stopRecord() {
        if (recordStatus != RecordStatus.START || audioRecord == null) {
            return;
        }

        try {
            isRecording = false;
            if (recordingThread != null) {
                recordingThread.join();
                recordingThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            audioRecord.release();
            audioRecord = null;
            recordStatus = RecordStatus.STOP;
            mStopTime = System.currentTimeMillis();
            audioFileName = null;
        }
    }

    public void cancelRecord() {
        if (recordStatus == RecordStatus.START) {
            // The path is kept before stopRecord clears it, and the file is deleted only after the
            // thread has finished writing.
            String tempFile = audioFileName;
            stopRecord();
            new File(tempFile).delete();
            mStartTime = 0;
        }
    }

    /**
     * Stops counting at stopRecord, so time spent in review is not added to the recording.
     */
    public long getRecordDuration() {
        return (recordStatus == RecordStatus.STOP ? mStopTime : System.currentTimeMillis()) - mStartTime;
    }

    /**
     * Gives the newest level, or 0 outside START or before the first measurement.
     */
    public int getVolume() {
        if (recordStatus != RecordStatus.START) {
            return 0;
        }
        // 最近一次计算的音量（0-100）
        return dbs.isEmpty() ? 0 : dbs.get(dbs.size() - 1);
    }

    /**
     * Copies the levels in order into a byte array; each value stays in 0-100.
     */
    public byte[] getDbs() {
        byte[] result = new byte[dbs.size()];
        for (int i = 0; i < dbs.size(); i++) {
            result[i] = dbs.get(i);
        }
        WKLogUtils.d("AudioRecordManagerV2 guoxc getDbs : " + dbs);
        return result;
    }
}
