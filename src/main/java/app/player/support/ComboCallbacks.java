/*
 * Joins ResultListener2 with RxJava's Disposable in one type and adds no members.
 */
package app.player.support;

import io.reactivex.disposables.Disposable;

public interface ComboCallbacks extends ResultListener2, Disposable {

}
