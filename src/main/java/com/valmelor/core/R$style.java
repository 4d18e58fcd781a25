/*
 * Holds the static style resource id applied to both dialog bases.
 */
package com.valmelor.core;

public final class R$style {
    public static int QpPrivacyStyle = 2131886391;

    private R$style() {
    }
}
