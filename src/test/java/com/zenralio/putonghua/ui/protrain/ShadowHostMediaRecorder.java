package com.zenralio.putonghua.ui.protrain;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The host's recorder: like a device, prepare() opens (creates) the output file, stop() writes what
 * the microphone gave (one second of AMR-NB frames with no speech) and closes it, and stop() while
 * not recording throws IllegalStateException.
 */
@Implements(MediaRecorder.class)
public class ShadowHostMediaRecorder extends ShadowMediaRecorder {
    private OutputStream out;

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
    protected void stop() {
        if (getState() != STATE_RECORDING) {
            throw new IllegalStateException("stop called in an invalid state: " + getState());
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
