/*
 * Shows and hides the soft keyboard for a given view, toggling that view's focusability along the
 * way and printing and swallowing any exception.
 */
package com.melvetro.login.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputBoardUtils {

    public static void hideKeyBoard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        try {
            if (view != null) {
                // The view is left non-focusable until showInterval turns focus back on, so it
                // cannot regain focus by being touched.
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                view.clearFocus();
            }
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs the view's window token; with a null view focus is
            // untouched and the keyboard is not hidden.
            if (view != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores focusability before requestFocus, because a view that cannot take focus does not
     * accept the request; any exception from showSoftInput is caught below.
     */
    private static void showInterval(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        try {
            if (view != null) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            }
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyBoard(Activity activity, View view) {
        showKeyBoard(activity, view, 0);
    }

    /**
     * A delay of zero or less shows the keyboard at once on the calling thread. A positive delay
     * posts the work to the main looper, where the activity is null-checked again when it runs.
     */
    public static void showKeyBoard(Activity activity, View view, long delay) {
        if (activity == null) {
            return;
        }
        if (delay <= 0) {
            showInterval(activity, view);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterval(activity, view);
                }
            }, delay);
        }
    }
}
