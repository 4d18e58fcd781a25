/*
 * A deprecated activity that hosts one CysBaseFragment, chosen by class at launch time. start puts
 * the fragment class and its extras into a LoginRouteConfig bundle and launches through
 * ActivityLauncher. onHandleArguments reads them back, onViewInitialized creates the fragment and
 * replaces it into the container view, and back presses go to the fragment when it reports it can
 * handle them.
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

@Deprecated
public class CysFragmentContainerKitActivity extends CysBaseKitActivity {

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
                             Bundle fExtras){
        // The short form always asks for a new task.
        start(context, fClz, true, fExtras);
    }
    public static void start(Context context,
                             Class<? extends CysBaseFragment> fClz,
                             boolean newTask,
                             Bundle fExtras) {
        LoginRouteConfig config = LoginRouteConfig.create();
        final Bundle bundle = config.bundle;
        bundle.putSerializable(PARAM_FRAGMENT_CLASS, fClz);
        bundle.putBundle(PARAM_FRAGMENT_EXTRAS, fExtras);
        ActivityLauncher.launch(context, CysFragmentContainerKitActivity.class, newTask,
                new LoginRouteConfig[]{config});
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        if (bundle != null) {
            // Both values stay null when the activity was started without extras, because the base
            // class then never calls this method.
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
        // When canBackPressed is true, the fragment alone handles back and the activity stays
        // open; otherwise the normal activity back handling runs.
        if (fragment!=null&&fragment.canBackPressed()) {
            fragment.onBackPressed();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void performDataRequest() {

    }

    @SuppressWarnings("unchecked")
    private CysBaseFragment createFragmentInstance() {
        try {
            // instantiate sets non-null extras as the fragment's arguments. A null class makes
            // getName throw, which is caught, logged and turned into null, so the container stays
            // empty.
            return (CysBaseFragment) Fragment.instantiate(this, mFragmentClz.getName(), mFragmentExtras);
        } catch (Exception e) {
            PayLog.logError("Unable to instantiate fragment: " + e.getMessage());
            return null;
        }
    }

}
