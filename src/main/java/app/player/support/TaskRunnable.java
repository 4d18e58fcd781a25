package app.player.support;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.otaliastudios.cameraview.CameraOptions;

/**
 * Camera event posted to the UI thread; kind 13 is "camera opened" with its options. Kinds 25 and 27
 * hand a finished gms Task to an OnCompleteListener or its result to an OnSuccessListener (target).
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
        } else if (kind == 25) {
            ((OnCompleteListener) target).onComplete((Task) value);
        } else if (kind == 27) {
            ((OnSuccessListener) target).onSuccess(((Task) value).getResult());
        }
    }
}
