package com.mirivia.db.paste

import app.cash.sqldelight.Query
import com.mirivia.paste.PasteData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of queries to a flow of their results executed as lists
 */
public class PasteDataQueryFlowToListFlow(
    private val upstream: Flow<Query<PasteData>>,
) : Flow<List<PasteData>> {
    override suspend fun collect(collector: FlowCollector<List<PasteData>>) {
        // Each collect subscribes to upstream anew. Every emitted query is run, and its list is
        // sent downstream.
        upstream.collect(
            PasteDataQueryFlowToListFlowCollector(
                collector,
            ),
        )
    }
}
