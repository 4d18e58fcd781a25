/*
 * Acts as a no-argument factory returning a new CashierViewModel on every invoke.
 */
package com.alsanex.lipsync.ui.activity

import com.alsanex.lipsync.viewmodel.CashierViewModel

object CashierViewModelProvider : kotlin.jvm.functions.Function0<CashierViewModel> {
    override fun invoke(): CashierViewModel {
        return CashierViewModel()
    }

}
