/*
 * Measures microphone loudness on a background thread and reports it to a VolumeListener. start
 * opens an 8 kHz, 16-bit AudioRecord if the record-audio permission is granted and no session is
 * running, then starts a thread that reads samples, converts their mean square to decibels and
 * waits up to 100 ms between reads. stop clears the listener and the recording flag; the thread
 * sees the flag, then stops and releases its recorder. The volatile fields carry this state
 * between the caller's thread and the reading thread.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.content.ContextCompat;

/**
 * 分贝
 * */
public class VolumeMeter {
    /**
     * The smallest buffer size for this format, computed once when the class loads; the recorder
     * and each read use it.
     */
    public static final int minBufferSize;

    static {
        minBufferSize = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT);
    }

    public volatile AudioRecord recorder;
    public volatile VolumeListener listener;
    /**
     * The reading thread waits on this monitor for up to 100 ms between reads.
     */
    public Object lock = new Object();
    public volatile boolean recording = false;

    public void start(Context context) {
        try {
            // A second start while a session is running is refused and logged instead of opening
            // another recorder.
            if (recording) {
                android.util.Log.e("AudioRecord", "还在录着呢");
                return;
            } else {
                // Without the permission, start returns silently and the listener is never called.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        8000,
                        AudioFormat.CHANNEL_IN_DEFAULT,
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                // Set before the thread starts so that an immediate second start is refused; the
                // thread clears it again if startRecording fails.
                recording = true;
                // This session's own recorder; a later start gives the field a new one and ends it.
                final AudioRecord record = recorder;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            record.startRecording();
                        } catch (IllegalStateException e) {
                            // The recorder did not initialise (e.g. the microphone is busy).
                            record.release();
                            recording = false;
                            return;
                        }
                        short[] shorts = new short[minBufferSize];
                        while (recording && record == recorder) {
                            int readCount = record.read(shorts, 0, minBufferSize);
                            /*
                             * 下面是对此分贝值的计算
                             */
                            long sumOfSquares = 0;
                            // 将 buffer 内容取出，进行平方和运算
                            for (int i = 0; i < readCount; i++) {
                                // Each square is at most 2^30, so it fits in an int, and the
                                // running sum is held in a long.
                                sumOfSquares += shorts[i] * shorts[i];
                            }
                            // An all-zero buffer or a failed read is skipped, which avoids log10(0),
                            // negative infinity.
                            if (sumOfSquares != 0) {
                                double mean = sumOfSquares / (double) readCount;
                                if (mean != 0.0) {
                                    // 平方和除以数据总长度，得到音量大小。
                                    double volume = 10 * Math.log10(mean);
                                    android.util.Log.e("AudioRecord", "分贝值:" + volume);
                                    // Read once into a local, so a stop that clears the field
                                    // between the check and the call cannot lead to a call on
                                    // null.
                                    VolumeListener volumeListener = listener;
                                    if (volumeListener != null) {
                                        volumeListener.onVolume(volume);
                                    }
                                }
                            }
                            synchronized (lock) {
                                try {
                                    lock.wait(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Only this session's recorder is stopped and released, and the field is
                        // cleared only if no newer session has replaced it.
                        record.stop();
                        record.release();
                        if (recorder == record) {
                            recorder = null;
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    public void stop() {
        // The listener is cleared first, so readings that reach the listener check after this are
        // not reported; the thread ends at its next loop check.
        listener = null;
        recording = false;
    }

    public interface VolumeListener {
        void onVolume(double v);
    }

}
