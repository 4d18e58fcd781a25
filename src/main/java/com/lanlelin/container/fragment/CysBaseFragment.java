/*
 * Base for full-screen fragments that build their view from a subclass layout and then adjust the
 * status bar. onCreate passes the arguments bundle to onHandleArguments, but only when one is set.
 * onCreateView then inflates provideContentView, calls onInitializeView and performDataRequest in
 * that order, and finally pads the view with id cys_status_bar and sets the status bar icon style.
 * The default hooks do nothing, and back handling is off unless a subclass overrides
 * canBackPressed.
 */
package com.lanlelin.container.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanlelin.container.R;

import app.player.support.StatusBarHelper;

public abstract class CysBaseFragment extends Fragment {

    /**
     * 是否可以回退
     */
    public boolean canBackPressed() {
        // Hosts are expected to check this first and call onBackPressed only when it returns true.
        return false;
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * When true, onCreateView applies the light or dark status bar style given by isStatusDark.
     */
    public boolean isChangeStatusBar() {
        return true;
    }

    public boolean isStatusDark() {
        return true;
    }

    public boolean isUIActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * 拦截返回键
     */
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            onHandleArguments(bundle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideContentView(), container, false);
        onInitializeView(view);
        // Runs after onInitializeView, so a request can use the views and argument fields set by
        // then.
        performDataRequest();
        if (view != null) {
            // The status bar view is looked up by id, so layouts without cys_status_bar pass null
            // to the helper.
            View statusBarView = view.findViewById(R.id.cys_status_bar);
            StatusBarHelper.setStatusBarPadding(statusBarView);
            if (isChangeStatusBar()) {
                StatusBarHelper.setLightStatusBar(getActivity(), isStatusDark());
            }
        }
        return view;
    }

    /**
     * 处理传递过来的参数
     *
     * @param bundle 参数
     */
    public void onHandleArguments(@NonNull Bundle bundle) {

    }

    public void onInitializeView(View contentView) {

    }

    /**
     * 请求数据
     */
    public void performDataRequest() {

    }

    /**
     * 提供子类layout 资源
     *
     * @return @layoutId
     */
    @LayoutRes
    public abstract int provideContentView();
}
