package app.player.support;

import com.otaliastudios.cameraview.CameraOptions;

/**
 * Camera event posted to the UI thread; kind 13 is "camera opened" with its options.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object value;

    public TaskRunnable(int kind, Object target, boolean flag, Object value) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 13) {
            ((CameraEventDispatcher) target).dispatchOnCameraOpened((CameraOptions) value);
        }
    }
}
