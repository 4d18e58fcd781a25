/*
 * Reports page start and end to the Umeng MobclickAgent analytics under the subclass's simple
 * name. It also offers a short toast and the status and navigation bar heights of the host
 * activity.
 */
package com.alsanex.lipsync.ui.fragment;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alsanex.lipsync.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import app.player.support.SystemBarInsets;

@StabilityInferred(parameters = 0)
public class BaseFragment extends Fragment {
    
    public final void showToast(String message) {
        ToastUtils.INSTANCE.showToastShort(message);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume; both use the same runtime class name, so each
        // subclass is timed as its own page.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
    
    public final int getStatueBarHeight() {
        // Returns 0 when the fragment has no activity, such as before attach or after detach.
        if (getActivity() == null) {
            return 0;
        }
        FragmentActivity activity = getActivity();
        // A new SystemBarInsets is built on each call.
        return new SystemBarInsets(activity, 0).statusBarHeight;
        
    }
    
    public final int getNavigationBarHeight() {
        if (getActivity() == null) {
            return 0;
        }
        FragmentActivity activity = getActivity();
        return new SystemBarInsets(activity, 0).navigationBarHeight;
        
    }
    
}
