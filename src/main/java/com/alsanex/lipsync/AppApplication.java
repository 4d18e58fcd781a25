/*
 * Sets up the app process: it keeps a static reference to the application, ties a feedback manager
 * to MainActivity's lifetime, starts SDK setup, and routes RxJava errors to a log. SDK setup has
 * two stages. launchInit runs on every start. The statistics, pre-init and full init calls run
 * only once the stored policy flag is true, and always in that order. The static reference is set
 * in both attachBaseContext and onCreate.
 */
package com.alsanex.lipsync;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import com.alsanex.lipsync.manager.FeedBackManager;
import com.alsanex.lipsync.manager.InitSdkManager;
import com.alsanex.lipsync.ui.activity.MainActivity;
import com.alsanex.lipsync.utils.CacheUtils;
import com.alsanex.lipsync.utils.LogUtils;

import io.reactivex.plugins.RxJavaPlugins;

@StabilityInferred(parameters = 0)
public final class AppApplication extends Application {

    private static Application sApplication;
    public static final Companion Companion = new Companion();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Setting the reference here means getApplication already returns this instance before
        // onCreate runs. onCreate then assigns the same object again.
        sApplication = this;
    }

    public final Application getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        // Callbacks are registered before any SDK call, so MainActivity is tracked from its first
        // creation.
        initActivityLifecycleCallbacks();
        InitSdkManager.INSTANCE.launchInit(this);
        // SDKs that need user consent start only after the policy was accepted
        if (CacheUtils.INSTANCE.getMMKV().getBoolean("cache_policy_agreement", false)) {
            // The flag defaults to false when it is absent, so a fresh install skips all three
            // calls until the flag is stored as true.
            InitSdkManager.INSTANCE.preInitStatistic(this);
            InitSdkManager.INSTANCE.preInit(this);
            InitSdkManager.INSTANCE.initSdk(this);
        }
        // Installs the shared error handler (SwitchDispatcher type 0 is this same call; that class
        // can't be compiled, see README)
        RxJavaPlugins.setErrorHandler(AppApplication::handleRxError);
    }

    private final void initActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only MainActivity is matched here and in onActivityDestroyed, so init and
                // destroy stay paired. All other activities are ignored.
                if (activity instanceof MainActivity) {
                    FeedBackManager.INSTANCE.init((FragmentActivity) activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MainActivity) {
                    FeedBackManager.INSTANCE.destroy();
                }
            }
        });
    }

    private static final void onCreate$lambda$0(Throwable throwable) {
        LogUtils.INSTANCE.e("rxJava Error:" + throwable);
    }

    /**
     * This is the method reference given to RxJavaPlugins. Errors that reach it are only logged
     * with the throwable's string form, not rethrown.
     */
    public static void handleRxError(Throwable throwable) {
        onCreate$lambda$0(throwable);
    }

    /**
     * The constructor is private and there are no members, so the static field is the only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
