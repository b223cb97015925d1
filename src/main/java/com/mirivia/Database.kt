/*
 * Declares the database handle, which exposes six query groups and inherits transaction support
 * from SQLDelight's Transacter. Its companion gets the schema and builds instances through
 * getSchema and newInstance on the Database class, passing the driver and the PasteTaskEntity
 * adapter. It also lists eleven table names as fixed strings.
 */
package com.mirivia

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.mirivia.db.PasteDatabaseQueries
import com.mirivia.db.PasteTaskDatabaseQueries
import com.mirivia.db.PasteTaskEntity
import com.mirivia.db.PluginDatabaseQueries
import com.mirivia.db.SecureDatabaseQueries
import com.mirivia.db.SyncRuntimeInfoDatabaseQueries
import com.mirivia.db.TagDatabaseQueries
import com.mirivia.shared.getSchema
import com.mirivia.shared.newInstance

/**
 * Because it extends Transacter, work across several of these query groups can run inside one
 * transaction.
 */
interface Database : Transacter {
    val pasteDatabaseQueries: PasteDatabaseQueries

    val pasteTaskDatabaseQueries: PasteTaskDatabaseQueries

    val pluginDatabaseQueries: PluginDatabaseQueries

    val secureDatabaseQueries: SecureDatabaseQueries

    val syncRuntimeInfoDatabaseQueries: SyncRuntimeInfoDatabaseQueries

    val tagDatabaseQueries: TagDatabaseQueries

    /**
     * The companion's invoke operator lets callers write Database(driver, adapter) as if calling a
     * constructor.
     */
    companion object {
        /**
         * This is a getter with no backing field, so getSchema runs again on every access.
         */
        val schema: SqlSchema<QueryResult.Value<Unit>>
            get() = Database::class.getSchema()

        operator fun invoke(
            driver: SqlDriver,
            PasteTaskEntityAdapter: PasteTaskEntity.Adapter,
        ): Database = Database::class.newInstance(driver, PasteTaskEntityAdapter)

        /**
         * return all table names
         */
        fun allTableNames(): List<String> =
            listOf(
                "CryptPublicKey",
                "PasteDataEntity",
                "PasteDataEntityFts",
                "PastePendingReceiveEntity",
                "PastePullCursorEntity",
                "PasteRemoteCursorEntity",
                "PasteTagEntity",
                "PasteTaskEntity",
                "PluginStateEntity",
                "SyncRuntimeInfoEntity",
                "TagEntity",
            )
    }
}
