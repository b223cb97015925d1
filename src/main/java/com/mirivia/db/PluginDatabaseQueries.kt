/*
 * Runs the plugin state statements against PluginStateEntity. One query maps every row through a
 * caller's mapper. The upsert writes a row and then notifies listeners of that table.
 */
package com.mirivia.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class PluginDatabaseQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Columns are read by position in the SELECT's order, and each non-null assertion assumes the
     * column holds no NULL.
     */
    fun <T : Any> getAllPluginStates(mapper: (
        id: String,
        version: String,
        enabled: Boolean,
        source: String,
        installedAt: Long,
    ) -> T): Query<T> = Query(
        -1536094213,
        arrayOf("PluginStateEntity"),
        driver,
        "PluginDatabase.sq",
        "getAllPluginStates",
        "SELECT PluginStateEntity.id, PluginStateEntity.version, PluginStateEntity.enabled, PluginStateEntity.source, PluginStateEntity.installedAt FROM PluginStateEntity",
    ) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getString(3)!!,
            cursor.getLong(4)!!,
        )
    }

    /**
     * One row per plugin id: a second upsert for the same id replaces every column of the first.
     */
    fun upsertPluginState(
        id: String,
        version: String,
        enabled: Boolean,
        source: String,
        installedAt: Long,
    ) {
        driver.execute(
            1191867105,
            """INSERT OR REPLACE INTO PluginStateEntity(id, version, enabled, source, installedAt) VALUES (?, ?, ?, ?, ?)""",
            5,
        ) {
            // Indexes start at 0 and follow the order of the ? marks in the statement.
            bindString(0, id)
            bindString(1, version)
            bindBoolean(2, enabled)
            bindString(3, source)
            bindLong(4, installedAt)
        }
        // Tells queries that listen on PluginStateEntity, such as one from getAllPluginStates
        // watched as a flow, to run again.
        notifyQueries(1191867105) { emit -> emit("PluginStateEntity") }
    }
}
