/*
 * Base for a cancelable dialog whose lifecycle methods are final, so subclasses supply only the
 * layout id, view setup and the confirm and cancel views. onCreate applies the shared style,
 * onCreateView inflates the subclass layout, and onViewCreated sets showing and calls initView.
 * The fragment lifecycle calls onViewCreated before onActivityCreated, which styles the window and
 * wires the buttons. showing stays true from view creation until a dismiss or destroy. A fragment
 * recreated from saved state dismisses itself instead of showing again.
 */
package com.valmelor.qp.dialog.prefix;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valmelor.core.R$dimen;
import com.valmelor.core.R$style;
import com.valmelor.qp.config.QpConfig;

import app.player.support.DialogCancelListener;
import app.player.support.DebouncedClickListener;
import app.player.support.PrefixClickListener;
import app.player.support.PrefixConfirmListener;

public abstract class AbstractQpPrefixPermissionDialog extends DialogFragment {
    public PrefixConfirmListener confirmListener;
    public boolean showing = false;

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {
                View divider = null;
                if (dialog.getContext() != null) {
                    // The platform title divider is looked up by name at runtime and made
                    // transparent only if a view is found. Any exception here is printed and setup
                    // continues.
                    divider = dialog.findViewById(dialog.getContext().getResources()
                            .getIdentifier("android:id/titleDivider", null, null));
                }
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setDimAmount(0.5f);
                window.setGravity(Gravity.CENTER);
                // A transparent background lets the layout draw its own shape. The width comes
                // from the dimension resource and the height wraps the content.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout((int) getResources().getDimension(R$dimen.qp_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The cancel listener is installed before onDialogReady, so an override of that hook
            // already sees it and can replace it.
            dialog.setOnCancelListener(new DialogCancelListener(this, 0));
            // Runs only when a Dialog exists, after window styling and before the cancelable flags
            // are set.
            onDialogReady(dialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        // initView has already run, so a subclass can return fields it bound there; a null button
        // is simply left without a listener.
        View confirmButton = getConfirmButton();
        View cancelButton = getCancelButton();
        if (confirmButton != null) {
            // The two listeners differ only in the second argument, 0 for the confirm button and 1
            // for the cancel button, and each is wrapped for debouncing.
            confirmButton.setOnClickListener(new DebouncedClickListener(new PrefixClickListener(this, 0)));
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new DebouncedClickListener(new PrefixClickListener(this, 1)));
        }

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R$style.QpPrivacyStyle);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the flag here also covers a fragment removed without going through dismiss.
        showing = false;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Every save marks the bundle, so onViewStateRestored can tell a recreated fragment from a
        // fresh one.
        outState.putBoolean("isRestored", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showing = true;
        initView(view);
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A fresh fragment gets a null bundle and stays open. A recreated one finds the flag and
        // dismisses, and its public confirmListener would be unset on the new instance anyway.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isRestored")) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void dismiss() {
        // Exceptions from super.dismiss are printed rather than thrown, and showing is cleared
        // either way.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = false;
    }

    @Override
    public final void dismissAllowingStateLoss() {
        // No catch here, so if the call throws, showing keeps its old value.
        super.dismissAllowingStateLoss();
        showing = false;
    }

    /**
     * Dialog显示回调
     *
     * @param dialog Dialog实例
     */
    public void onDialogReady(Dialog dialog) {

    }

    /**
     * 应用UI配置
     *
     * @param qpConfig 配置
     */
    public void applyConfig(QpConfig qpConfig) {

    }

    /**
     * 返回布局Id
     *
     * @return 布局Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化UI
     *
     * @param view 根UI
     */
    public abstract void initView(View view);

    /**
     * 获取确认按钮
     *
     * @return 控件
     */
    public abstract View getConfirmButton();

    /**
     * 获取取消按钮
     *
     * @return 控件
     */
    public abstract View getCancelButton();
}
