/*
 * Base for a dialog that cannot be cancelled; its final lifecycle methods leave subclasses to
 * supply the layout, view setup and the confirm and cancel views. The flow matches a typical
 * DialogFragment: style in onCreate, inflate in onCreateView, initView and showing=true in
 * onViewCreated, then window styling and button wiring in onActivityCreated. After the click
 * listeners are set, an optional ViewLifecycle receives both buttons through onInitView. A
 * fragment recreated from saved state dismisses itself, and showing is cleared on every dismiss
 * path and on destroy.
 */
package com.valmelor.qp.dialog.privacy;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valmelor.core.R$dimen;
import com.valmelor.core.R$style;
import com.valmelor.qp.config.QpConfig;

import app.player.support.DebouncedClickListener;
import app.player.support.PrivacyClickListener;
import app.player.support.ViewLifecycle;

public abstract class AbstractQpDialog extends DialogFragment {
    public boolean showing = false;
    /**
     * Optional, and set through setOnConfirmClickListener before the dialog is shown. It is a
     * plain field, so a recreated fragment starts with null.
     */
    public ViewLifecycle confirmClickListener;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int mLayoutId = getLayoutId();
        return inflater.inflate(mLayoutId, container, false);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {
                View divider = null;
                if (dialog.getContext() != null) {
                    // Resolves the platform title divider by name and tints it transparent only if
                    // found; failures are printed and ignored.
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
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The width is fixed by the dimension resource, and the height follows the
                // inflated content.
                window.setLayout((int) getResources().getDimension(R$dimen.qp_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Called only when a Dialog exists, after the window is styled and before cancelling
            // is disabled.
            onDialogReady(dialog);
            // Back presses and touches outside cannot close this dialog, so the user must use the
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        View confirmButton = getConfirmButton();
        View cancelButton = getCancelButton();
        if (confirmButton != null) {
            // Arguments 0 and 1 tell the shared listener type whether confirm or cancel was
            // pressed; both are debounced.
            confirmButton.setOnClickListener(new DebouncedClickListener(new PrivacyClickListener(this, 0)));
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new DebouncedClickListener(new PrivacyClickListener(this, 1)));
        }
        if (confirmClickListener != null) {
            // Runs after the click listeners are installed, and either view may be null, so the
            // implementation must handle null.
            confirmClickListener.onInitView(confirmButton, cancelButton);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R$style.QpPrivacyStyle);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showing = true;
        initView(view);
    }

    public void setOnConfirmClickListener(ViewLifecycle listener) {
        confirmClickListener = listener;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // The marker written on each save is how onViewStateRestored recognises a recreated
        // instance.
        outState.putBoolean("isRestored", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Covers a fragment torn down without a dismiss call.
        showing = false;
    }

    @Override
    public final void dismiss() {
        // Exceptions from super.dismiss are only printed, and showing is reset regardless.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = false;
    }

    @Override
    public final void dismissAllowingStateLoss() {
        // Unlike dismiss, an exception here propagates and skips resetting showing.
        super.dismissAllowingStateLoss();
        showing = false;
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A null bundle means a first show. A bundle carrying the marker means recreation, and the
        // dialog closes itself without reappearing.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isRestored")) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dialog显示回调
     *
     * @param dialog dialog实例
     */
    public void onDialogReady(Dialog dialog) {

    }

    /**
     * Default does nothing and is not called from this class.
     */
    public void applyConfig(QpConfig qpConfig) {

    }

    /**
     * get the layout id
     *
     * @return the layout resource id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * init the view
     *
     * @param view the views
     */
    public abstract void initView(@NonNull View view);

    /**
     * get the confirm view
     *
     * @return the confirm view
     */
    public abstract View getConfirmButton();

    /**
     * get the cancel view
     *
     * @return the cancel view
     */
    public abstract View getCancelButton();
}
