/*
 * Lifecycle observer that forwards every state change to one stored target, choosing the receiving
 * handler by an integer fixed at construction. Each case casts the target to the type its index
 * expects and passes it, with the owner and the event, to a static method of that class.
 */
package app.player.support;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.internal.NavControllerImpl;
import androidx.savedstate.internal.SavedStateRegistryImpl;

public final class LifecycleObserverAdapter implements LifecycleEventObserver {
    public final int eventType;
    public final Object target;

    public LifecycleObserverAdapter(Object target, int eventType) {
        this.eventType = eventType;
        this.target = target;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Values 0 to 3 have their own cases. Any other value, negatives included, treats the
        // target as a Compose view, so a mismatched target fails with ClassCastException on the
        // first event.
        switch (this.eventType) {
            case 0:
                FragmentNavigator.h((FragmentNavigator) this.target, lifecycleOwner, event);
                return;
            case 1:
                Lifecycle.a((LifecycleStateObserver) this.target, lifecycleOwner, event);
                return;
            case 2:
                NavControllerImpl.g((NavControllerImpl) this.target, lifecycleOwner, event);
                return;
            case 3:
                SavedStateRegistryImpl.a((SavedStateRegistryImpl) this.target, lifecycleOwner, event);
                return;
            default:
                ViewCompositionStrategy_androidKt.a((AbstractComposeView) this.target, lifecycleOwner, event);
                return;
        }
    }
}
