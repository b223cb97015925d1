/*
 * Wraps SQL statements on the SyncRuntimeInfoEntity table in typed Kotlin calls for reading,
 * inserting, updating and deleting rows, each row keyed by appInstanceId. The reads return Query
 * objects that register a listener on the table name, and every write ends by calling
 * notifyQueries with that same table name. As a result, any observed read is re-run after a write
 * to the table. The generic read overloads decode the cursor column by column and pass the values
 * to a caller-supplied mapper, while the plain overloads use that mapper to build
 * SyncRuntimeInfoEntity.
 */
package com.mirivia.db

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * All statements run through the single SqlDriver passed in, and TransacterImpl supplies
 * notifyQueries and transaction support on that same driver.
 */
@OptIn(ExperimentalUnsignedTypes::class)
public class SyncRuntimeInfoDatabaseQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Cursor indices 0 to 18 follow the SELECT column order exactly, so adding or reordering a
     * column means changing both the SQL and the index list. Indices 11, 12 and 13 (noteName,
     * connectNetworkPrefixLength, connectHostAddress) are read without !!, so they may be null;
     * any other column that comes back null throws a NullPointerException during mapping. Rows
     * arrive newest first by createTime.
     */
    public fun <T : Any> getAllSyncRuntimeInfos(mapper: (
        appInstanceId: String,
        appVersion: String,
        userName: String,
        deviceId: String,
        deviceName: String,
        platformName: String,
        platformArch: String,
        platformBitMode: Long,
        platformVersion: String,
        hostInfo: String,
        port: Long,
        noteName: String?,
        connectNetworkPrefixLength: Long?,
        connectHostAddress: String?,
        connectState: Long,
        allowSend: Boolean,
        allowReceive: Boolean,
        createTime: Long,
        modifyTime: Long,
    ) -> T): Query<T> = Query(461866457, arrayOf("SyncRuntimeInfoEntity"), driver, "SyncRuntimeInfoDatabase.sq",
            "getAllSyncRuntimeInfos", """
    |SELECT SyncRuntimeInfoEntity.appInstanceId, SyncRuntimeInfoEntity.appVersion, SyncRuntimeInfoEntity.userName, SyncRuntimeInfoEntity.deviceId, SyncRuntimeInfoEntity.deviceName, SyncRuntimeInfoEntity.platformName, SyncRuntimeInfoEntity.platformArch, SyncRuntimeInfoEntity.platformBitMode, SyncRuntimeInfoEntity.platformVersion, SyncRuntimeInfoEntity.hostInfo, SyncRuntimeInfoEntity.port, SyncRuntimeInfoEntity.noteName, SyncRuntimeInfoEntity.connectNetworkPrefixLength, SyncRuntimeInfoEntity.connectHostAddress, SyncRuntimeInfoEntity.connectState, SyncRuntimeInfoEntity.allowSend, SyncRuntimeInfoEntity.allowReceive, SyncRuntimeInfoEntity.createTime, SyncRuntimeInfoEntity.modifyTime FROM SyncRuntimeInfoEntity ORDER BY createTime DESC
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getString(5)!!,
            cursor.getString(6)!!,
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getString(9)!!,
            cursor.getLong(10)!!,
            cursor.getString(11),
            cursor.getLong(12),
            cursor.getString(13),
            cursor.getLong(14)!!,
            cursor.getBoolean(15)!!,
            cursor.getBoolean(16)!!,
            cursor.getLong(17)!!,
            cursor.getLong(18)!!
        )
    }

    /**
     * Maps each row straight into SyncRuntimeInfoEntity by passing the nineteen values in the same
     * order the cursor yields them.
     */
    public fun getAllSyncRuntimeInfos(): Query<SyncRuntimeInfoEntity> = getAllSyncRuntimeInfos { appInstanceId, appVersion, userName, deviceId, deviceName, platformName, platformArch, platformBitMode, platformVersion, hostInfo, port, noteName, connectNetworkPrefixLength, connectHostAddress, connectState, allowSend, allowReceive, createTime, modifyTime ->
      SyncRuntimeInfoEntity(
        appInstanceId,
        appVersion,
        userName,
        deviceId,
        deviceName,
        platformName,
        platformArch,
        platformBitMode,
        platformVersion,
        hostInfo,
        port,
        noteName,
        connectNetworkPrefixLength,
        connectHostAddress,
        connectState,
        allowSend,
        allowReceive,
        createTime,
        modifyTime
      )
    }

    /**
     * Uses the same column-to-index decoding as the list query, but the SQL lives in
     * GetSyncRuntimeInfoQuery and is filtered by appInstanceId. A missing id gives a query with no
     * rows rather than an error.
     */
    public fun <T : Any> getSyncRuntimeInfo(appInstanceId: String, mapper: (
        appInstanceId: String,
        appVersion: String,
        userName: String,
        deviceId: String,
        deviceName: String,
        platformName: String,
        platformArch: String,
        platformBitMode: Long,
        platformVersion: String,
        hostInfo: String,
        port: Long,
        noteName: String?,
        connectNetworkPrefixLength: Long?,
        connectHostAddress: String?,
        connectState: Long,
        allowSend: Boolean,
        allowReceive: Boolean,
        createTime: Long,
        modifyTime: Long,
    ) -> T): Query<T> = GetSyncRuntimeInfoQuery(appInstanceId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getString(5)!!,
            cursor.getString(6)!!,
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getString(9)!!,
            cursor.getLong(10)!!,
            cursor.getString(11),
            cursor.getLong(12),
            cursor.getString(13),
            cursor.getLong(14)!!,
            cursor.getBoolean(15)!!,
            cursor.getBoolean(16)!!,
            cursor.getLong(17)!!,
            cursor.getLong(18)!!
        )
    }

    /**
     * The lambda parameter is named appInstanceId_ so it does not shadow the function argument of
     * the same name; the value passed on is the one read from the row.
     */
    public fun getSyncRuntimeInfo(appInstanceId: String): Query<SyncRuntimeInfoEntity> =
        getSyncRuntimeInfo(appInstanceId) { appInstanceId_, appVersion, userName, deviceId, deviceName, platformName, platformArch, platformBitMode, platformVersion, hostInfo, port, noteName, connectNetworkPrefixLength, connectHostAddress, connectState, allowSend, allowReceive, createTime, modifyTime ->
      SyncRuntimeInfoEntity(
        appInstanceId_,
        appVersion,
        userName,
        deviceId,
        deviceName,
        platformName,
        platformArch,
        platformBitMode,
        platformVersion,
        hostInfo,
        port,
        noteName,
        connectNetworkPrefixLength,
        connectHostAddress,
        connectState,
        allowSend,
        allowReceive,
        createTime,
        modifyTime
      )
    }

    /**
     * SQLite's changes() reports how many rows the most recent INSERT, UPDATE or DELETE on the
     * same connection modified. It is only meaningful when called right after a write on that
     * connection, for example inside the same transaction; a result of 0 after an update means no
     * row had the given appInstanceId. It is an ExecutableQuery, so it cannot be observed for
     * changes.
     */
    public fun change(): ExecutableQuery<Long> = Query(1276786230, driver, "SyncRuntimeInfoDatabase.sq", "change",
            "SELECT changes() AS changes") { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Writes only fourteen columns. noteName, connectNetworkPrefixLength, connectHostAddress,
     * allowSend and allowReceive are left out of the INSERT, so their values come from the table
     * definition.
     */
    public fun createSyncRuntimeInfo(
        appInstanceId: String,
        appVersion: String,
        userName: String,
        deviceId: String,
        deviceName: String,
        platformName: String,
        platformArch: String,
        platformBitMode: Long,
        platformVersion: String,
        hostInfo: String,
        port: Long,
        connectState: Long,
        createTime: Long,
        modifyTime: Long,
    ) {
        // The 14 is the number of bound parameters and must equal the count of ? placeholders.
        // Bind indices are zero-based and follow the placeholder order, not the order of the
        // Kotlin parameters.
        driver.execute(1623567145, """
            |INSERT INTO SyncRuntimeInfoEntity(
            |  appInstanceId,
            |  appVersion,
            |  userName,
            |  deviceId,
            |  deviceName,
            |  platformName,
            |  platformArch,
            |  platformBitMode,
            |  platformVersion,
            |  hostInfo,
            |  port,
            |  connectState,
            |  createTime,
            |  modifyTime
            |)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 14) {
              bindString(0, appInstanceId)
              bindString(1, appVersion)
              bindString(2, userName)
              bindString(3, deviceId)
              bindString(4, deviceName)
              bindString(5, platformName)
              bindString(6, platformArch)
              bindLong(7, platformBitMode)
              bindString(8, platformVersion)
              bindString(9, hostInfo)
              bindLong(10, port)
              bindLong(11, connectState)
              bindLong(12, createTime)
              bindLong(13, modifyTime)
            }
    // Emitting the table name wakes every listener registered on SyncRuntimeInfoEntity, which
    // includes both read queries in this class. Inside a transaction, TransacterImpl holds these
    // notifications until the transaction commits.
    notifyQueries(1623567145) { emit ->
      emit("SyncRuntimeInfoEntity")
    }
  }

    /**
     * Refreshes the descriptive fields of an existing row. Connection fields, noteName, the allow
     * flags and createTime are left unchanged. If no row matches appInstanceId, nothing is written
     * and no error is raised.
     */
    public fun updateSyncInfo(
        appVersion: String,
        userName: String,
        deviceId: String,
        deviceName: String,
        platformName: String,
        platformArch: String,
        platformBitMode: Long,
        platformVersion: String,
        hostInfo: String,
        port: Long,
        modifyTime: Long,
        appInstanceId: String,
    ) {
        // appInstanceId is bound last, at index 11, because its placeholder is in the WHERE clause
        // after the eleven SET placeholders.
        driver.execute(-51040680, """
            |UPDATE SyncRuntimeInfoEntity SET
            |  appVersion = ?,
            |  userName = ?,
            |  deviceId = ?,
            |  deviceName = ?,
            |  platformName = ?,
            |  platformArch = ?,
            |  platformBitMode = ?,
            |  platformVersion = ?,
            |  hostInfo = ?,
            |  port = ?,
            |  modifyTime = ?
            |WHERE appInstanceId = ?
            """.trimMargin(), 12) {
              bindString(0, appVersion)
              bindString(1, userName)
              bindString(2, deviceId)
              bindString(3, deviceName)
              bindString(4, platformName)
              bindString(5, platformArch)
              bindLong(6, platformBitMode)
              bindString(7, platformVersion)
              bindString(8, hostInfo)
              bindLong(9, port)
              bindLong(10, modifyTime)
              bindString(11, appInstanceId)
            }
    notifyQueries(-51040680) { emit ->
      emit("SyncRuntimeInfoEntity")
    }
  }

    /**
     * Updates only the connection-related columns plus port and modifyTime. The two nullable
     * arguments can be used to clear the stored address data.
     */
    public fun updateConnectInfo(
        port: Long,
        connectNetworkPrefixLength: Long?,
        connectHostAddress: String?,
        connectState: Long,
        modifyTime: Long,
        appInstanceId: String,
    ) {
        driver.execute(1285439977, """
            |UPDATE SyncRuntimeInfoEntity SET
            |  port = ?,
            |  connectNetworkPrefixLength = ?,
            |  connectHostAddress = ?,
            |  connectState = ?,
            |  modifyTime = ?
            |WHERE appInstanceId = ?
            """.trimMargin(), 6) {
              bindLong(0, port)
              // Passing null to bindLong or bindString stores SQL NULL, which the read mappers
              // accept at indices 12 and 13.
              bindLong(1, connectNetworkPrefixLength)
              bindString(2, connectHostAddress)
              bindLong(3, connectState)
              bindLong(4, modifyTime)
              bindString(5, appInstanceId)
            }
    notifyQueries(1285439977) { emit ->
      emit("SyncRuntimeInfoEntity")
    }
  }

    /**
     * Changes a single flag and stamps modifyTime. Like the other updates, it affects at most the
     * one row whose appInstanceId matches.
     */
    public fun updateAllowReceive(
        allowReceive: Boolean,
        modifyTime: Long,
        appInstanceId: String,
    ) {
        driver.execute(-685308855, """
            |UPDATE SyncRuntimeInfoEntity SET
            |  allowReceive = ?,
            |  modifyTime = ?
            |WHERE appInstanceId = ?
            """.trimMargin(), 3) {
              // The Boolean is bound with bindBoolean, and the read side decodes it with
              // getBoolean at index 16, so both conversions go through the driver.
              bindBoolean(0, allowReceive)
              bindLong(1, modifyTime)
              bindString(2, appInstanceId)
            }
    notifyQueries(-685308855) { emit ->
      emit("SyncRuntimeInfoEntity")
    }
  }

    /**
     * This mirrors updateAllowReceive but writes the allowSend column, which the reads decode at
     * index 15.
     */
    public fun updateAllowSend(
        allowSend: Boolean,
        modifyTime: Long,
        appInstanceId: String,
    ) {
        driver.execute(-1684330526, """
            |UPDATE SyncRuntimeInfoEntity SET
            |  allowSend = ?,
            |  modifyTime = ?
            |WHERE appInstanceId = ?
            """.trimMargin(), 3) {
              bindBoolean(0, allowSend)
              bindLong(1, modifyTime)
              bindString(2, appInstanceId)
            }
    notifyQueries(-1684330526) { emit ->
      emit("SyncRuntimeInfoEntity")
    }
  }

    /**
     * A null noteName clears the stored note, because bindString(0, null) writes SQL NULL.
     */
    public fun updateNoteName(
        noteName: String?,
        modifyTime: Long,
        appInstanceId: String,
    ) {
        driver.execute(-286501364, """
            |UPDATE SyncRuntimeInfoEntity SET
            |  noteName = ?,
            |  modifyTime = ?
            |WHERE appInstanceId = ?
            """.trimMargin(), 3) {
              bindString(0, noteName)
              bindLong(1, modifyTime)
              bindString(2, appInstanceId)
            }
    notifyQueries(-286501364) { emit ->
      emit("SyncRuntimeInfoEntity")
    }
  }

    /**
     * Deleting an id that does not exist is a no-op, yet listeners are still notified, so observed
     * queries re-run anyway.
     */
    public fun deleteSyncRuntimeInfo(appInstanceId: String) {
        driver.execute(1545007770, """DELETE FROM SyncRuntimeInfoEntity WHERE appInstanceId = ?""", 1) {
              bindString(0, appInstanceId)
            }
    notifyQueries(1545007770) { emit ->
      emit("SyncRuntimeInfoEntity")
    }
  }

    /**
     * This is an inner class so that it can reach the outer driver. It keeps appInstanceId so that
     * each re-execution after a notification binds the same id.
     */
    private inner class GetSyncRuntimeInfoQuery<out T : Any>(
        public val appInstanceId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Subscribes to the table name that every write in this class emits, so any of those
         * writes triggers a re-query.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("SyncRuntimeInfoEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("SyncRuntimeInfoEntity", listener = listener)
        }

        /**
         * The query is run fresh on every execute call, and the 1 is the parameter count for the
         * single placeholder in the WHERE clause.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(442418779, """
        |SELECT SyncRuntimeInfoEntity.appInstanceId, SyncRuntimeInfoEntity.appVersion, SyncRuntimeInfoEntity.userName, SyncRuntimeInfoEntity.deviceId, SyncRuntimeInfoEntity.deviceName, SyncRuntimeInfoEntity.platformName, SyncRuntimeInfoEntity.platformArch, SyncRuntimeInfoEntity.platformBitMode, SyncRuntimeInfoEntity.platformVersion, SyncRuntimeInfoEntity.hostInfo, SyncRuntimeInfoEntity.port, SyncRuntimeInfoEntity.noteName, SyncRuntimeInfoEntity.connectNetworkPrefixLength, SyncRuntimeInfoEntity.connectHostAddress, SyncRuntimeInfoEntity.connectState, SyncRuntimeInfoEntity.allowSend, SyncRuntimeInfoEntity.allowReceive, SyncRuntimeInfoEntity.createTime, SyncRuntimeInfoEntity.modifyTime FROM SyncRuntimeInfoEntity WHERE appInstanceId = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, appInstanceId)
    }

        /**
         * A readable label for this query, used for example in logs and debugging output.
         */
        override fun toString(): String = "SyncRuntimeInfoDatabase.sq:getSyncRuntimeInfo"
    }
}
