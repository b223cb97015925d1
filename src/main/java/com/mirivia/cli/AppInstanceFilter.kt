package com.mirivia.cli

import com.mirivia.db.sync.SyncRuntimeInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that scans each list emission for the entry carrying
 * [appInstanceId] and forwards it, or null when there is none, to the
 * downstream collector.
 */
class AppInstanceFilter(
    private val collector: FlowCollector<SyncRuntimeInfo?>,
    private val appInstanceId: String,
) : FlowCollector<List<SyncRuntimeInfo>> {
    override suspend fun emit(value: List<SyncRuntimeInfo>) {
        // find returns the first match, so duplicate ids yield the first; an empty list emits
        // null.
        collector.emit(value.find { it.appInstanceId == appInstanceId })
    }
}
