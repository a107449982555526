package com.zenralio.putonghua.ui.protrain;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The host's recorder: like a device, prepare() opens (creates) the output file, stop() writes what
 * the microphone gave (one second of AMR-NB frames with no speech) and closes it, stop() while
 * not recording throws IllegalStateException, and stop() before the first 20 ms frame was captured
 * throws RuntimeException and leaves the recorder in its error state until reset().
 */
@Implements(MediaRecorder.class)
public class ShadowHostMediaRecorder extends ShadowMediaRecorder {
    private OutputStream out;
    private long startedAt;
    private boolean failed;

    @Implementation
    @Override
    protected void prepare() {
        close();
        try {
            File file = new File(getOutputPath());
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.prepare();
    }

    @Implementation
    @Override
    protected void start() {
        startedAt = SystemClock.uptimeMillis();
        super.start();
    }

    @Implementation
    @Override
    protected void stop() {
        if (getState() != STATE_RECORDING || failed) {
            throw new IllegalStateException("stop called in an invalid state: " + getState());
        }
        if (SystemClock.uptimeMillis() - startedAt < 20) {
            close();
            failed = true;
            throw new RuntimeException("stop failed.");
        }
        try {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (int i = 0; i < 50; i++) {
                out.write(0x7C);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            close();
        }
        super.stop();
    }

    @Implementation
    @Override
    protected void reset() {
        failed = false;
        super.reset();
    }

    @Implementation
    @Override
    protected void release() {
        close();
        super.release();
    }

    private void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
