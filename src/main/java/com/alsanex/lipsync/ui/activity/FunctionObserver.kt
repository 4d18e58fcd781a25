/*
 * Adapts a Kotlin function to a lifecycle Observer. Each changed value is passed straight to that
 * function, and equality and hashing are taken from the function.
 */
package com.alsanex.lipsync.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> kotlin.Unit) :
    Observer<Any?>,
    FunctionAdapter {
    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Observers that are not function adapters never match, even when they delegate to the
        // same lambda.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        // Hashing the delegate keeps hashCode consistent with equals.
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

}
