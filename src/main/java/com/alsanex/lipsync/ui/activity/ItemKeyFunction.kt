/*
 * Turns an index into a key by passing the index and the list entry at that position to the key
 * function. The index must lie within the list.
 */
package com.alsanex.lipsync.ui.activity

private class ItemKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
