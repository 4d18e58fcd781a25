/*
 * Singleton factory that builds a new CashierViewModel each time it is invoked.
 */
package com.alsanex.lipsync.ui.fragment

import com.alsanex.lipsync.viewmodel.CashierViewModel

internal object CashierViewModelFactory : () -> CashierViewModel {
    override fun invoke(): CashierViewModel {
        return CashierViewModel()
    }
}
