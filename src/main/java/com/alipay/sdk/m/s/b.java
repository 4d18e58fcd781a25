package com.alipay.sdk.m.s;

import app.player.support.ErrorReporter;

/**
 * Shows the dialog held by the owner. Running it again while the dialog is visible changes
 * nothing.
 */
public class b implements Runnable {
    public final a a;

    public b(a owner) {
        this.a = owner;
    }

    // Creates the dialog on first use, then shows it and posts message 1 ten seconds later.
    @Override // java.lang.Runnable
    public final void run() {
        a owner = this.a;
        // The dialog is built once and kept on the owner, so later runs reuse the same
        // non-cancelable dialog.
        if (owner.a == null) {
            owner.a = owner.new d(owner.b);
            owner.a.setCancelable(false);
        }
        try {
            // Returning early here stops a second delayed message 1 from being queued.
            if (owner.a.isShowing()) {
                return;
            }
            owner.a.show();
            owner.d.sendEmptyMessageDelayed(1, 10000L);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
