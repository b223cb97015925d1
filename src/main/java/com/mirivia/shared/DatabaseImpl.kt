/*
 * A hand-written SQLDelight database in which one driver feeds six query groups. A version-1
 * schema creates every table, the full-text index over paste search text and the triggers that
 * maintain that index. Callers reach it through the two Database::class extensions rather than
 * through the private class. Every statement uses IF NOT EXISTS, so create can run against a
 * database that already holds some or all of these objects.
 */
package com.mirivia.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.mirivia.Database
import com.mirivia.db.PasteDatabaseQueries
import com.mirivia.db.PasteTaskDatabaseQueries
import com.mirivia.db.PasteTaskEntity
import com.mirivia.db.PluginDatabaseQueries
import com.mirivia.db.SecureDatabaseQueries
import com.mirivia.db.SyncRuntimeInfoDatabaseQueries
import com.mirivia.db.TagDatabaseQueries
import kotlin.reflect.KClass

/**
 * An extension on the class literal, so callers can write Database::class.getSchema(); it returns
 * the single Schema object.
 */
internal fun KClass<Database>.getSchema(): SqlSchema<QueryResult.Value<Unit>> = DatabaseImpl.Schema

/**
 * The adapter is passed only to the paste task queries, the one group whose table needs column
 * adapters.
 */
internal fun KClass<Database>.newInstance(
    driver: SqlDriver,
    PasteTaskEntityAdapter: PasteTaskEntity.Adapter,
): Database = DatabaseImpl(driver, PasteTaskEntityAdapter)

/**
 * TransacterImpl supplies transaction handling over the same driver that every query group below
 * shares, so a transaction opened here covers statements from any group.
 */
