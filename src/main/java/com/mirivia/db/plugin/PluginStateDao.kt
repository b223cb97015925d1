package com.mirivia.db.plugin

import com.mirivia.Database
import com.mirivia.utils.ioDispatcher
import kotlinx.coroutines.withContext

/**
 * Persists plugin state to the shared SQLDelight database.
 *
 * In-memory PluginState -> DAO.upsert -> upsertPluginState
 * getAllPluginStates -> DAO.getAll -> List<PluginState>
 *
 * All operations run on ioDispatcher via withContext.
 */
class PluginStateDao(
    database: Database,
) {
    private val pluginDatabaseQueries = database.pluginDatabaseQueries

    suspend fun getAll(): List<PluginState> =
        withContext(ioDispatcher) {
            // Lambda parameters bind to the query's columns by position, so reordering the SELECT
            // breaks this mapping. Yields an empty list when no rows exist.
            pluginDatabaseQueries.getAllPluginStates { id, version, enabled, source, installedAt ->
                PluginState(id = id, version = version, enabled = enabled, source = source, installedAt = installedAt)
            }.executeAsList()
        }

    suspend fun upsert(state: PluginState) =
        withContext(ioDispatcher) {
            // Every field is written, so callers must pass the complete state.
            pluginDatabaseQueries.upsertPluginState(
                id = state.id,
                version = state.version,
                enabled = state.enabled,
                source = state.source,
                installedAt = state.installedAt,
            )
        }
}
