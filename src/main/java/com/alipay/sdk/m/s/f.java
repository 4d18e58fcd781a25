/*
 * Runnable that closes the owner's dialog: if the dialog exists and is showing, it removes pending
 * message 1 from d, dismisses the dialog, and reports any exception.
 */
package com.alipay.sdk.m.s;

import android.app.Dialog;

import app.player.support.ErrorReporter;

public class f implements Runnable {
    public final a a;

    public f(a owner) {
        this.a = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Dialog dialog = this.a.a;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            this.a.d.removeMessages(1);
            this.a.a.dismiss();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
