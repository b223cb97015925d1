package com.mirivia.cli

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Adapts a `(Boolean) -> Unit` callback onto a [CancellableContinuation] of
 * [Boolean], resuming it with the reported result.
 */
class SasResultCallback(private val cont: CancellableContinuation<Boolean>) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        // A second call throws IllegalStateException; after cancellation the result is dropped.
        cont.resume(ok)
    }
}
