/*
 * Shows the privacy dialog as a fragment tagged "QpPrivacy2Dialog", using a class from the
 * optional provider or, failing that, PrivacyDialogV2. It wires a PrivacyEventHandler as the
 * confirm listener. The remaining callbacks pass dialog events to the optional listener.
 */
package app.player.support;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valmelor.qp.config.QpConfig;
import com.valmelor.qp.dialog.privacy.AbstractQpDialog;

import qp.dialog.privacy.DialogClassProvider;
import qp.dialog.privacy.PrivacyDialogV2;
import qp.dialog.privacy.PrivacyEventHandler;

public final class PrivacyDialogController implements PrivacyDialogCallback {
    public final PrivacyEventListener listener;
    public final FragmentActivity activity;
    public final QpConfig config;
    public final DialogClassProvider dialogFactory;

    public PrivacyDialogController(PrivacyEventListener listener, FragmentActivity activity, QpConfig config, DialogClassProvider dialogFactory) {
        this.listener = listener;
        this.activity = activity;
        this.config = config;
        this.dialogFactory = dialogFactory;
    }

    @Override
    public final void showPrivacyDialog() {
        FragmentActivity activity = this.activity;
        // Nothing is shown for an unavailable activity or a missing fragment manager, and the
        // listener is not told.
        if (Checks.isActivityUnavailable(activity)) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) return;

        PrivacyEventHandler handler = new PrivacyEventHandler(this.listener, activity);
        try {
            AbstractQpDialog abstractQpDialog = (AbstractQpDialog) fragmentManager.findFragmentByTag("QpPrivacy2Dialog");
            // A dialog under the same tag that is still showing is dismissed first, so two copies
            // never stack.
            if ((abstractQpDialog != null) && abstractQpDialog.showing) {
                abstractQpDialog.dismissAllowingStateLoss();
            }
            QpConfig config = this.config;
            Class dialogClass;
            AbstractQpDialog customDialog;
            // A custom dialog class, when supplied, replaces the default dialog
            if (this.dialogFactory != null && (dialogClass = this.dialogFactory.getDialogClass()) != null) {
                // Instantiation needs an accessible no-argument constructor. Any failure here, or
                // a class that is not an AbstractQpDialog, is caught below and reported through
                // onError.
                customDialog = (AbstractQpDialog) dialogClass.newInstance();
                customDialog.applyConfig(config);
            } else {
                customDialog = null;
            }
            if (customDialog == null) {
                PrivacyDialogV2 defaultDialog = new PrivacyDialogV2();
                customDialog = defaultDialog;
                // The default dialog takes only the qpUIConfig2 part of the config, while a custom
                // dialog receives the whole config through applyConfig.
                defaultDialog.config = config.qpUIConfig2;
            }
            customDialog.setOnConfirmClickListener(handler);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(customDialog, "QpPrivacy2Dialog");
            // Committing with state loss allowed avoids an exception when the activity has already
            // saved its state.
            transaction.commitAllowingStateLoss();
        } catch (Throwable t) {
            t.printStackTrace();
            if (this.listener != null) {
                this.listener.onError();
            }
        }

    }

    @Override
    public final void onAgreeClicked() {
        try {
            // A failure to dismiss is only printed, so the listener is still notified.
            DialogUtils.dismissByTag(this.activity, "QpPrivacyDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrivacyEventListener listener = this.listener;
        if (listener != null) {
            // Listeners get onAgreeClick and then onPrivacyAndProtocolAgreed, in that order.
            listener.onAgreeClick();
        }
        if (listener != null) {
            listener.onPrivacyAndProtocolAgreed();
        }
    }

    @Override
    public final void onInitView(View agreeBtn, View title) {
        PrivacyEventListener listener = this.listener;
        if (listener != null) {
            listener.onInitView(agreeBtn, title);
        }
    }

    @Override
    public final void onPrivacyPolicyClick() {
        PrivacyEventListener listener = this.listener;
        if (listener != null) {
            listener.onPrivacyPolicyClick();
        }
    }

    @Override
    public final void onUserProtocolClick() {
        PrivacyEventListener listener = this.listener;
        if (listener != null) {
            listener.onUserProtocolClick();
        }
    }
}
