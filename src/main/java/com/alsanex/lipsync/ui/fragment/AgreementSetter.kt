/*
 * Callable that writes a checkbox's checked flag straight into the shared agreement state.
 */
package com.alsanex.lipsync.ui.fragment

import androidx.compose.runtime.MutableState

class AgreementSetter(
    private val agreement: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        agreement.value = isChecked
    }
}
