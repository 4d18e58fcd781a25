/*
 * Abstract RxJava Flowable whose subclasses must also provide a single execute operation.
 */
package app.player.support;

import io.reactivex.Flowable;

public abstract class ExecutableTask extends Flowable {
    public abstract void execute();
}
