/*
 * Turns onAction into a no-argument callback that sends false; a null onAction is ignored.
 */
package com.alsanex.lipsync.ui.activity

fun SummaryDismissAction(onAction: ((Boolean) -> Unit)?): () -> Unit = {
    onAction?.invoke(false)
}
