/*
 * Picks the coroutine main dispatcher once, during class initialisation. It loads the
 * MainDispatcherFactory services through ServiceLoader, keeps the one with the highest load
 * priority, and passes it with the full list to MainDispatcherFactories.tryCreateDispatcher. If no
 * factory is found or creation returns null, initialisation ends in an exception, so dispatcher is
 * assigned only on success.
 */
package app.player.support;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.KotlinNothingValueException;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherLoader {
    public static final MainDispatcherLoader INSTANCE = new MainDispatcherLoader();
    public static final CoroutineElement dispatcher;

    static {
        // Set before the factories are loaded so that the property is already in place when
        // ServiceLoader runs.
        SystemProperties.systemProp("kotlinx.coroutines.fast.service.loader", true);
        MainDispatcherFactory mainDispatcherFactory;
        CoroutineElement coroutineElement;
        List factories = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
        Iterator it = factories.iterator();
        if (!it.hasNext()) {
            mainDispatcherFactory = null;
        } else {
            Object t = it.next();
            if (it.hasNext()) {
                int loadPriority = ((MainDispatcherFactory) t).getLoadPriority();
                do {
                    Object t2 = it.next();
                    int loadPriority2 = ((MainDispatcherFactory) t2).getLoadPriority();
                    // Strict less-than keeps the earlier factory on a tie; for priorities 1, 3, 3
                    // the first factory with priority 3 wins.
                    if (loadPriority < loadPriority2) {
                        t = t2;
                        loadPriority = loadPriority2;
                    }
                } while (it.hasNext());
            }
            mainDispatcherFactory = (MainDispatcherFactory) t;
        }
        MainDispatcherFactory mainDispatcherFactory2 = mainDispatcherFactory;
        if (!(mainDispatcherFactory2 == null || (coroutineElement = MainDispatcherFactories.tryCreateDispatcher(mainDispatcherFactory2, factories)) == null)) {
            dispatcher = coroutineElement;
        } else {
            MainDispatcherFactories.throwMissingMainDispatcherException();
            // Ends the else branch in a throw, so the static final dispatcher is definitely
            // assigned on every path that completes normally.
            throw new KotlinNothingValueException();
        }
    }
}
