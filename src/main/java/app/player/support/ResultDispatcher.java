/*
 * Wraps a Function1 as either an ActivityResultCallback or a DoubleFunction, with type choosing
 * which static helper each call goes to.
 */
package app.player.support;

import kotlin.jvm.functions.Function1;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

public final class ResultDispatcher implements ActivityResultCallback, DoubleFunction {

    /** '0': ActivityResultCallback
     * '1': Rgb::c
     * '2': Rgb::d
     * '3': Rgb::g
     * '4': Rgb::h */
    public final int type;

    public final Function1 receiver;

    public ResultDispatcher(Function1 receiver, int type) {
        this.type = type;
        this.receiver = receiver;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Only type 0 uses a; every other type, including 1 to 4, uses b.
        switch (type) {
            case 0: ActivityResultCallerKt.a(receiver, obj); return;
            default: ActivityResultCallerKt.b(receiver, obj);
        }
    }

    @Override
    public double invoke(double v1) {
        // Types 0 and 1 both fall to c, as does any value outside 2 to 4.
        switch (type) {
            case 2: return Rgb.d(receiver, v1);
            case 3: return Rgb.g(receiver, v1);
            case 4: return Rgb.h(receiver, v1);
            default: return Rgb.c(receiver, v1);
        }
    }

}
