/*
 * A key function that ignores its argument and always returns null.
 */
package com.mirivia.ui.extension.sourcecontrol

object NullItemKey : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? = null
}
