package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera device behind com.otaliastudios.cameraview 2.7.2 (a real camera and GL
 * surface, which a JVM run has not). It opens no camera and draws no preview; a video snapshot
 * "records" into the file it is given, and the listeners hear what the real view reports: recording
 * start, then after stopVideo (or at the duration limit) recording end and onVideoTaken with that
 * file. As on the device, isTakingVideo stays true until the file has been handed over.
 */
public class StandInCameraView extends CameraView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable durationLimit = this::stopVideo;
    private File recording;
    private boolean stopping;

    public StandInCameraView(Context context) {
        super(context);
    }

    public StandInCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void doInstantiatePreview() {
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isTakingVideo() {
        return recording != null;
    }

    @Override
    public void takeVideoSnapshot(File file) {
        takeVideoSnapshot(file, 0);
    }

    @Override
    public void takeVideoSnapshot(File file, int durationMillis) {
        if (recording != null) return;
        recording = file;
        stopping = false;
        handler.post(() -> {
            for (CameraListener listener : mListeners) listener.onVideoRecordingStart();
        });
        if (durationMillis > 0) handler.postDelayed(durationLimit, durationMillis);
    }

    @Override
    public void stopVideo() {
        final File file = recording;
        if (file == null || stopping) return;
        stopping = true;
        handler.removeCallbacks(durationLimit);
        handler.post(() -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("stand-in recording " + System.currentTimeMillis()).getBytes());
            } catch (IOException e) {
                recording = null;
                for (CameraListener listener : mListeners) {
                    listener.onCameraError(new CameraException(e, CameraException.REASON_VIDEO_FAILED));
                }
                return;
            }
            VideoResult.Stub stub = new VideoResult.Stub();
            stub.isSnapshot = true;
            stub.file = file;
            stub.facing = getFacing();
            stub.endReason = VideoResult.REASON_USER;
            VideoResult result = new VideoResult(stub);
            recording = null;
            for (CameraListener listener : mListeners) {
                listener.onVideoRecordingEnd();
                listener.onVideoTaken(result);
            }
        });
    }
}
