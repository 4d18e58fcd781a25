/*
 * Base for dialogs that show one layout chosen by the subclass. The subclass supplies the layout
 * through inflateContentView and binds its views in onInitializeView, which onCreateView calls
 * right after inflating. Every show and dismiss entry point wraps the framework call and prints
 * any exception instead of letting it reach the caller.
 */
package com.lanlelin.container.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlelin.container.activity.CysBaseKitActivity;

public abstract class CysBaseDialogFragment extends DialogFragment {

    /**
     * A failed dismiss, for example one attempted after the host state was saved, is printed and
     * ignored, so the dialog may stay visible.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout resource inflated by onCreateView; it must be a valid layout id or inflation throws.
     */
    public abstract int inflateContentView();

    /**
     * Returns null when the fragment is not attached, and throws ClassCastException if the host
     * activity is not a CysBaseKitActivity.
     */
    public CysBaseKitActivity getHostActivity() {
        return (CysBaseKitActivity) getActivity();
    }

    /**
     * True only while attached and neither detached nor being removed; callbacks should check this
     * before touching views.
     */
    public boolean isUIActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme for the no-title style, so no window title is
        // drawn.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is not attached to the container here because the dialog attaches the
        // returned view itself; onInitializeView then sees a fully inflated tree.
        View view = inflater.inflate(inflateContentView(), container, false);
        onInitializeView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public abstract void onInitializeView(View contentView);

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // 0 stands in for the commit id when showing fails, so callers cannot tell a failure
            // from a real id by this value alone.
            return 0;
        }
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
