/*
 * Holds one static color resource id, referenced by the privacy UI.
 */
package com.valmelor.core;

public final class R$color {
    public static int qp_agreement_color = 2131099969;

    private R$color() {
    }
}
