/*
 * Measures an activity's system bars once, in the constructor: orientation, smallest screen width
 * in dp, and, in pixels, the status bar height and the navigation bar height and width. The mode
 * argument picks the method. Modes 1 and 2 read framework dimensions through the activity's
 * resources and decide whether a nav bar exists from config_showNavigationBar with the
 * NavBarConfig override; they give the same values because the two helpers they call have
 * identical bodies. Other modes read dimensions rescaled between system and app density, and
 * detect a nav bar by comparing the real display size with the usable size. The static helpers can
 * also be called on their own.
 */
package app.player.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.gyf.immersionbar.R;

/**
 * 获取系统栏、导航栏尺寸
 */
public final class SystemBarInsets {

    // 是否竖屏
    public final boolean portrait;
    // 状态栏高度
    public final int statusBarHeight;
    // 导航栏高度
    public final int navigationBarHeight;
    // 导航栏宽度
    public final int navigationBarWidth;
    // 是否含有导航栏
    public final boolean hasNavigationBar;
    // 屏幕最小宽度（dp）
    public final float smallestWidthDp;

    /**
     * Uses the framework boolean config_showNavigationBar when the platform defines it.
     * NavBarConfig.override "1" forces false, "0" forces true, and any other value, including
     * null, keeps the config. Without that resource, a device lacking a permanent menu key is
     * assumed to have a nav bar.
     */
    public static boolean isNavigationBarAvailable(Activity activity) {
        Resources res = activity.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String sNavBarOverride = NavBarConfig.override;
            // Check for override
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
    }

