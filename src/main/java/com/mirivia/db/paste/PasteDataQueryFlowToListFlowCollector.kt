/*
 * Runs each query that arrives from upstream with executeAsList and emits the resulting list
 * downstream, one list per query.
 */
package com.mirivia.db.paste

import app.cash.sqldelight.Query
import com.mirivia.paste.PasteData
import kotlinx.coroutines.flow.FlowCollector

public class PasteDataQueryFlowToListFlowCollector(
    private val collector: FlowCollector<List<PasteData>>,
) : FlowCollector<Query<PasteData>> {
    override suspend fun emit(value: Query<PasteData>) {
        collector.emit(value.executeAsList())
    }
}
