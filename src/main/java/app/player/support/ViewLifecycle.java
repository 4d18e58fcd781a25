/*
 * Declares setup from two views plus show and hide callbacks.
 */
package app.player.support;

import android.view.View;

public interface ViewLifecycle {
    void hide();

    void onInitView(View rootView, View otherView);

    void show();
}