private class DatabaseImpl(
    driver: SqlDriver,
    PasteTaskEntityAdapter: PasteTaskEntity.Adapter,
) : TransacterImpl(driver),
    Database {
    // Each query group is built once here and keeps the driver for its whole life.
    override val pasteDatabaseQueries: PasteDatabaseQueries = PasteDatabaseQueries(driver)

    override val pasteTaskDatabaseQueries: PasteTaskDatabaseQueries =
        PasteTaskDatabaseQueries(driver, PasteTaskEntityAdapter)

    override val pluginDatabaseQueries: PluginDatabaseQueries = PluginDatabaseQueries(driver)

    override val secureDatabaseQueries: SecureDatabaseQueries = SecureDatabaseQueries(driver)

    override val syncRuntimeInfoDatabaseQueries: SyncRuntimeInfoDatabaseQueries =
        SyncRuntimeInfoDatabaseQueries(driver)

    override val tagDatabaseQueries: TagDatabaseQueries = TagDatabaseQueries(driver)

    // Implements SqlSchema for the driver. The composite primary keys allow one PasteTagEntity row
    // per paste and tag, and one PastePendingReceiveEntity row per remote paste of each instance.
    // AUTOINCREMENT keeps the ids of deleted pastes, tasks and tags from being handed out again.
    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        // Fixed at 1, the only version that create builds.
        override val version: Long
            get() = 1

        /**
         * One statement per table of Database.allTableNames. PasteDataEntityFts is an external
         * content FTS5 table over PasteDataEntity.pasteSearchContent with the same rowid as
         * PasteDataEntity.id; the three triggers keep it in step with every insert, update and
         * delete.
         */
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // Statements run in list order. PasteDataEntity must exist before the FTS table that
            // names it as content, and before the triggers on it. The delete and update triggers
            // pass the old text with a 'delete' command, because an external content FTS5 table
            // keeps no copy of the text and needs it to remove the old tokens. The update trigger
            // fires only when pasteSearchContent is among the updated columns. pasteState defaults
            // to 0, which is PasteState.LOADING, and pasteType to -1. In SyncRuntimeInfoEntity,
            // allowSend and allowReceive default to 1.
            listOf(
                """
                |CREATE TABLE IF NOT EXISTS CryptPublicKey (
                |  appInstanceId TEXT NOT NULL PRIMARY KEY,
                |  serialized BLOB NOT NULL
                |)
                """,
                """
                |CREATE TABLE IF NOT EXISTS PasteDataEntity (
                |  id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |  appInstanceId TEXT NOT NULL,
                |  favorite INTEGER NOT NULL,
                |  pasteAppearItem TEXT,
                |  pasteCollection TEXT NOT NULL,
                |  pasteType INTEGER NOT NULL DEFAULT -1,
                |  source TEXT,
                |  size INTEGER NOT NULL,
                |  hash TEXT NOT NULL,
                |  createTime INTEGER NOT NULL,
                |  pasteSearchContent TEXT,
                |  pasteState INTEGER NOT NULL DEFAULT 0,
                |  remote INTEGER NOT NULL
                |)
                """,
                """
                |CREATE VIRTUAL TABLE IF NOT EXISTS PasteDataEntityFts USING fts5(
                |  pasteSearchContent,
                |  content=PasteDataEntity,
                |  content_rowid=id
                |)
                """,
                """
                |CREATE TRIGGER IF NOT EXISTS PasteDataEntityAfterInsert AFTER INSERT ON PasteDataEntity BEGIN
                |  INSERT INTO PasteDataEntityFts(rowid, pasteSearchContent) VALUES (new.id, new.pasteSearchContent);
                |END
                """,
                """
                |CREATE TRIGGER IF NOT EXISTS PasteDataEntityAfterDelete AFTER DELETE ON PasteDataEntity BEGIN
                |  INSERT INTO PasteDataEntityFts(PasteDataEntityFts, rowid, pasteSearchContent)
                |  VALUES ('delete', old.id, old.pasteSearchContent);
                |END
                """,
                """
                |CREATE TRIGGER IF NOT EXISTS PasteDataEntityAfterUpdate AFTER UPDATE OF pasteSearchContent ON PasteDataEntity BEGIN
                |  INSERT INTO PasteDataEntityFts(PasteDataEntityFts, rowid, pasteSearchContent)
                |  VALUES ('delete', old.id, old.pasteSearchContent);
                |  INSERT INTO PasteDataEntityFts(rowid, pasteSearchContent) VALUES (new.id, new.pasteSearchContent);
                |END
                """,
                """
                |CREATE TABLE IF NOT EXISTS PastePendingReceiveEntity (
                |  appInstanceId TEXT NOT NULL,
                |  remotePasteId INTEGER NOT NULL,
                |  localPasteId INTEGER,
                |  PRIMARY KEY (appInstanceId, remotePasteId)
                |)
                """,
                """
                |CREATE TABLE IF NOT EXISTS PastePullCursorEntity (
                |  appInstanceId TEXT NOT NULL PRIMARY KEY,
                |  remotePasteId INTEGER NOT NULL
                |)
                """,
                """
                |CREATE TABLE IF NOT EXISTS PasteRemoteCursorEntity (
                |  appInstanceId TEXT NOT NULL PRIMARY KEY,
                |  remotePasteId INTEGER NOT NULL
                |)
                """,
                """
                |CREATE TABLE IF NOT EXISTS PasteTagEntity (
                |  pasteId INTEGER NOT NULL,
                |  tagId INTEGER NOT NULL,
                |  PRIMARY KEY (pasteId, tagId)
                |)
                """,
                """
                |CREATE TABLE IF NOT EXISTS PasteTaskEntity (
                |  taskId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |  pasteDataId INTEGER,
                |  taskType INTEGER NOT NULL,
                |  status INTEGER NOT NULL,
                |  createTime INTEGER NOT NULL,
                |  modifyTime INTEGER NOT NULL,
                |  extraInfo TEXT NOT NULL
                |)
                """,
                """
                |CREATE TABLE IF NOT EXISTS PluginStateEntity (
                |  id TEXT NOT NULL PRIMARY KEY,
                |  version TEXT NOT NULL,
                |  enabled INTEGER NOT NULL,
                |  source TEXT NOT NULL,
                |  installedAt INTEGER NOT NULL
                |)
                """,
                """
                |CREATE TABLE IF NOT EXISTS SyncRuntimeInfoEntity (
                |  appInstanceId TEXT NOT NULL PRIMARY KEY,
                |  appVersion TEXT NOT NULL,
                |  userName TEXT NOT NULL,
                |  deviceId TEXT NOT NULL,
                |  deviceName TEXT NOT NULL,
                |  platformName TEXT NOT NULL,
                |  platformArch TEXT NOT NULL,
                |  platformBitMode INTEGER NOT NULL,
                |  platformVersion TEXT NOT NULL,
                |  hostInfo TEXT NOT NULL,
                |  port INTEGER NOT NULL,
                |  noteName TEXT,
                |  connectNetworkPrefixLength INTEGER,
                |  connectHostAddress TEXT,
                |  connectState INTEGER NOT NULL,
                |  allowSend INTEGER NOT NULL DEFAULT 1,
                |  allowReceive INTEGER NOT NULL DEFAULT 1,
                |  createTime INTEGER NOT NULL,
                |  modifyTime INTEGER NOT NULL
                |)
                """,
                """
                |CREATE TABLE IF NOT EXISTS TagEntity (
                |  id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |  name TEXT NOT NULL,
                |  color INTEGER NOT NULL,
                |  sortOrder INTEGER NOT NULL
                |)
                """,
            ).forEach { driver.execute(null, it.trimMargin(), 0) }
            // Each statement was run with no cached identifier and no bound parameters, after
            // trimMargin removed everything up to and including each line's '|'.
            return QueryResult.Unit
        }

        // Executes nothing and calls none of the callbacks, whatever versions are passed.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = QueryResult.Unit
    }
}
