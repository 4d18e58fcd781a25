/*
 * Activity that shows a single root CysBaseFragment, named by class in the launch intent. The
 * static start methods store the class and an optional extras bundle in a LoginRouteConfig and
 * launch this activity. During onCreate the base class passes the extras to onHandleArguments, and
 * then onViewInitialized builds the fragment and places it in cys_activity_container. Back presses
 * are offered to that fragment first.
 */
package com.lanlelin.container.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanlelin.container.R;
import com.lanlelin.container.fragment.CysBaseFragment;

import app.player.support.ActivityLauncher;
import app.player.support.LoginRouteConfig;
import app.player.support.PayLog;

/**
 * Fragment 容器
 * 持有一个Fragment 根
 */
public class CysStackHostActivity extends CysBaseKitActivity {

    private Class<? extends CysBaseFragment> mFragmentClz;
    private Bundle mFragmentExtras;
    protected static final String PARAM_FRAGMENT_CLASS = "param_fragment_class";
    protected static final String PARAM_FRAGMENT_EXTRAS = "param_fragment_extras";

    private CysBaseFragment fragment;

    public Bundle getFragmentExtras() {
        return mFragmentExtras;
    }

    public static void start(Context context,
                             Class<? extends CysBaseFragment> fClz,
                             Bundle fExtras) {
        // The three-argument form defaults to starting in a new task.
        start(context, fClz, true, fExtras);
    }

    public static void start(Context context,
                             Class<? extends CysBaseFragment> fClz,
                             boolean newTask,
                             Bundle fExtras) {
        LoginRouteConfig config = LoginRouteConfig.create();
        final Bundle bundle = config.bundle;
        bundle.putSerializable(PARAM_FRAGMENT_CLASS, fClz);
        // fExtras is nested under its own key, separate from the class, and later becomes the
        // fragment's arguments.
        bundle.putBundle(PARAM_FRAGMENT_EXTRAS, fExtras);
        ActivityLauncher.launch(context, CysStackHostActivity.class, newTask,
                new LoginRouteConfig[]{config});
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        if (bundle != null) {
            mFragmentClz = (Class<? extends CysBaseFragment>) bundle.getSerializable(PARAM_FRAGMENT_CLASS);
            mFragmentExtras = bundle.getBundle(PARAM_FRAGMENT_EXTRAS);
        }
    }

    @Override
    public int provideContentView() {
        return R.layout.cys_activity_fragment_container;
    }

    @Override
    public void onViewInitialized() {
        fragment = createFragmentInstance();
        if (fragment != null) {
            startFragment(fragment, R.id.cys_activity_container);
        }
    }


    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.canBackPressed()) {
            // A fragment that reports canBackPressed takes the back press entirely; otherwise the
            // activity's default back handling runs.
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void performDataRequest() {

    }

    @SuppressWarnings("unchecked")
    private CysBaseFragment createFragmentInstance() {
        try {
            // On any failure, including a null class when the launch bundle lacked one, the error
            // is logged and null is returned, so onViewInitialized adds no fragment.
            return (CysBaseFragment) Fragment.instantiate(this, mFragmentClz.getName(), mFragmentExtras);
        } catch (Exception e) {
            PayLog.logError("Unable to instantiate fragment: " + e.getMessage());
            return null;
        }
    }

}
