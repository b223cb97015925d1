/*
 * Wraps each tag statement for a SQL driver: reads return Query objects that run their SQL when
 * executed and subscribe to table names, and writes run a statement and then notify those table
 * names. Tags live in TagEntity and links between pastes and tags in PasteTagEntity. A query
 * subscribed to PasteTagEntity is told to refresh after any write that emits that name, so
 * observers re-run after pins, unpins and deletes.
 */
package com.mirivia.db

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Every statement goes through the one driver passed in, and transactions come from
 * TransacterImpl, so work that must see one connection state (such as an insert followed by
 * getLastId) should share a transaction.
 */
class TagDatabaseQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Lists the tag ids linked to one paste; the column is never null, so the non-null assertion
     * holds for every row.
     */
    fun getPasteTags(pasteId: Long): Query<Long> = GetPasteTagsQuery(pasteId) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Counts, for each tag, how many of the given pastes carry it, handing each (tagId,
     * pasteCount) pair to the mapper. For example, pastes {1, 2} with links (1,A), (2,A), (2,B)
     * yield A:2 and B:1, and tags with no link to those pastes produce no row.
     */
    fun <T : Any> countTagsForPastes(
        pasteId: Collection<Long>,
        mapper: (
            tagId: Long,
            pasteCount: Long,
        ) -> T,
    ): Query<T> = CountTagsForPastesQuery(pasteId) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!,
        )
    }

    /**
     * Same counts, each row wrapped in the CountTagsForPastes data type.
     */
    fun countTagsForPastes(pasteId: Collection<Long>): Query<CountTagsForPastes> = countTagsForPastes(pasteId) { tagId,
        pasteCount,
        ->
        CountTagsForPastes(
            tagId,
            pasteCount,
        )
    }

    /**
     * Yields true when a link between the paste and the tag exists, false otherwise, and always
     * returns exactly one row.
     */
    fun isPinnedPasteTag(
        pasteId: Long,
        tagId: Long,
    ): Query<Boolean> = IsPinnedPasteTagQuery(pasteId, tagId) { cursor ->
        cursor.getBoolean(0)!!
    }

    /**
     * Lists all tags in ascending sortOrder and re-runs when TagEntity changes; rows with equal
     * sortOrder come back in no set order.
     */
    fun <T : Any> getAllTags(mapper: (
        id: Long,
        name: String,
        color: Long,
        sortOrder: Long,
    ) -> T): Query<T> = Query(
        823705337,
        arrayOf("TagEntity"),
        driver,
        "TagDatabase.sq",
        "getAllTags",
        "SELECT TagEntity.id, TagEntity.name, TagEntity.color, TagEntity.sortOrder FROM TagEntity ORDER BY sortOrder ASC",
    ) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getLong(2)!!,
            cursor.getLong(3)!!,
        )
    }

    fun getAllTags(): Query<TagEntity> = getAllTags { id, name, color, sortOrder ->
        TagEntity(
            id,
            name,
            color,
            sortOrder,
        )
    }

    /**
     * IFNULL turns the empty-table NULL into 0, so the non-null read is sound: no tags gives 0,
     * and sortOrders 1 and 3 give 3.
     */
    fun maxSortOrder(): Query<Long> = Query(
        287094753,
        arrayOf("TagEntity"),
        driver,
        "TagDatabase.sq",
        "maxSortOrder",
        "SELECT IFNULL(MAX(sortOrder), 0) FROM TagEntity",
    ) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Built without a table list, so it is a one-shot ExecutableQuery with no listeners.
     * last_insert_rowid() is per connection and reports the last insert on it, so run it right
     * after createTag on the same connection.
     */
    fun getLastId(): ExecutableQuery<Long> = Query(
        -2023733038,
        driver,
        "TagDatabase.sq",
        "getLastId",
        "SELECT last_insert_rowid()",
    ) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Inserts a tag and lets the database assign its id; read that id back with getLastId.
     */
    fun createTag(
        name: String,
        color: Long,
        sortOrder: Long,
    ): QueryResult<Long> {
        val result = driver.execute(
            -2011493239,
            """INSERT INTO TagEntity(name, color, sortOrder) VALUES (?, ?, ?)""",
            3,
        ) {
            // Bind indexes are zero-based and follow the order of the placeholders.
            bindString(0, name)
            bindLong(1, color)
            bindLong(2, sortOrder)
        }
        // Re-runs listeners on TagEntity, such as getAllTags and maxSortOrder.
        notifyQueries(-2011493239) { emit -> emit("TagEntity") }
        return result
    }

    /**
     * Plain insert: if the row breaks a table constraint, the statement fails instead of skipping
     * the row.
     */
    fun pinPasteTag(
        pasteId: Long,
        tagId: Long,
    ): QueryResult<Long> {
        val result = driver.execute(
            1670909319,
            """INSERT INTO PasteTagEntity(pasteId, tagId) VALUES (?, ?)""",
            2,
        ) {
            bindLong(0, pasteId)
            bindLong(1, tagId)
        }
        notifyQueries(1670909319) { emit -> emit("PasteTagEntity") }
        return result
    }

    /**
     * OR IGNORE skips a row that breaks a constraint instead of failing, so the call may insert
     * nothing.
     */
    fun pinPasteTagIgnore(
        pasteId: Long,
        tagId: Long,
    ): QueryResult<Long> {
        val result = driver.execute(
            1786017337,
            """INSERT OR IGNORE INTO PasteTagEntity(pasteId, tagId) VALUES (?, ?)""",
            2,
        ) {
            bindLong(0, pasteId)
            bindLong(1, tagId)
        }
        notifyQueries(1786017337) { emit -> emit("PasteTagEntity") }
        return result
    }

    /**
     * Deleting a link that does not exist affects no rows and raises no error.
     */
    fun unPinPasteTag(
        pasteId: Long,
        tagId: Long,
    ): QueryResult<Long> {
        val result = driver.execute(
            -1787578770,
            """DELETE FROM PasteTagEntity WHERE pasteId = ? AND tagId = ?""",
            2,
        ) {
            bindLong(0, pasteId)
            bindLong(1, tagId)
        }
        notifyQueries(-1787578770) { emit -> emit("PasteTagEntity") }
        return result
    }

    /**
     * An id that matches no tag leaves the table unchanged; listeners are notified anyway.
     */
    fun updateTagName(
        name: String,
        id: Long,
    ): QueryResult<Long> {
        val result = driver.execute(
            -732756409,
            """UPDATE TagEntity SET name = ? WHERE id = ?""",
            2,
        ) {
            bindString(0, name)
            bindLong(1, id)
        }
        notifyQueries(-732756409) { emit -> emit("TagEntity") }
        return result
    }

    fun updateTagColor(
        color: Long,
        id: Long,
    ): QueryResult<Long> {
        val result = driver.execute(
            -1250354393,
            """UPDATE TagEntity SET color = ? WHERE id = ?""",
            2,
        ) {
            bindLong(0, color)
            bindLong(1, id)
        }
        notifyQueries(-1250354393) { emit -> emit("TagEntity") }
        return result
    }

    fun updateTagSortOrder(
        sortOrder: Long,
        id: Long,
    ): QueryResult<Long> {
        val result = driver.execute(
            1477828116,
            """UPDATE TagEntity SET sortOrder = ? WHERE id = ?""",
            2,
        ) {
            bindLong(0, sortOrder)
            bindLong(1, id)
        }
        notifyQueries(1477828116) { emit -> emit("TagEntity") }
        return result
    }

    /**
     * Removes only the TagEntity row; links in PasteTagEntity are removed separately with
     * deletePasteTagsByTagId.
     */
    fun deleteTag(id: Long): QueryResult<Long> {
        val result = driver.execute(
            1326396794,
            """DELETE FROM TagEntity WHERE id = ?""",
            1,
        ) {
            bindLong(0, id)
        }
        // Both table names are emitted, so paste-tag queries refresh along with the tag list.
        notifyQueries(1326396794) { emit ->
            emit("PasteTagEntity")
            emit("TagEntity")
        }
        return result
    }

    fun deletePasteTagsByTagId(tagId: Long): QueryResult<Long> {
        val result = driver.execute(
            -813332622,
            """DELETE FROM PasteTagEntity WHERE tagId = ?""",
            1,
        ) {
            bindLong(0, tagId)
        }
        notifyQueries(-813332622) { emit -> emit("PasteTagEntity") }
        return result
    }

    /**
     * Removes every link for any of the given pastes in one statement.
     */
    fun deletePasteTagsByPasteIds(pasteId: Collection<Long>): QueryResult<Long> {
        // Builds one placeholder per id, e.g. three ids give three "?" in the IN list.
        val pasteIdIndexes = createArguments(count = pasteId.size)
        // No statement identifier is passed because the SQL text changes with the number of ids.
        val result = driver.execute(
            null,
            """DELETE FROM PasteTagEntity WHERE pasteId IN $pasteIdIndexes""",
            pasteId.size,
        ) {
            // Ids bind in iteration order at indexes 0 to size-1, matching the placeholders.
            pasteId.forEachIndexed { index, pasteId_ ->
                bindLong(
                    index,
                    pasteId_,
                )
            }
        }
        notifyQueries(-79567640) { emit -> emit("PasteTagEntity") }
        return result
    }

    /**
     * Backs getPasteTags. Keeps pasteId so each execute binds the same value, and listens on
     * PasteTagEntity so link writes trigger a re-run.
     */
    private inner class GetPasteTagsQuery<out T : Any>(
        val pasteId: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Registration goes through the driver by table name; notifyQueries on that name reaches
         * this listener.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("PasteTagEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteTagEntity", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            810594091,
            """SELECT tagId FROM PasteTagEntity WHERE pasteId = ?""",
            mapper,
            1,
        ) {
            bindLong(0, pasteId)
        }

        override fun toString(): String = "TagDatabase.sq:getPasteTags"
    }

    /**
     * Backs countTagsForPastes; the id collection is kept and expanded into placeholders on every
     * execute.
     */
    private inner class CountTagsForPastesQuery<out T : Any>(
        val pasteId: Collection<Long>,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteTagEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteTagEntity", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
            // Rebuilt on each execute, so the placeholder count follows the current size of the
            // collection.
            val pasteIdIndexes = createArguments(count = pasteId.size)
            return driver.executeQuery(
                null,
                """
            |SELECT tagId, COUNT(*) AS pasteCount
            |FROM PasteTagEntity
            |WHERE pasteId IN $pasteIdIndexes
            |GROUP BY tagId
          """.trimMargin(),
                mapper,
                pasteId.size,
            ) {
                pasteId.forEachIndexed { index, pasteId_ ->
                    bindLong(
                        index,
                        pasteId_,
                    )
                }
            }
        }

        override fun toString(): String = "TagDatabase.sq:countTagsForPastes"
    }

    /**
     * Backs isPinnedPasteTag, binding pasteId and then tagId in placeholder order.
     */
    private inner class IsPinnedPasteTagQuery<out T : Any>(
        val pasteId: Long,
        val tagId: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteTagEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteTagEntity", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            1840024030,
            """SELECT EXISTS(SELECT 1 FROM PasteTagEntity WHERE pasteId = ? AND tagId = ?)""",
            mapper,
            2,
        ) {
            bindLong(0, pasteId)
            bindLong(1, tagId)
        }

        override fun toString(): String = "TagDatabase.sq:isPinnedPasteTag"
    }
}
