/*
 * Composable entry point that renders the activity's CashierScreen as its content.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.Composable

class OnCreateCashierContent(private val activity: CashierActivity) {
    @Composable
    fun invoke() {
        activity.CashierScreen()
    }
}
