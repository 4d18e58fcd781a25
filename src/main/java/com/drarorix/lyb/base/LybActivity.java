/*
 * Generic host activity that shows one LybBaseFragment named by the launching Intent.
 * launchWithFlags packs the fragment class and its argument bundle into extras. onCreate sets the
 * theme, makes the status bar transparent, inflates lyb_activity and reads those extras back. It
 * then calls showFragment, which instantiates the class with those arguments and puts it into
 * activity_container. EMUI 3.0 and 3.1 builds, found by reading a system property through
 * reflection, take a translucent-status path through StatusBarHelper instead.
 */
package com.drarorix.lyb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.drarorix.feedback.R;
import com.drarorix.lyb.config.LybConfig;

import app.player.support.shared.feature.common.StatusBarHelper;

import java.lang.reflect.Method;

/**
 * 这里用了FragmentActivity
 */
public class LybActivity extends FragmentActivity
{
    private LybBaseFragment currentFragment;
    /**
     * Both come from extras in onCreate. Without extras, fragmentClass stays null, getName throws
     * inside createFragment's catch, and no fragment is shown.
     */
    private Class<? extends LybBaseFragment> fragmentClass;
    private Bundle fragmentArgs;

    public static void launch(final Context context, final Class<? extends LybBaseFragment> clazz, final Bundle bundle)
    {
        // Plain launches always add FLAG_ACTIVITY_CLEAR_TOP.
        launchWithFlags(context, clazz, true, bundle);
    }

    private LybBaseFragment createFragment()
    {
        LybBaseFragment fragment = null;
        try
        {
            // Fragment.instantiate builds the class through its no-argument constructor and
            // attaches the bundle as arguments. Any failure is printed and gives null.
            fragment = (LybBaseFragment)LybBaseFragment.instantiate(this, this.fragmentClass.getName(), this.fragmentArgs);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // The theme must precede super.onCreate so that the window and the views use it.
        this.setTheme(LybConfig.getConfig().getFeedbackTheme());
        super.onCreate(bundle);
        Window window = this.getWindow();
        if (null != window)
        {
            // This stays empty when the reflective lookup fails, which sends control to the
            // standard path.
            String emuiVersion = "";
            try
            {
                // SystemProperties is a hidden framework class, so it is reached by reflection.
                // invoke receives the Class as the receiver, which a static method ignores.
                Class<?> clazz = Class.forName("android.os.SystemProperties");

                Method method = clazz.getMethod("get", String.class, String.class);

                String keyProperty = "ro.build.version.emui";
                // The second argument is the default, so an unset property yields the empty
                // string.
                emuiVersion =(String) method.invoke(clazz, keyProperty, "");
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            // For example, "EmotionUI_4.1" takes this standard path, while "EmotionUI_3.0.2" or
            // "EmotionUI 3" take the EMUI branch below.
            if (TextUtils.isEmpty(emuiVersion) || (!emuiVersion.contains("EmotionUI_3.0") && !"EmotionUI 3".equals(emuiVersion) && !emuiVersion.contains("EmotionUI_3.1")))
            {
                // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // setContentView has not run yet, so the content frame may have no child;
                // getChildAt(0) then returns null, which the check guards.
                View view = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
                if (null != view)
                {
                    view.setFitsSystemWindows(false);
                }
            }else{
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                StatusBarHelper versionHelper = new StatusBarHelper(this);
                View statusBarView = versionHelper.statusBarView;
                boolean showStatusBar = versionHelper.showStatusBar;
                // statusBarView is touched only when the helper reports that it is shown.
                if (showStatusBar)
                {
                    statusBarView.setVisibility(View.VISIBLE);
                }
                if (showStatusBar)
                {
                    statusBarView.setBackgroundColor(0);
                }
                View view = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
                if (null != view)
                {
                    view.setFitsSystemWindows(false);
                }
            }
        }
        // Inflated after the window flags are set, so the layout is measured with the final system
        // UI flags.
        this.setContentView(R.layout.lyb_activity);

        if(this.getIntent() != null && this.getIntent().getExtras() != null)
        {
            final Bundle extras = this.getIntent().getExtras();
            // The class was stored as a Serializable by launchWithFlags, so it is read back with
            // an unchecked cast.
            this.fragmentClass = (Class<? extends LybBaseFragment>)extras.getSerializable("param_fragment_class");
            this.fragmentArgs = extras.getBundle("param_fragment_extras");
        }
        this.showFragment();
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK or startActivity throws. Launch failures
     * are printed and swallowed.
     */
    public static void launchWithFlags(final Context context, final Class<? extends LybBaseFragment> clazz, final boolean clearTop, final Bundle bundle)
    {
        // The fragment's own arguments travel as a nested bundle, apart from the host's keys.
        final Bundle extras = new Bundle();
        extras.putSerializable("param_fragment_class", clazz);
        extras.putBundle("param_fragment_extras", bundle);
        try
        {
            final Intent intent = new Intent();
            intent.setClass(context, LybActivity.class);
            if (clearTop)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtras(extras);
            if (!(context instanceof Activity))
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call creates a fresh fragment instance and replaces whatever occupies the container.
     */
    public void showFragment() {
        this.currentFragment = this.createFragment();
        if (null != this.currentFragment) {
            this.replaceFragment(this.currentFragment, R.id.activity_container);
        }
    }

    public void replaceFragment(final Fragment fragment, @IdRes final int containerId) {
        this.replaceFragmentWithBackStack(fragment, containerId, false);
    }

    public void replaceFragmentWithBackStack(final Fragment fragment, @IdRes final int containerId, final boolean addToBackStack) {
        try {
            final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            // commitAllowingStateLoss lets the replace go through even after state is saved,
            // though such a change can be lost on restore. A back stack entry is added only on
            // request, and replaceFragment never requests one.
            transaction.commitAllowingStateLoss();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
