/*
 * Wraps an SQLDelight SqlDriver with typed reads and writes over the PasteDataEntity table and its
 * full-text companion PasteDataEntityFts. Each row query has two forms: a generic one that reads
 * the thirteen columns by position from the cursor and passes them to a caller mapper, and a
 * convenience overload that builds PasteDataEntity from them. The work of each parameterised query
 * is done by a private inner Query subclass, which keeps its arguments so that it can bind them
 * again every time it runs, and which registers listeners on the tables it reads. Every write
 * method runs its statement and then calls notifyQueries for both tables, so live queries on
 * either table run again. A row whose pasteState is -1 is the mark left by markDeletePasteData,
 * and most reads leave those rows out.
 */
package com.mirivia.db

import androidx.compose.runtime.internal.StabilityInferred
import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The driver passed in is the one TransacterImpl keeps. Every method and inner query class here
 * uses that driver, so they all share its connection and its listener registry.
 */
@StabilityInferred(parameters = 0)
class PasteDatabaseQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * last_insert_rowid() is per connection and reports the most recent insert on it. Call this
     * after createPasteDataEntity on the same driver, with no other insert in between, for example
     * inside one transaction. As an ExecutableQuery it has no table listeners and never re-runs on
     * its own.
     */
    fun getLastId(): ExecutableQuery<Long> = Query(1815315449, driver, "PasteDatabase.sq", "getLastId", "SELECT last_insert_rowid()") { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Column positions 0 to 12 must match the SELECT order in GetBatchPasteDataQuery. Columns read
     * without !! (3, 6, 10) are the nullable ones. If any other column holds NULL, the !! throws a
     * NullPointerException while mapping that row.
     */
    fun <T : Any> getBatchPasteData(
        id: Long,
        limit: Long,
        mapper: (
            id: Long,
            appInstanceId: String,
            favorite: Boolean,
            pasteAppearItem: String?,
            pasteCollection: String,
            pasteType: Long,
            source: String?,
            size: Long,
            hash: String,
            createTime: Long,
            pasteSearchContent: String?,
            pasteState: Long,
            remote: Boolean,
        ) -> T,
    ): Query<T> = GetBatchPasteDataQuery(id, limit) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6),
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getLong(9)!!,
            cursor.getString(10),
            cursor.getLong(11)!!,
            cursor.getBoolean(12)!!,
        )
    }

    /**
     * Has no pasteState filter, so rows marked -1 come back as well. To page through the whole
     * table, pass 0 first and then the largest id from each batch.
     */
    fun getBatchPasteData(
        id: Long,
        limit: Long,
    ): Query<PasteDataEntity> = getBatchPasteData(id, limit) { id_, appInstanceId, favorite, pasteAppearItem, pasteCollection, pasteType, source, size_, hash, createTime, pasteSearchContent, pasteState, remote ->
        PasteDataEntity(
            id_,
            appInstanceId,
            favorite,
            pasteAppearItem,
            pasteCollection,
            pasteType,
            source,
            size_,
            hash,
            createTime,
            pasteSearchContent,
            pasteState,
            remote,
        )
    }

    /**
     * Reads the same columns as getBatchPasteData and keeps the same position-to-parameter order.
     * The type filter and the favorite flag are applied in SQL by GetBatchExportPasteDataQuery.
     */
    fun <T : Any> getBatchExportPasteData(
        id: Long,
        types: Collection<Long>,
        onlyFavorite: Boolean,
        limit: Long,
        mapper: (
            id: Long,
            appInstanceId: String,
            favorite: Boolean,
            pasteAppearItem: String?,
            pasteCollection: String,
            pasteType: Long,
            source: String?,
            size: Long,
            hash: String,
            createTime: Long,
            pasteSearchContent: String?,
            pasteState: Long,
            remote: Boolean,
        ) -> T,
    ): Query<T> = GetBatchExportPasteDataQuery(id, types, onlyFavorite, limit) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6),
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getLong(9)!!,
            cursor.getString(10),
            cursor.getLong(11)!!,
            cursor.getBoolean(12)!!,
        )
    }

    /**
     * Pages forward by id like getBatchPasteData. Rows marked -1 are skipped, and only the listed
     * pasteType values are kept. Passing onlyFavorite as true narrows the result to favorite rows;
     * false applies no favorite filter.
     */
    fun getBatchExportPasteData(
        id: Long,
        types: Collection<Long>,
        onlyFavorite: Boolean,
        limit: Long,
    ): Query<PasteDataEntity> = getBatchExportPasteData(id, types, onlyFavorite, limit) { id_, appInstanceId, favorite, pasteAppearItem, pasteCollection, pasteType, source, size_, hash, createTime, pasteSearchContent, pasteState, remote ->
        PasteDataEntity(
            id_,
            appInstanceId,
            favorite,
            pasteAppearItem,
            pasteCollection,
            pasteType,
            source,
            size_,
            hash,
            createTime,
            pasteSearchContent,
            pasteState,
            remote,
        )
    }

    /**
     * Counts the rows that getBatchExportPasteData would page through with the same types and
     * onlyFavorite. The id cursor and the limit are ignored, so the count covers the whole table,
     * which makes it suitable as a progress total for an export.
     */
    fun getExportNum(
        types: Collection<Long>,
        onlyFavorite: Boolean,
    ): Query<Long> = GetExportNumQuery(types, onlyFavorite) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Looks up one row by primary key. The row is returned only if its pasteState is one of the
     * given states, so the query yields zero or one row.
     */
    fun <T : Any> getPasteData(
        id: Long,
        states: Collection<Long>,
        mapper: (
            id: Long,
            appInstanceId: String,
            favorite: Boolean,
            pasteAppearItem: String?,
            pasteCollection: String,
            pasteType: Long,
            source: String?,
            size: Long,
            hash: String,
            createTime: Long,
            pasteSearchContent: String?,
            pasteState: Long,
            remote: Boolean,
        ) -> T,
    ): Query<T> = GetPasteDataQuery(id, states) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6),
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getLong(9)!!,
            cursor.getString(10),
            cursor.getLong(11)!!,
            cursor.getBoolean(12)!!,
        )
    }

    /**
     * Passing listOf(-1L) as states finds a row only if it has been marked deleted. The caller
     * picks which states count as a match.
     */
    fun getPasteData(
        id: Long,
        states: Collection<Long>,
    ): Query<PasteDataEntity> = getPasteData(id, states) { id_, appInstanceId, favorite, pasteAppearItem, pasteCollection, pasteType, source, size_, hash, createTime, pasteSearchContent, pasteState, remote ->
        PasteDataEntity(
            id_,
            appInstanceId,
            favorite,
            pasteAppearItem,
            pasteCollection,
            pasteType,
            source,
            size_,
            hash,
            createTime,
            pasteSearchContent,
            pasteState,
            remote,
        )
    }

    /**
     * The parameter named value is the row limit, bound into LIMIT ? by
     * GetPasteDataListLimitQuery.
     */
    fun <T : Any> getPasteDataListLimit(
        `value`: Long,
        mapper: (
            id: Long,
            appInstanceId: String,
            favorite: Boolean,
            pasteAppearItem: String?,
            pasteCollection: String,
            pasteType: Long,
            source: String?,
            size: Long,
            hash: String,
            createTime: Long,
            pasteSearchContent: String?,
            pasteState: Long,
            remote: Boolean,
        ) -> T,
    ): Query<T> = GetPasteDataListLimitQuery(value) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6),
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getLong(9)!!,
            cursor.getString(10),
            cursor.getLong(11)!!,
            cursor.getBoolean(12)!!,
        )
    }

    /**
     * Returns up to value non-deleted rows, newest createTime first. When two rows share a
     * createTime, the one with the higher id comes first, which keeps the order stable.
     */
    fun getPasteDataListLimit(`value`: Long): Query<PasteDataEntity> = getPasteDataListLimit(value) { id, appInstanceId, favorite, pasteAppearItem, pasteCollection, pasteType, source, size_, hash, createTime, pasteSearchContent, pasteState, remote ->
        PasteDataEntity(
            id,
            appInstanceId,
            favorite,
            pasteAppearItem,
            pasteCollection,
            pasteType,
            source,
            size_,
            hash,
            createTime,
            pasteSearchContent,
            pasteState,
            remote,
        )
    }

    /**
     * Returns ids of non-favorite, non-deleted rows, ordered newest createTime first and capped at
     * value rows.
     */
    fun queryNoFavorite(`value`: Long): Query<Long> = QueryNoFavoriteQuery(value) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Returns ids of non-deleted rows created before cleanTime, oldest first, capped at limit. A
     * null pasteType matches every type; otherwise only that type is returned.
     */
    fun queryByCleanTime(
        cleanTime: Long,
        pasteType: Long?,
        limit: Long,
    ): Query<Long> = QueryByCleanTimeQuery(cleanTime, pasteType, limit) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * SUM over zero rows yields NULL in SQL, which is why the mapper takes Long? and column 0 is
     * read without !!. With no matching rows the mapper receives null rather than 0.
     */
    fun <T : Any> getSize(mapper: (SUM: Long?) -> T): Query<T> = Query(-1682808919, arrayOf("PasteDataEntity"), driver, "PasteDatabase.sq", "getSize", """
    |SELECT SUM(size) FROM PasteDataEntity
    |WHERE pasteState != -1
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getLong(0)
        )
    }

    /**
     * Wraps the nullable sum in GetSize. Callers must handle a null SUM for an empty or fully
     * deleted table.
     */
    fun getSize(): Query<GetSize> = getSize { SUM ->
        GetSize(
            SUM
        )
    }

    /**
     * Same as getSize but restricted to favorite = 1. It also yields null when there are no live
     * favorites.
     */
    fun <T : Any> getFavoriteSize(mapper: (SUM: Long?) -> T): Query<T> = Query(-1094105243, arrayOf("PasteDataEntity"), driver, "PasteDatabase.sq", "getFavoriteSize", """
    |SELECT SUM(size) FROM PasteDataEntity
    |WHERE favorite = 1 AND pasteState != -1
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getLong(0)
        )
    }

    fun getFavoriteSize(): Query<GetFavoriteSize> = getFavoriteSize { SUM ->
        GetFavoriteSize(
            SUM
        )
    }

    /**
     * MIN over zero rows is NULL, so the mapper can receive null when every row is marked -1 or
     * the table is empty.
     */
    fun <T : Any> getMinCreateTime(mapper: (MIN: Long?) -> T): Query<T> = Query(-944870605, arrayOf("PasteDataEntity"), driver, "PasteDatabase.sq", "getMinCreateTime", """
    |SELECT MIN(createTime) FROM PasteDataEntity
    |WHERE pasteState != -1
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getLong(0)
        )
    }

    fun getMinCreateTime(): Query<GetMinCreateTime> = getMinCreateTime { MIN ->
        GetMinCreateTime(
            MIN
        )
    }

    /**
     * Sums size for non-deleted rows with createTime strictly below time. With rows of size 10 and
     * 20 at createTime 5 and 9, time = 9 yields 10 and time = 10 yields 30.
     */
    fun <T : Any> getSizeByTimeLessThan(time: Long, mapper: (SUM: Long?) -> T): Query<T> = GetSizeByTimeLessThanQuery(time) { cursor ->
        mapper(
            cursor.getLong(0)
        )
    }

    fun getSizeByTimeLessThan(time: Long): Query<GetSizeByTimeLessThan> = getSizeByTimeLessThan(time) { SUM ->
        GetSizeByTimeLessThan(
            SUM
        )
    }

    /**
     * Returns ids of other non-deleted rows that have the same hash and pasteType and a createTime
     * strictly greater than the given one. The row whose id is passed is always excluded, so a row
     * never matches itself.
     */
    fun getSameHashPasteDataIds(
        hash: String,
        pasteType: Long,
        createTime: Long,
        id: Long,
    ): Query<Long> = GetSameHashPasteDataIdsQuery(hash, pasteType, createTime, id) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * All filter parameters except local, sort and number are nullable. A null means "do not
     * filter on this column" rather than "match NULL", because of the CASE WHEN ? IS NOT NULL
     * guards in SimpleSearchQuery.
     */
    fun <T : Any> simpleSearch(
        appInstanceId: String?,
        local: Boolean,
        favorite: Boolean?,
        pasteType: Long?,
        sort: Boolean,
        number: Long,
        mapper: (
            id: Long,
            appInstanceId: String,
            favorite: Boolean,
            pasteAppearItem: String?,
            pasteCollection: String,
            pasteType: Long,
            source: String?,
            size: Long,
            hash: String,
            createTime: Long,
            pasteSearchContent: String?,
            pasteState: Long,
            remote: Boolean,
        ) -> T,
    ): Query<T> = SimpleSearchQuery(appInstanceId, local, favorite, pasteType, sort, number) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6),
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getLong(9)!!,
            cursor.getString(10),
            cursor.getLong(11)!!,
            cursor.getBoolean(12)!!,
        )
    }

    /**
     * Unlike complexSearch, this query has no pasteState condition, so rows marked -1 can appear
     * in the result.
     */
    fun simpleSearch(
        appInstanceId: String?,
        local: Boolean,
        favorite: Boolean?,
        pasteType: Long?,
        sort: Boolean,
        number: Long,
    ): Query<PasteDataEntity> = simpleSearch(appInstanceId, local, favorite, pasteType, sort, number) { id, appInstanceId_, favorite_, pasteAppearItem, pasteCollection, pasteType_, source, size_, hash, createTime, pasteSearchContent, pasteState, remote ->
        PasteDataEntity(
            id,
            appInstanceId_,
            favorite_,
            pasteAppearItem,
            pasteCollection,
            pasteType_,
            source,
            size_,
            hash,
            createTime,
            pasteSearchContent,
            pasteState,
            remote,
        )
    }

    /**
     * searchQuery is bound as the right-hand side of an FTS MATCH, so it must follow the full-text
     * query syntax. A malformed expression makes the query fail when it executes.
     */
    fun <T : Any> complexSearch(
        searchQuery: String,
        appInstanceId: String?,
        local: Boolean,
        favorite: Boolean?,
        pasteType: Long?,
        sort: Boolean,
        number: Long,
        mapper: (
            id: Long,
            appInstanceId: String,
            favorite: Boolean,
            pasteAppearItem: String?,
            pasteCollection: String,
            pasteType: Long,
            source: String?,
            size: Long,
            hash: String,
            createTime: Long,
            pasteSearchContent: String?,
            pasteState: Long,
            remote: Boolean,
        ) -> T,
    ): Query<T> = ComplexSearchQuery(searchQuery, appInstanceId, local, favorite, pasteType, sort, number) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6),
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getLong(9)!!,
            cursor.getString(10),
            cursor.getLong(11)!!,
            cursor.getBoolean(12)!!,
        )
    }

    /**
     * The convenience overload; the trailing-underscore names avoid shadowing the outer parameters
     * of the same name.
     */
    fun complexSearch(
        searchQuery: String,
        appInstanceId: String?,
        local: Boolean,
        favorite: Boolean?,
        pasteType: Long?,
        sort: Boolean,
        number: Long,
    ): Query<PasteDataEntity> = complexSearch(searchQuery, appInstanceId, local, favorite, pasteType, sort, number) { id, appInstanceId_, favorite_, pasteAppearItem, pasteCollection, pasteType_, source, size_, hash, createTime, pasteSearchContent, pasteState, remote ->
        PasteDataEntity(
            id,
            appInstanceId_,
            favorite_,
            pasteAppearItem,
            pasteCollection,
            pasteType_,
            source,
            size_,
            hash,
            createTime,
            pasteSearchContent,
            pasteState,
            remote,
        )
    }

    /**
     * A null source selects rows whose source is NULL; a non-null source selects exact matches.
     * Rows marked -1 are excluded either way.
     */
    fun <T : Any> searchBySource(source: String?, mapper: (
        id: Long,
        appInstanceId: String,
        favorite: Boolean,
        pasteAppearItem: String?,
        pasteCollection: String,
        pasteType: Long,
        source: String?,
        size: Long,
        hash: String,
        createTime: Long,
        pasteSearchContent: String?,
        pasteState: Long,
        remote: Boolean,
    ) -> T): Query<T> = SearchBySourceQuery(source) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6),
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getLong(9)!!,
            cursor.getString(10),
            cursor.getLong(11)!!,
            cursor.getBoolean(12)!!,
        )
    }

    /**
     * Returns every matching row with no ordering and no limit.
     */
    fun searchBySource(source: String?): Query<PasteDataEntity> = searchBySource(source) { id, appInstanceId, favorite, pasteAppearItem, pasteCollection, pasteType, source_, size_, hash, createTime, pasteSearchContent, pasteState, remote ->
        PasteDataEntity(
            id,
            appInstanceId,
            favorite,
            pasteAppearItem,
            pasteCollection,
            pasteType,
            source_,
            size_,
            hash,
            createTime,
            pasteSearchContent,
            pasteState,
            remote,
        )
    }

    /**
     * An exact-equality lookup on pasteSearchContent within one pasteType, not a full-text match.
     * A null content matches rows whose content is NULL.
     */
    fun <T : Any> searchByAllMatch(pasteType: Long, pasteSearchContent: String?, mapper: (
        id: Long,
        appInstanceId: String,
        favorite: Boolean,
        pasteAppearItem: String?,
        pasteCollection: String,
        pasteType: Long,
        source: String?,
        size: Long,
        hash: String,
        createTime: Long,
        pasteSearchContent: String?,
        pasteState: Long,
        remote: Boolean,
    ) -> T): Query<T> = SearchByAllMatchQuery(pasteType, pasteSearchContent) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6),
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getLong(9)!!,
            cursor.getString(10),
            cursor.getLong(11)!!,
            cursor.getBoolean(12)!!,
        )
    }

    /**
     * Returns every matching non-deleted row, with no ordering or limit.
     */
    fun searchByAllMatch(pasteType: Long, pasteSearchContent: String?): Query<PasteDataEntity> = searchByAllMatch(pasteType, pasteSearchContent) { id, appInstanceId, favorite, pasteAppearItem, pasteCollection, pasteType_, source, size_, hash, createTime, pasteSearchContent_, pasteState, remote ->
        PasteDataEntity(
            id,
            appInstanceId,
            favorite,
            pasteAppearItem,
            pasteCollection,
            pasteType_,
            source,
            size_,
            hash,
            createTime,
            pasteSearchContent_,
            pasteState,
            remote,
        )
    }

    /**
     * changes() reports how many rows the most recent INSERT, UPDATE or DELETE on this connection
     * affected. To get the count for a given write, run it right after that write on the same
     * driver.
     */
    fun change(): ExecutableQuery<Long> = Query(1911639614, driver, "PasteDatabase.sq", "change", "SELECT changes() AS changes") { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * The id is left out of the column list, so SQLite assigns it. Read it with getLastId
     * afterwards.
     */
    fun createPasteDataEntity(
        appInstanceId: String,
        favorite: Boolean,
        pasteAppearItem: String?,
        pasteCollection: String,
        pasteType: Long,
        source: String?,
        size: Long,
        hash: String,
        createTime: Long,
        pasteSearchContent: String?,
        pasteState: Long,
        remote: Boolean,
    ) {
        // The number of placeholders (12) must equal the count passed here and the bind indexes 0
        // to 11, in the same order as the column list.
        driver.execute(1962413622, """
            |INSERT INTO PasteDataEntity(appInstanceId, favorite, pasteAppearItem, pasteCollection, pasteType, source, size, hash, createTime, pasteSearchContent, pasteState, remote)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
            bindString(0, appInstanceId)
            bindBoolean(1, favorite)
            bindString(2, pasteAppearItem)
            bindString(3, pasteCollection)
            bindLong(4, pasteType)
            bindString(5, source)
            bindLong(6, size)
            bindString(7, hash)
            bindLong(8, createTime)
            bindString(9, pasteSearchContent)
            bindLong(10, pasteState)
            bindBoolean(11, remote)
        }
        // The identifier matches the one given to execute. Emitting both table names wakes
        // listeners on PasteDataEntity and on PasteDataEntityFts, which is what complexSearch
        // listens to.
        notifyQueries(1962413622) { emit ->
            emit("PasteDataEntity")
            emit("PasteDataEntityFts")
        }
    }

    /**
     * Updating an id that does not exist changes no rows and raises no error. Use change() to tell
     * the two cases apart.
     */
    fun updateFavorite(favorite: Boolean, id: Long) {
        driver.execute(984963603, """UPDATE PasteDataEntity SET favorite = ? WHERE id = ?""", 2) {
            bindBoolean(0, favorite)
            bindLong(1, id)
        }
        notifyQueries(984963603) { emit ->
            emit("PasteDataEntity")
            emit("PasteDataEntityFts")
        }
    }

    /**
     * A soft delete: the rows stay in the table with pasteState -1, and most reads here then skip
     * them. deletePasteData removes rows physically.
     */
    fun markDeletePasteData(ids: Collection<Long>) {
        // Builds one placeholder per id, so the SQL text depends on ids.size. That is why execute
        // below gets null instead of a fixed identifier.
        val idsIndexes = createArguments(count = ids.size)
        // Each id is bound at its position in iteration order. Duplicate ids only repeat a
        // placeholder and update the row once.
        driver.execute(null, """
        |UPDATE PasteDataEntity
        |SET pasteState = -1
        |WHERE id IN $idsIndexes
        """.trimMargin(), ids.size) {ids.forEachIndexed { index, id ->
                bindLong(index, id)
            }}
        // Notifies under its own identifier even though the statement ran with null, so listeners
        // still re-run after the update.
        notifyQueries(483149079) { emit ->
            emit("PasteDataEntity")
            emit("PasteDataEntityFts")
        }
    }

    /**
     * Removes the rows outright, with no way back, unlike markDeletePasteData. It also notifies
     * the Fts table so full-text results refresh.
     */
    fun deletePasteData(ids: Collection<Long>) {
        val idsIndexes = createArguments(count = ids.size)
        // The placeholder list varies with the id count, the same as in markDeletePasteData, so no
        // fixed identifier is used.
        driver.execute(null, """
        |DELETE FROM PasteDataEntity
        |WHERE id IN $idsIndexes
        """.trimMargin(), ids.size) {ids.forEachIndexed { index, id ->
                bindLong(index, id)
            }}
        notifyQueries(913608868) { emit ->
            emit("PasteDataEntity")
            emit("PasteDataEntityFts")
        }
    }

    /**
     * Sets any pasteState value, including -1. Setting -1 has the same effect on reads as
     * markDeletePasteData for a single id.
     */
    fun updatePasteDataState(state: Long, id: Long) {
        driver.execute(1499656427, """
            |UPDATE PasteDataEntity
            |SET pasteState = ?
            |WHERE id = ?
        """.trimMargin(), 2) {
            bindLong(0, state)
            bindLong(1, id)
        }
        notifyQueries(1499656427) { emit ->
            emit("PasteDataEntity")
            emit("PasteDataEntityFts")
        }
    }

    /**
     * Changing createTime moves the row within every query ordered by createTime, and changes
     * which rows queryByCleanTime and getSizeByTimeLessThan include.
     */
    fun updateCreateTime(time: Long, id: Long) {
        driver.execute(-1760700256, """
            |UPDATE PasteDataEntity
            |SET createTime = ?
            |WHERE id = ?
        """.trimMargin(), 2) {
            bindLong(0, time)
            bindLong(1, id)
        }
        notifyQueries(-1760700256) { emit ->
            emit("PasteDataEntity")
            emit("PasteDataEntityFts")
        }
    }

    /**
     * Unlike the other updates, size is adjusted relative to its current value, not replaced. The
     * hash and the two content columns are overwritten.
     */
    fun updatePasteAppearItem(
        pasteAppearItem: String?,
        pasteSearchContent: String?,
        addedSize: Long,
        hash: String,
        id: Long,
    ) {
        // size = size + ? applies the change in SQL, so the current value is not read first. A
        // stored size of 100 with addedSize 25 becomes 125, and with addedSize -25 it becomes 75.
        driver.execute(-235776796, """
            |UPDATE PasteDataEntity
            |SET pasteAppearItem = ?,
            |    pasteSearchContent = ?,
            |    size = size + ?,
            |    hash = ?
            |WHERE id = ?
        """.trimMargin(), 5) {
            bindString(0, pasteAppearItem)
            bindString(1, pasteSearchContent)
            bindLong(2, addedSize)
            bindString(3, hash)
            bindLong(4, id)
        }
        notifyQueries(-235776796) { emit ->
            emit("PasteDataEntity")
            emit("PasteDataEntityFts")
        }
    }

    /**
     * Replaces content, type, size and hash, and sets pasteState to 1 in the same statement. The
     * state change and the new data therefore land together.
     */
    fun updatePasteDataToLoaded(
        pasteAppearItem: String?,
        pasteCollection: String,
        pasteType: Long,
        pasteSearchContent: String?,
        size: Long,
        hash: String,
        id: Long,
    ) {
        driver.execute(1009213382, """
            |UPDATE PasteDataEntity
            |SET pasteAppearItem = ?,
            |    pasteCollection = ?,
            |    pasteState = 1,
            |    pasteType = ?,
            |    pasteSearchContent = ?,
            |    size = ?,
            |    hash = ?
            |WHERE id = ?
        """.trimMargin(), 7) {
            bindString(0, pasteAppearItem)
            bindString(1, pasteCollection)
            bindLong(2, pasteType)
            bindString(3, pasteSearchContent)
            bindLong(4, size)
            bindString(5, hash)
            bindLong(6, id)
        }
        notifyQueries(1009213382) { emit ->
            emit("PasteDataEntity")
            emit("PasteDataEntityFts")
        }
    }

    /**
     * Updates only the content columns and the search text. size, hash, pasteType and pasteState
     * keep their current values.
     */
    fun updateRemotePasteDataWithFile(
        pasteAppearItem: String?,
        pasteCollection: String,
        pasteSearchContent: String?,
        id: Long,
    ) {
        driver.execute(687550050, """
            |UPDATE PasteDataEntity
            |SET pasteAppearItem = ?,
            |    pasteCollection = ?,
            |    pasteSearchContent = ?
            |WHERE id = ?
        """.trimMargin(), 4) {
            bindString(0, pasteAppearItem)
            bindString(1, pasteCollection)
            bindString(2, pasteSearchContent)
            bindLong(3, id)
        }
        notifyQueries(687550050) { emit ->
            emit("PasteDataEntity")
            emit("PasteDataEntityFts")
        }
    }

    /**
     * The constructor arguments are kept as properties so that every re-execution triggered by a
     * table change binds the same values again. The listener is registered only on
     * PasteDataEntity.
     */
    private inner class GetBatchPasteDataQuery<out T : Any>(
        public val id: Long,
        public val limit: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * Keyset paging: id > ? with ORDER BY id ASC returns the next limit rows after the given
         * id. For example, id 40 with limit 3 yields the next three ids above 40.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(22337643, """
        |SELECT PasteDataEntity.id, PasteDataEntity.appInstanceId, PasteDataEntity.favorite, PasteDataEntity.pasteAppearItem, PasteDataEntity.pasteCollection, PasteDataEntity.pasteType, PasteDataEntity.source, PasteDataEntity.size, PasteDataEntity.hash, PasteDataEntity.createTime, PasteDataEntity.pasteSearchContent, PasteDataEntity.pasteState, PasteDataEntity.remote FROM PasteDataEntity
        |WHERE id > ?
        |ORDER BY id ASC
        |LIMIT ?
        """.trimMargin(), mapper, 2) {
            bindLong(0, id)
            bindLong(1, limit)
        }

        override fun toString(): String = "PasteDatabase.sq:getBatchPasteData"
    }

    /**
     * The types collection is kept so that the placeholder list is rebuilt from its current size
     * each time the query runs.
     */
    private inner class GetBatchExportPasteDataQuery<out T : Any>(
        public val id: Long,
        public val types: Collection<Long>,
        public val onlyFavorite: Boolean,
        public val limit: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * The bind layout depends on types.size. With types [2, 5]: id binds at 0, the types at 1
         * and 2, onlyFavorite at 3 and limit at 4, for a total of 3 + 2 = 5.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
            val typesIndexes = createArguments(count = types.size)
            return driver.executeQuery(null, """
          |SELECT PasteDataEntity.id, PasteDataEntity.appInstanceId, PasteDataEntity.favorite, PasteDataEntity.pasteAppearItem, PasteDataEntity.pasteCollection, PasteDataEntity.pasteType, PasteDataEntity.source, PasteDataEntity.size, PasteDataEntity.hash, PasteDataEntity.createTime, PasteDataEntity.pasteSearchContent, PasteDataEntity.pasteState, PasteDataEntity.remote FROM PasteDataEntity
          |WHERE id > ? AND
          |pasteState != -1 AND
          |pasteType IN $typesIndexes AND
          |CASE WHEN ? THEN favorite = 1 ELSE TRUE END
          |ORDER BY id ASC
          |LIMIT ?
          """.trimMargin(), mapper, 3 + types.size) {
                // The types are placed from index 1 because index 0 holds the id for id > ?.
                bindLong(0, id)
                types.forEachIndexed { index, types_ ->
                    bindLong(index + 1, types_)
                }
                // The two trailing positions are computed from types.size, so a change in the
                // number of types shifts them automatically.
                bindBoolean(types.size + 1, onlyFavorite)
                bindLong(types.size + 2, limit)
            }
        }

        override fun toString(): String = "PasteDatabase.sq:getBatchExportPasteData"
    }

    /**
     * Shares the type and favorite filter with GetBatchExportPasteDataQuery but has no id or limit
     * parameters.
     */
    private inner class GetExportNumQuery<out T : Any>(
        public val types: Collection<Long>,
        public val onlyFavorite: Boolean,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * There is no leading id parameter here, so the types bind from index 0 and onlyFavorite
         * at types.size. The total is 1 + types.size.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
            val typesIndexes = createArguments(count = types.size)
            return driver.executeQuery(null, """
          |SELECT count(*) FROM PasteDataEntity
          |WHERE pasteState != -1 AND
          |pasteType IN $typesIndexes AND
          |CASE WHEN ? THEN favorite = 1 ELSE TRUE END
          """.trimMargin(), mapper, 1 + types.size) {
                types.forEachIndexed { index, types_ ->
                    bindLong(index, types_)
                }
                // When true, CASE WHEN ? makes the condition favorite = 1; when false, the CASE
                // yields TRUE and every favorite value passes.
                bindBoolean(types.size, onlyFavorite)
            }
        }

        override fun toString(): String = "PasteDatabase.sq:getExportNum"
    }

    /**
     * Filters by primary key and a set of allowed states. The SQL text varies with states.size.
     */
    private inner class GetPasteDataQuery<out T : Any>(
        public val id: Long,
        public val states: Collection<Long>,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * With states [0, 1], id binds at 0 and the states at 1 and 2, which matches the 1 +
         * states.size count.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
            val statesIndexes = createArguments(count = states.size)
            return driver.executeQuery(null, """SELECT PasteDataEntity.id, PasteDataEntity.appInstanceId, PasteDataEntity.favorite, PasteDataEntity.pasteAppearItem, PasteDataEntity.pasteCollection, PasteDataEntity.pasteType, PasteDataEntity.source, PasteDataEntity.size, PasteDataEntity.hash, PasteDataEntity.createTime, PasteDataEntity.pasteSearchContent, PasteDataEntity.pasteState, PasteDataEntity.remote FROM PasteDataEntity WHERE id = ? AND pasteState IN $statesIndexes""", mapper, 1 + states.size) {
                bindLong(0, id)
                states.forEachIndexed { index, states_ ->
                    bindLong(index + 1, states_)
                }
            }
        }

        override fun toString(): String = "PasteDatabase.sq:getPasteData"
    }

    /**
     * The value property is the LIMIT bound at index 0.
     */
    private inner class GetPasteDataListLimitQuery<out T : Any>(
        public val value: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * The id DESC tiebreak makes the order deterministic when rows share a createTime.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-690938104, """SELECT PasteDataEntity.id, PasteDataEntity.appInstanceId, PasteDataEntity.favorite, PasteDataEntity.pasteAppearItem, PasteDataEntity.pasteCollection, PasteDataEntity.pasteType, PasteDataEntity.source, PasteDataEntity.size, PasteDataEntity.hash, PasteDataEntity.createTime, PasteDataEntity.pasteSearchContent, PasteDataEntity.pasteState, PasteDataEntity.remote FROM PasteDataEntity WHERE pasteState != -1 ORDER BY createTime DESC, id DESC LIMIT ?""", mapper, 1) {
            bindLong(0, value)
        }

        override fun toString(): String = "PasteDatabase.sq:getPasteDataListLimit"
    }

    /**
     * Listens on PasteDataEntity so that the returned ids refresh after any write to the table.
     */
    private inner class QueryNoFavoriteQuery<out T : Any>(
        public val value: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * Only createTime is in the ORDER BY, so the order among rows with equal createTime is
         * left to SQLite.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(69814935, """SELECT id FROM PasteDataEntity
        |WHERE favorite = 0 AND pasteState != -1
        |ORDER BY createTime DESC
        |LIMIT ?""".trimMargin(), mapper, 1) {
            bindLong(0, value)
        }

        override fun toString(): String = "PasteDatabase.sq:queryNoFavorite"
    }

    /**
     * The pasteType property decides both the SQL text and the bound values. With null it produces
     * the IS form; otherwise it produces =.
     */
    private inner class QueryByCleanTimeQuery<out T : Any>(
        public val cleanTime: Long,
        public val pasteType: Long?,
        public val limit: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * With a null pasteType the clause becomes NULL IS NULL OR pasteType IS NULL. The first
         * part is true, so no type filter applies. With 3 it becomes 3 IS NULL OR pasteType = 3,
         * which keeps only type 3.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
        |SELECT id
        |FROM PasteDataEntity
        |WHERE createTime < ?
        |  AND pasteState != -1
        |  AND (? IS NULL OR pasteType ${ if (pasteType == null) "IS" else "=" } ?)
        |ORDER BY createTime ASC
        |LIMIT ?
        """.trimMargin(), mapper, 4) {
            bindLong(0, cleanTime)
            // The same pasteType is bound twice, once for the IS NULL test and once for the
            // comparison, which is why four values are bound for the four placeholders.
            bindLong(1, pasteType)
            bindLong(2, pasteType)
            bindLong(3, limit)
        }

        override fun toString(): String = "PasteDatabase.sq:queryByCleanTime"
    }

    /**
     * The time property is the exclusive upper bound on createTime.
     */
    private inner class GetSizeByTimeLessThanQuery<out T : Any>(
        public val time: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * The result is nullable for the same reason as getSize: SUM of no rows is NULL.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1940246841, """SELECT SUM(size) FROM PasteDataEntity
        |WHERE createTime < ? AND pasteState != -1""".trimMargin(), mapper, 1) {
            bindLong(0, time)
        }

        override fun toString(): String = "PasteDatabase.sq:getSizeByTimeLessThan"
    }

    /**
     * Keeps all four values so that re-runs bind them again in the order the SQL expects: hash,
     * pasteType, createTime, id.
     */
    private inner class GetSameHashPasteDataIdsQuery<out T : Any>(
        public val hash: String,
        public val pasteType: Long,
        public val createTime: Long,
        public val id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * Uses plain equality on hash and pasteType, so both must be non-null, as their Kotlin
         * types already require.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(616705271, """SELECT id FROM PasteDataEntity
        |WHERE hash = ? AND pasteType = ? AND pasteState != -1 AND createTime > ? AND id != ?""".trimMargin(), mapper, 4) {
            bindString(0, hash)
            bindLong(1, pasteType)
            bindLong(2, createTime)
            bindLong(3, id)
        }

        override fun toString(): String = "PasteDatabase.sq:getSameHashPasteDataIds"
    }

    /**
     * The same query shape as ComplexSearchQuery but without the FTS join or the pasteState
     * condition, using ten placeholders instead of eleven.
     */
    private inner class SimpleSearchQuery<out T : Any>(
        public val appInstanceId: String?,
        public val local: Boolean,
        public val favorite: Boolean?,
        public val pasteType: Long?,
        public val sort: Boolean,
        public val number: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * = NULL is never true in SQL, so the operator switches to IS or IS NOT when a value is
         * null. The outer CASE WHEN ? IS NOT NULL already skips the filter in that case. sort true
         * orders newest first; false sorts on -createTime, which puts the oldest first.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
        |SELECT PasteDataEntity.id, PasteDataEntity.appInstanceId, PasteDataEntity.favorite, PasteDataEntity.pasteAppearItem, PasteDataEntity.pasteCollection, PasteDataEntity.pasteType, PasteDataEntity.source, PasteDataEntity.size, PasteDataEntity.hash, PasteDataEntity.createTime, PasteDataEntity.pasteSearchContent, PasteDataEntity.pasteState, PasteDataEntity.remote FROM PasteDataEntity
        |WHERE
        |    CASE WHEN ? IS NOT NULL
        |        THEN CASE WHEN ?
        |            THEN appInstanceId ${ if (appInstanceId == null) "IS" else "=" } ?
        |            ELSE appInstanceId ${ if (appInstanceId == null) "IS NOT" else "!=" } ?
        |        END
        |            ELSE TRUE
        |        END AND
        |        CASE WHEN ? IS NOT NULL
        |          THEN favorite ${ if (favorite == null) "IS" else "=" } ?
        |          ELSE TRUE
        |        END AND
        |        CASE WHEN ? IS NOT NULL
        |          THEN pasteType ${ if (pasteType == null) "IS" else "=" } ?
        |          ELSE TRUE
        |        END
        |    ORDER BY CASE WHEN ? THEN createTime ELSE -createTime END DESC
        |    LIMIT ?
        """.trimMargin(), mapper, 10) {
            // Each nullable filter is bound twice, once for the IS NOT NULL guard and once for the
            // comparison. appInstanceId is bound a second time for the != branch as well. Example:
            // appInstanceId "a" with local false keeps the rows whose appInstanceId != "a".
            bindString(0, appInstanceId)
            bindBoolean(1, local)
            bindString(2, appInstanceId)
            bindString(3, appInstanceId)
            bindBoolean(4, favorite)
            bindBoolean(5, favorite)
            bindLong(6, pasteType)
            bindLong(7, pasteType)
            // Index 8 selects the sort direction, and index 9 caps the number of rows returned.
            bindBoolean(8, sort)
            bindLong(9, number)
        }

        override fun toString(): String = "PasteDatabase.sq:simpleSearch"
    }

    /**
     * Holds the full-text query together with the same filters as SimpleSearchQuery. Results
     * exclude rows marked -1.
     */
    private inner class ComplexSearchQuery<out T : Any>(
        public val searchQuery: String,
        public val appInstanceId: String?,
        public val local: Boolean,
        public val favorite: Boolean?,
        public val pasteType: Long?,
        public val sort: Boolean,
        public val number: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Listens on both tables because the result depends on the FTS index as well as the base
         * rows. The write methods emit both names, so either kind of change re-runs this query.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", "PasteDataEntityFts", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", "PasteDataEntityFts", listener = listener)
        }

        /**
         * The join on rowid pairs each FTS entry with the PasteDataEntity row of the same id.
         * MATCH keeps only indexed rows that satisfy searchQuery, and the remaining filters and
         * sort work as in simpleSearch.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT PasteDataEntity.id, PasteDataEntity.appInstanceId, PasteDataEntity.favorite, PasteDataEntity.pasteAppearItem, PasteDataEntity.pasteCollection, PasteDataEntity.pasteType, PasteDataEntity.source, PasteDataEntity.size, PasteDataEntity.hash, PasteDataEntity.createTime, PasteDataEntity.pasteSearchContent, PasteDataEntity.pasteState, PasteDataEntity.remote
    |    FROM PasteDataEntity
    |    JOIN PasteDataEntityFts ON PasteDataEntity.id = PasteDataEntityFts.rowid
    |    WHERE
    |        pasteState != -1 AND
    |        PasteDataEntityFts MATCH (?) AND
    |        CASE WHEN ? IS NOT NULL
    |            THEN CASE WHEN ?
    |                THEN appInstanceId ${ if (appInstanceId == null) "IS" else "=" } ?
    |                ELSE appInstanceId ${ if (appInstanceId == null) "IS NOT" else "!=" } ?
    |            END
    |            ELSE TRUE
    |        END AND
    |        CASE WHEN ? IS NOT NULL
    |            THEN favorite ${ if (favorite == null) "IS" else "=" } ?
    |            ELSE TRUE
    |        END AND
    |        CASE WHEN ? IS NOT NULL
    |            THEN pasteType ${ if (pasteType == null) "IS" else "=" } ?
    |            ELSE TRUE
    |        END
    |    ORDER BY CASE WHEN ? THEN createTime ELSE -createTime END DESC
    |    LIMIT ?
    """.trimMargin(), mapper, 11) {
            // Every other index is shifted by one compared with simpleSearch, because searchQuery
            // takes position 0.
            bindString(0, searchQuery)
            bindString(1, appInstanceId)
            bindBoolean(2, local)
            bindString(3, appInstanceId)
            bindString(4, appInstanceId)
            bindBoolean(5, favorite)
            bindBoolean(6, favorite)
            bindLong(7, pasteType)
            bindLong(8, pasteType)
            bindBoolean(9, sort)
            bindLong(10, number)
        }

        override fun toString(): String = "PasteDatabase.sq:complexSearch"
    }

    /**
     * source can be null, and the SQL text is chosen from it when the query runs.
     */
    private inner class SearchBySourceQuery<out T : Any>(
        public val source: String?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * The IS or = choice lets a null source match rows with NULL source, which = NULL never
         * would.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
        |SELECT PasteDataEntity.id, PasteDataEntity.appInstanceId, PasteDataEntity.favorite, PasteDataEntity.pasteAppearItem, PasteDataEntity.pasteCollection, PasteDataEntity.pasteType, PasteDataEntity.source, PasteDataEntity.size, PasteDataEntity.hash, PasteDataEntity.createTime, PasteDataEntity.pasteSearchContent, PasteDataEntity.pasteState, PasteDataEntity.remote
        |FROM PasteDataEntity
        |WHERE
        |    pasteState != -1 AND
        |    source ${ if (source == null) "IS" else "=" } ?
        """.trimMargin(), mapper, 1) {
            bindString(0, source)
        }

        override fun toString(): String = "PasteDatabase.sq:searchBySource"
    }

    /**
     * pasteType always binds with =, since it is non-null. Only pasteSearchContent switches
     * between IS and =.
     */
    private inner class SearchByAllMatchQuery<out T : Any>(
        public val pasteType: Long,
        public val pasteSearchContent: String?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("PasteDataEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("PasteDataEntity", listener = listener)
        }

        /**
         * Returns every non-deleted row of the given type whose search content equals the argument
         * exactly, or is NULL when the argument is null.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
        |SELECT PasteDataEntity.id, PasteDataEntity.appInstanceId, PasteDataEntity.favorite, PasteDataEntity.pasteAppearItem, PasteDataEntity.pasteCollection, PasteDataEntity.pasteType, PasteDataEntity.source, PasteDataEntity.size, PasteDataEntity.hash, PasteDataEntity.createTime, PasteDataEntity.pasteSearchContent, PasteDataEntity.pasteState, PasteDataEntity.remote
        |FROM PasteDataEntity
        |WHERE
        |    pasteState != -1 AND
        |    pasteType = ? AND
        |    pasteSearchContent ${ if (pasteSearchContent == null) "IS" else "=" } ?
        """.trimMargin(), mapper, 2) {
            bindLong(0, pasteType)
            bindString(1, pasteSearchContent)
        }

        override fun toString(): String = "PasteDatabase.sq:searchByAllMatch"
    }
}
