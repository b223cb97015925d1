/*
 * Gives typed access to the PasteTaskEntity table: insert a task, update its status, modifyTime
 * and extraInfo, read one task by id, and delete old rows by their stored status. The Int fields
 * taskType and status go through the injected adapters as Long when written and come back as Int
 * when read. Each write notifies listeners on the table, so live getTask queries re-run.
 */
package com.mirivia.db

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Holds the adapters that convert taskType and status between Int and the stored Long. The base
 * class keeps the driver and supplies transactions and notifyQueries.
 */
public class PasteTaskDatabaseQueries(
  driver: SqlDriver,
  private val PasteTaskEntityAdapter: PasteTaskEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * SQLite's last_insert_rowid() is per connection. It returns a createTask's taskId only when
   * called afterwards on the same connection with no insert in between, for example inside one
   * transaction. This query registers no table listener.
   */
  public fun getLastId(): ExecutableQuery<Long> = Query(961519092, driver, "PasteTaskDatabase.sq",
      "getLastId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Cursor columns follow the SELECT order in GetTaskQuery. Only pasteDataId may be null; the
   * other columns are unwrapped with !!, and the two Int fields are decoded from their stored
   * Long.
   */
  public fun <T : Any> getTask(taskId: Long, mapper: (
    taskId: Long,
    pasteDataId: Long?,
    taskType: Int,
    status: Int,
    createTime: Long,
    modifyTime: Long,
    extraInfo: String,
  ) -> T): Query<T> = GetTaskQuery(taskId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      PasteTaskEntityAdapter.taskTypeAdapter.decode(cursor.getLong(2)!!),
      PasteTaskEntityAdapter.statusAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)!!
    )
  }

  /**
   * Default mapping that builds a PasteTaskEntity straight from the seven columns.
   */
  public fun getTask(taskId: Long): Query<PasteTaskEntity> = getTask(taskId) { taskId_,
      pasteDataId, taskType, status, createTime, modifyTime, extraInfo ->
    PasteTaskEntity(
      taskId_,
      pasteDataId,
      taskType,
      status,
      createTime,
      modifyTime,
      extraInfo
    )
  }

  public fun createTask(
    pasteDataId: Long?,
    taskType: Int,
    status: Int,
    createTime: Long,
    modifyTime: Long,
    extraInfo: String,
  ) {
    driver.execute(121755028, """
        |INSERT INTO PasteTaskEntity (pasteDataId, taskType, status, createTime, modifyTime, extraInfo)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          // A null pasteDataId binds SQL NULL, and taskId is left out so SQLite assigns it.
          bindLong(0, pasteDataId)
          bindLong(1, PasteTaskEntityAdapter.taskTypeAdapter.encode(taskType))
          bindLong(2, PasteTaskEntityAdapter.statusAdapter.encode(status))
          bindLong(3, createTime)
          bindLong(4, modifyTime)
          bindString(5, extraInfo)
        }
    // Wakes listeners on PasteTaskEntity, such as active getTask queries, so they re-execute.
    notifyQueries(121755028) { emit -> emit("PasteTaskEntity") }
  }

  public fun executingTask(
    status: Int,
    modifyTime: Long,
    taskId: Long,
  ) {
    // Changes only status and modifyTime, the same columns as finishTask. An unknown taskId
    // matches and updates no row.
    driver.execute(-1865549372, """
        |UPDATE PasteTaskEntity SET status = ?, modifyTime = ?
        |WHERE taskId = ?
        """.trimMargin(), 3) {
          bindLong(0, PasteTaskEntityAdapter.statusAdapter.encode(status))
          bindLong(1, modifyTime)
          bindLong(2, taskId)
        }
    notifyQueries(-1865549372) { emit -> emit("PasteTaskEntity") }
  }

  public fun finishTask(
    status: Int,
    modifyTime: Long,
    taskId: Long,
  ) {
    driver.execute(-95937109, """
        |UPDATE PasteTaskEntity SET
        |  status = ?,
        |  modifyTime = ?
        |WHERE taskId = ?
        """.trimMargin(), 3) {
          bindLong(0, PasteTaskEntityAdapter.statusAdapter.encode(status))
          bindLong(1, modifyTime)
          bindLong(2, taskId)
        }
    notifyQueries(-95937109) { emit -> emit("PasteTaskEntity") }
  }

  public fun finishTaskWithExtraInfo(
    status: Int,
    modifyTime: Long,
    extraInfo: String,
    taskId: Long,
  ) {
    // Unlike finishTask, this also replaces extraInfo.
    driver.execute(1306768077, """
        |UPDATE PasteTaskEntity SET
        |  status = ?,
        |  modifyTime = ?,
        |  extraInfo = ?
        |WHERE taskId = ?
        """.trimMargin(), 4) {
          bindLong(0, PasteTaskEntityAdapter.statusAdapter.encode(status))
          bindLong(1, modifyTime)
          bindString(2, extraInfo)
          bindLong(3, taskId)
        }
    notifyQueries(1306768077) { emit -> emit("PasteTaskEntity") }
  }

  public fun cleanSuccess(time: Long) {
    // Compares the stored status, after the adapter's encoding, with 2. Rows whose modifyTime
    // equals time are deleted too.
    driver.execute(-776723027, """
        |DELETE FROM PasteTaskEntity
        |WHERE status = 2 AND
        |modifyTime <= ?
        """.trimMargin(), 1) {
          bindLong(0, time)
        }
    notifyQueries(-776723027) { emit -> emit("PasteTaskEntity") }
  }

  public fun cleanFail(time: Long) {
    // Same as cleanSuccess, but for a stored status of 3.
    driver.execute(-899620428, """
        |DELETE FROM PasteTaskEntity
        |WHERE status = 3 AND
        |modifyTime <= ?
        """.trimMargin(), 1) {
          bindLong(0, time)
        }
    notifyQueries(-899620428) { emit -> emit("PasteTaskEntity") }
  }

  /**
   * Re-runs when any write notifies PasteTaskEntity, because its listener is keyed by table name,
   * not by taskId.
   */
  private inner class GetTaskQuery<out T : Any>(
    public val taskId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("PasteTaskEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("PasteTaskEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1467159016, """
    |SELECT PasteTaskEntity.taskId, PasteTaskEntity.pasteDataId, PasteTaskEntity.taskType, PasteTaskEntity.status, PasteTaskEntity.createTime, PasteTaskEntity.modifyTime, PasteTaskEntity.extraInfo FROM PasteTaskEntity WHERE taskId = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, taskId)
    }

    override fun toString(): String = "PasteTaskDatabase.sq:getTask"
  }
}
