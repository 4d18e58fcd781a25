/*
 * Resolves a grid span for an index by looking up the list entry at that position. It then hands
 * the scope, the index and that entry to the span function. The index must lie within the list, or
 * the lookup throws.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class ItemSpanFunction(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}
