package com.mirivia.cli

import com.mirivia.db.sync.SyncRuntimeInfo
import com.mirivia.db.sync.SyncState

/**
 * A sync runtime is pairable when its connect state is 0, 3 or 5, or when it is
 * in state 4 and still exposes a host address to dial.
 */
suspend fun isPairable(info: SyncRuntimeInfo?): Boolean {
    if (info == null) return false
    return when (info.connectState) {
        SyncState.UNMATCHED,
        3,
        5,
        -> true
        // In state 4, pairing needs a host address; a null one makes it unpairable.
        4 -> info.connectHostAddress != null
        else -> false
    }
}
