/*
 * Holds one task row; its Int taskType and status are stored as Long through Adapter.
 */
package com.mirivia.db

import app.cash.sqldelight.ColumnAdapter

public data class PasteTaskEntity(
  public val taskId: Long,
  public val pasteDataId: Long?,
  public val taskType: Int,
  public val status: Int,
  public val createTime: Long,
  public val modifyTime: Long,
  public val extraInfo: String,
) {
  /**
   * Passed to PasteTaskDatabaseQueries for both reading and writing.
   */
  public class Adapter(
    public val taskTypeAdapter: ColumnAdapter<Int, Long>,
    public val statusAdapter: ColumnAdapter<Int, Long>,
  )
}
