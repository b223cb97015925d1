package com.mirivia.ui.extension.sourcecontrol

/**
 * Click action that passes the row's source to [onPick].
 */
internal class SourcePickAction(
    private val onPick: (String) -> Unit,
    private val source: String,
) : () -> Unit {
    /**
     * Works anywhere a no-argument click callback is expected. It always passes the source fixed
     * at construction.
     */
    override fun invoke() {
        onPick(source)
    }
}
