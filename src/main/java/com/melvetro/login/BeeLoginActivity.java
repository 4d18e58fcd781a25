/*
 * Container activity for login screens. start packs a fragment class and its arguments into the
 * bundle of a single LoginRouteConfig, then hands it to ActivityLauncher to open this activity.
 * The three-argument form sets clearTask to true.
 */
package com.melvetro.login;

import android.content.Context;
import android.os.Bundle;

import com.lanlelin.container.activity.CysFragmentContainerKitActivity;
import com.lanlelin.container.fragment.CysBaseFragment;

import app.player.support.ActivityLauncher;
import app.player.support.LoginRouteConfig;

/**
 * @hide 登录 container
 */
public class BeeLoginActivity extends CysFragmentContainerKitActivity {

  public static void start(Context context, Class<? extends CysBaseFragment> fragmentClazz, Bundle fragmentArguments) {
    start(context, fragmentClazz, true, fragmentArguments);
  }

  public static void start(Context context, Class<? extends CysBaseFragment> fragmentClazz, boolean clearTask, Bundle fragmentArguments) {
    LoginRouteConfig[] configs = new LoginRouteConfig[1];
    LoginRouteConfig config = LoginRouteConfig.create();
    Bundle extras = config.bundle;
    configs[0] = config;
    // The fragment class is stored as a Serializable under "param_fragment_class" and its
    // arguments under "param_fragment_extras". Code that reads the extras must use these same
    // keys.
    extras.putSerializable("param_fragment_class", fragmentClazz);
    extras.putBundle("param_fragment_extras", fragmentArguments);
    ActivityLauncher.launch(context, BeeLoginActivity.class, clearTask, configs);
  }
}
