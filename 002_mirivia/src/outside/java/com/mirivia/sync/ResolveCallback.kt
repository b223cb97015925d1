package com.mirivia.sync

import com.mirivia.net.VersionRelation

/**
 * Callbacks through which the result of an async version resolution is
 * reported back to the caller.
 */
data class ResolveCallback(
    /**
     * Called with the resolved [VersionRelation].
     */
    val updateVersionRelation: (VersionRelation) -> Unit,
    /**
     * Called when resolution fails; does nothing by default.
     */
    val markPollFailure: suspend () -> Unit = {},
    /**
     * Called when the flow completes; does nothing by default.
     */
    val onComplete: () -> Unit = {},
)
