package com.mirivia.db.paste

import com.mirivia.Database
import com.mirivia.paste.PasteType
import com.mirivia.utils.ioDispatcher
import kotlinx.coroutines.withContext

/**
 * Reads and writes paste history in the shared SQLDelight database. All operations run on
 * ioDispatcher via withContext.
 */
class PasteDao(
    private val database: Database,
) {
    private val pasteDatabaseQueries = database.pasteDatabaseQueries

    /**
     * Pastes not marked deleted, of every type.
     */
    suspend fun getPasteCount(): Long =
        withContext(ioDispatcher) {
            pasteDatabaseQueries.getExportNum(PasteType.TYPES.map { it.type.toLong() }, false).executeAsOne()
        }

    /**
     * Total size of the pastes not marked deleted; 0 when there are none.
     */
    suspend fun getSize(): Long =
        withContext(ioDispatcher) {
            pasteDatabaseQueries.getSize().executeAsOne().SUM ?: 0L
        }
}
