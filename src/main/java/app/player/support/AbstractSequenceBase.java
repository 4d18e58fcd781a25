/*
 * Abstract type that combines BaseSequence with RxJava's SingleObserver interface and adds no
 * members.
 */
package app.player.support;

import io.reactivex.SingleObserver;

public abstract class AbstractSequenceBase extends BaseSequence implements SingleObserver {

}
