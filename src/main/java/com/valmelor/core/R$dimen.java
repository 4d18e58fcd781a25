/*
 * Holds a static dimension resource id, used as the dialogs' width.
 */
package com.valmelor.core;

public final class R$dimen {
    public static int qp_dialog_width = 2131165655;

    private R$dimen() {
    }
}
