/*
 * Click listener that passes the NavController, the AppBarConfiguration and the clicked view to a
 * NavigationUI helper chosen by mode at construction.
 */
package app.player.support;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

public final class NavClickListener implements View.OnClickListener {
    public final int mode;
    public final NavController navController;
    public final AppBarConfiguration appBarConfig;

    public NavClickListener(NavController navController, AppBarConfiguration appBarConfiguration, int i) {
        this.mode = i;
        this.navController = navController;
        this.appBarConfig = appBarConfiguration;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 selects NavigationUI.d, and any other mode, not just 1, selects NavigationUI.f.
        if (this.mode != 0) {
            NavigationUI.f(this.navController, this.appBarConfig, view);
        } else {
            NavigationUI.d(this.navController, this.appBarConfig, view);
        }
    }
}
