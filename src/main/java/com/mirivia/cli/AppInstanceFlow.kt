package com.mirivia.cli

import com.mirivia.db.sync.SyncRuntimeInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a [Flow] carrying the full peer list into a [Flow] carrying just the
 * peer for [appInstanceId].
 *
 * Each time [sourceFlow] emits a list, the matching instance (or null) is
 * forwarded to the downstream collector.
 */
class AppInstanceFlow(
    private val sourceFlow: Flow<List<SyncRuntimeInfo>>,
    private val appInstanceId: String,
) : Flow<SyncRuntimeInfo?> {
    override suspend fun collect(collector: FlowCollector<SyncRuntimeInfo?>) {
        // Every upstream list produces one downstream emission, including repeated null or
        // unchanged values; nothing is deduplicated here.
        sourceFlow.collect(AppInstanceFilter(collector, appInstanceId))
    }
}
