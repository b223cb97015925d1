/*
 * Applies the key function to the item at an index; an out-of-range index throws.
 */
package com.mirivia.ui.extension.sourcecontrol

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
