/*
 * Base activity that runs a fixed onCreate sequence and leaves hooks for subclasses to fill in: an
 * optional early exit, window setup before and after super.onCreate, the layout id, argument
 * parsing, view setup and the first data load. It logs each lifecycle step through PayLog. It owns
 * a Handler, bound to the thread that created the activity, which is cleared and dropped in
 * onDestroy, and it offers a helper that replaces a fragment into a container. The status bar
 * setup makes the bar transparent and lets content draw under it, with a separate path for EMUI
 * 3.0 and 3.1.
 */
package com.lanlelin.container.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.player.support.EmuiHelper;
import app.player.support.PayLog;
import app.player.support.StatusBarCompat;
import app.player.support.StatusBarHelper;

public abstract class CysBaseKitActivity extends FragmentActivity {

    protected Context mContext;
    private Handler mHandler = new Handler();

    /**
     * activity入口调用，业务逻辑切忌在此方法中处理初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PayLog.log("COMP", getClass().getSimpleName() + ", onCreate...start");
        // When intercepted, super.onCreate still runs as Android requires, but mContext stays null
        // and none of the layout, argument or hook steps below run.
        boolean isIntercept = onInterceptPageCreate();
        if (isIntercept) {
            super.onCreate(savedInstanceState);
            return;
        }
        onConfigWindowThemeBeforeSuper();
        super.onCreate(savedInstanceState);
        mContext = this;
        // This runs before setContentView, so the content frame has no child yet when the status
        // bar code looks for one.
        onConfigWindowFeatureAndStatusBar();

        // provideContentView is called twice; returning -1 means no layout is set here.
        if (provideContentView() != -1) {
            setContentView(provideContentView());
        }

        // A failure while reading the extras is printed and skipped, so onCreate still reaches
        // onViewInitialized. When there are no extras, onHandleArguments is not called at all.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                onHandleArguments(bundle);
            }
        } catch (Exception e1){
            e1.printStackTrace();
        }

        onViewInitialized();
        performDataRequest();
        PayLog.log("COMP", getClass().getSimpleName() + ", onCreate...end");
    }

    public void onHandleArguments(@NonNull Bundle bundle) {
    }

    /**
     * Activity 拦截 onCreate
     *
     * @return true, 拦截执行操作，不继续走 onCreate，如finish操作
     */
    public boolean onInterceptPageCreate() {
        return false;
    }

    @LayoutRes
    public abstract int provideContentView();

    public abstract void onViewInitialized();

    public abstract void performDataRequest();

    public void onConfigWindowThemeBeforeSuper() {

    }

    public void onConfigWindowFeatureAndStatusBar() {
        int statusBarMode = StatusBarCompat.mode;
        Window window = getWindow();
        if (window != null) {
            int emuiMode = EmuiHelper.mode;
            String emuiVersion = "";
            // SystemProperties is a hidden platform class reached by reflection. Any failure
            // leaves the version empty, which selects the transparent branch.
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                emuiVersion = (String) systemProperties.getMethod("get", String.class, String.class)
                        .invoke(systemProperties, "ro.build.version.emui", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only EMUI 3.0 or 3.1 takes the translucent branch. For example, EmotionUI_3.1 goes
            // there, while EmotionUI_4.0 or an empty string goes to the transparent branch.
            if (TextUtils.isEmpty(emuiVersion)
                    || !emuiVersion.contains("EmotionUI_3.0") && !"EmotionUI 3".equals(emuiVersion)
                    && !emuiVersion.contains("EmotionUI_3.1")) {
                // draw system bar backgrounds with a transparent, full-screen layout status bar
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
                // Layout-stable plus layout-fullscreen lets content extend under the status bar,
                // and the color 0 set above makes the bar fully transparent.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // getChildAt(0) is null until a layout is set, so the null check is needed. When a
                // child exists, setting fitsSystemWindows to false stops it from padding itself
                // below the bar.
                View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                if (content != null) {
                    content.setFitsSystemWindows(false);
                }
            } else {
                // EMUI 3.x: translucent status flag plus a tint view
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                app.player.support.shared.feature.common.StatusBarHelper statusBarHelper = new app.player.support.shared.feature.common.StatusBarHelper(this);
                View tintView = statusBarHelper.statusBarView;
                boolean available = statusBarHelper.showStatusBar;
                // The tint view is shown and made transparent only when the helper reports that it
                // can show a status bar.
                if (available) {
                    tintView.setVisibility(View.VISIBLE);
                }
                if (available) {
                    tintView.setBackgroundColor(0);
                }
                View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                if (content != null) {
                    content.setFitsSystemWindows(false);
                }
            }
        }
    }


    public boolean isPagePathStatisticsEnabled(){
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        PayLog.log("COMP", getClass().getSimpleName() + ", onResume...");
    }

    @Override
    public void onPause() {
        super.onPause();
        PayLog.log("COMP", getClass().getSimpleName() + ", onPause...");
    }

    @Override
    public void onStop() {
        super.onStop();
        PayLog.log("COMP", getClass().getSimpleName() + ", onStop...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PayLog.log("COMP", getClass().getSimpleName() + ", onDestroy...");
        // After destroy, pending runnables are removed and the handler is dropped, so handlerPost
        // and handlerPostDelayed silently ignore any later calls.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void handlerPost(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    public void handlerPostDelayed(Runnable runnable, long delay) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, delay);
        }
    }

    public void startFragment(Fragment fragment, @IdRes int containerId) {
        startFragment(fragment, containerId, false);
    }

    public void startFragment(Fragment fragment, @IdRes int containerId, boolean allowBack) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(containerId, fragment);
            if (allowBack) {
                transaction.addToBackStack(null);
            }
            // commitAllowingStateLoss avoids the exception a plain commit throws after
            // onSaveInstanceState; any other failure is only printed. A back stack entry is added
            // only when allowBack is true.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