    public static int getSystemDimension(Context context, String dimensionKey) {
        // Stays 0 when the framework has no dimension of this name or the lookup throws
        // NotFoundException.
        int size = 0;
        try {
            int id = Resources.getSystem().getIdentifier(dimensionKey, "dimen", "android");
            // getIdentifier returns 0 for an unknown name, which this check filters out.
            if (id > 0) {
                int resultWhenAdaptive = context.getResources().getDimensionPixelSize(id);
                int resultWhenNotAdaptive = Resources.getSystem().getDimensionPixelSize(id);
                // The app's pixel value is rescaled by system density over app density, then
                // rounded half away from zero. This happens when the app's value exceeds the
                // system's, or on Android 10 and later for any key except the status bar. Example:
                // 66 px at app density 3.0 with system density 2.75 gives 66 * 2.75 / 3 = 60.5,
                // rounded to 61.
                if ((resultWhenNotAdaptive < resultWhenAdaptive) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !dimensionKey.equals("status_bar_height"))) {
                    float densityAdaptive = context.getResources().getDisplayMetrics().density;
                    float densityNotAdaptive = Resources.getSystem().getDisplayMetrics().density;
                    float scaled = resultWhenAdaptive * densityNotAdaptive / densityAdaptive;
                    size = (int) (scaled >= 0.0f ? scaled + 0.5f : scaled - 0.5f);
                } else {
                    // Otherwise the system's own pixel size is used unchanged.
                    size = resultWhenNotAdaptive;
                }
            }
        } catch (Resources.NotFoundException ignored) {
        }
        return size;
    }

    /**
     * 比较屏幕真实尺寸与可用尺寸，存在差值时认为有导航栏
     */
    public static boolean hasOnScreenNavigationBar(Activity activity) {
        // getNavigationState decides first: a supported, non-immersive state returns false at
        // once, and only other states reach the size comparison.
        NavigationState state = ColorUtils.getNavigationState(activity);
        if (!state.immersive && state.supported) {
            return false;
        }

        WindowManager mWindowManager = activity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        DisplayMetrics mRealSize = new DisplayMetrics();
        mDisplay.getRealMetrics(mRealSize);

        int mRealWidth = mRealSize.widthPixels;
        int mRealHeight = mRealSize.heightPixels;

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // getRealMetrics covers the whole display while getMetrics gives the area left to the app,
        // so a positive gap in either axis counts as a nav bar. For example, real height 2400 with
        // usable height 2274 gives a gap of 126, so the result is true.
        mDisplay.getMetrics(mDisplayMetrics);

        int mDisplayHeight = mDisplayMetrics.heightPixels;
        int mDisplayWidth = mDisplayMetrics.widthPixels;

        //超过此尺寸，可认为存在导航栏
        return mRealWidth - mDisplayWidth > 0 || mRealHeight - mDisplayHeight > 0;
    }

    /**
     * Same rule as isNavigationBarAvailable.
     */
    public static boolean isNavigationBarEnabledSetting(Activity activity) {
        Resources res = activity.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // Check for override
            String sNavBarOverride = NavBarConfig.override;
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
    }

    /**
     * Modes 1 and 2 read nav bar sizes straight from app resources, gated by NavBarConfig. Any other
     * mode uses getSystemDimension and the real-versus-usable
     * size test.
     */
    public SystemBarInsets(Activity activity, int mode) {
        // Each branch assigns all six final fields before returning, as Java requires every final
        // field to be set exactly once on each constructor path.
        switch (mode) {
            case 1: {
                Resources res = activity.getResources();
                int orientation = res.getConfiguration().orientation;
                boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
                portrait = isPortrait;

                final DisplayMetrics realMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
                // The smaller of the two sides is taken from real pixels, so the result does not
                // depend on orientation. For example, 1080x2400 at density 2.75 gives 392.7 and
                // 872.7 dp, so 392.7.
                float widthDp = realMetrics.widthPixels / realMetrics.density;
                float heightDp = realMetrics.heightPixels / realMetrics.density;
                smallestWidthDp = Math.min(widthDp, heightDp);

                int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
                // The status bar height is read straight from the activity's resources, without
                // the density rescaling of the default mode, and is 0 when the dimension is
                // absent.
                statusBarHeight = statusBarId > 0 ? res.getDimensionPixelSize(statusBarId) : 0;

                TypedValue tv = new TypedValue();
                activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());

                Resources heightRes = activity.getResources();
                int heightId;
                int navBarHeight;
                // The portrait or landscape height key follows the current orientation. The
                // identifier is looked up only when the setting says a nav bar exists, and a
                // missing dimension gives 0.
                if (isNavigationBarEnabledSetting(activity) && (heightId = heightRes.getIdentifier(isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android")) > 0) {
                    navBarHeight = heightRes.getDimensionPixelSize(heightId);
                } else {
                    navBarHeight = 0;
                }
                navigationBarHeight = navBarHeight;

                Resources widthRes = activity.getResources();
                int widthId;
                int navBarWidth;
                // Width uses the single navigation_bar_width dimension whatever the orientation,
                // gated the same way as height.
                if (isNavigationBarEnabledSetting(activity) && (widthId = widthRes.getIdentifier("navigation_bar_width", "dimen", "android")) > 0) {
                    navBarWidth = widthRes.getDimensionPixelSize(widthId);
                } else {
                    navBarWidth = 0;
                }
                navigationBarWidth = navBarWidth;

                // Presence follows the height alone: a non-zero width with zero height still gives
                // false.
                hasNavigationBar = navBarHeight > 0;
                return;
            }
            case 2: {
                Resources res = activity.getResources();
                int orientation = res.getConfiguration().orientation;
                boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
                portrait = isPortrait;

                final DisplayMetrics realMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
                float widthDp = realMetrics.widthPixels / realMetrics.density;
                float heightDp = realMetrics.heightPixels / realMetrics.density;
                smallestWidthDp = Math.min(widthDp, heightDp);

                int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
                statusBarHeight = statusBarId > 0 ? res.getDimensionPixelSize(statusBarId) : 0;

                TypedValue tv = new TypedValue();
                activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());

                Resources heightRes = activity.getResources();
                int heightId;
                int navBarHeight;
                // Same steps as mode 1, but gated by isNavigationBarAvailable.
                if (isNavigationBarAvailable(activity) && (heightId = heightRes.getIdentifier(isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android")) > 0) {
                    navBarHeight = heightRes.getDimensionPixelSize(heightId);
                } else {
                    navBarHeight = 0;
                }
                navigationBarHeight = navBarHeight;

                Resources widthRes = activity.getResources();
                int widthId;
                int navBarWidth;
                if (isNavigationBarAvailable(activity) && (widthId = widthRes.getIdentifier("navigation_bar_width", "dimen", "android")) > 0) {
                    navBarWidth = widthRes.getDimensionPixelSize(widthId);
                } else {
                    navBarWidth = 0;
                }
                navigationBarWidth = navBarWidth;

                hasNavigationBar = navBarHeight > 0;
                return;
            }
            default: {
                Resources res = activity.getResources();
                int orientation = res.getConfiguration().orientation;
                portrait = orientation == Configuration.ORIENTATION_PORTRAIT;

                final DisplayMetrics realMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
                float widthDp = realMetrics.widthPixels / realMetrics.density;
                float heightDp = realMetrics.heightPixels / realMetrics.density;
                smallestWidthDp = Math.min(widthDp, heightDp);

                // Unlike modes 1 and 2, the status bar height goes through getSystemDimension,
                // which may rescale it when the app's value exceeds the system's.
                statusBarHeight = getSystemDimension(activity, "status_bar_height");

                View mActionBarContainer = activity.getWindow().findViewById(R.id.action_bar_container);
                int actionBarHeight = mActionBarContainer != null ? mActionBarContainer.getMeasuredHeight() : 0;
                // 兼容AppCompatActivity
                if (actionBarHeight == 0) {
                    TypedValue tv = new TypedValue();
                    activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                    TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
                }

                // Both nav bar lookups happen only when hasOnScreenNavigationBar finds a size gap.
                // The height key follows the orientation, read again from the resources.
                int navBarHeight = hasOnScreenNavigationBar(activity) ? getSystemDimension(activity, activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
                navigationBarHeight = navBarHeight;
                // hasOnScreenNavigationBar runs a second time here and reads the display metrics
                // again.
                int navBarWidth = hasOnScreenNavigationBar(activity) ? getSystemDimension(activity, "navigation_bar_width") : 0;
                navigationBarWidth = navBarWidth;


                // As in the other modes, presence follows the height only.
                hasNavigationBar = navigationBarHeight > 0;
                return;
            }
        }
    }

    public boolean isTablet() {
        // True when the smallest width is at least 600 dp, and also in any portrait orientation
        // whatever the width; e.g. 392.7 dp in landscape gives false.
        return smallestWidthDp >= 600 || portrait;
    }




}
