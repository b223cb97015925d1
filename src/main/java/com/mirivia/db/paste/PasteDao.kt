/*
 * Maps paste history between PasteData and the paste tables. Writes encode the shown item and the
 * collection to JSON through PasteData's helpers, and reads turn rows back into PasteData.
 * Lookups, counts and searches leave out pastes in the DELETED state, and the search flow
 * re-queries whenever the table changes.
 */
package com.mirivia.db.paste

import app.cash.sqldelight.coroutines.asFlow
import com.mirivia.Database
import com.mirivia.paste.PasteData
import com.mirivia.paste.PasteState
import com.mirivia.paste.PasteType
import com.mirivia.paste.item.PasteItem
import com.mirivia.utils.ioDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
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
     * Inserts [pasteData] and returns the id the table gave it; the insert and the id read share
     * one transaction, so they share a connection.
     */
    suspend fun createPasteData(pasteData: PasteData): Long =
        withContext(ioDispatcher) {
            // transactionWithResult returns the block's last value, here the new id.
            database.transactionWithResult {
                // pasteType is stored as a Long, and a null pasteAppearItem is stored as a null
                // column.
                pasteDatabaseQueries.createPasteDataEntity(
                    appInstanceId = pasteData.appInstanceId,
                    favorite = pasteData.favorite,
                    pasteAppearItem = PasteData.encodePasteItem(pasteData.pasteAppearItem),
                    pasteCollection = PasteData.encodePasteCollection(pasteData.pasteCollection),
                    pasteType = pasteData.pasteType.toLong(),
                    source = pasteData.source,
                    size = pasteData.size,
                    hash = pasteData.hash,
                    createTime = pasteData.createTime,
                    pasteSearchContent = pasteData.pasteSearchContent,
                    pasteState = pasteData.pasteState,
                    remote = pasteData.remote,
                )
                pasteDatabaseQueries.getLastId().executeAsOne()
            }
        }

    /**
     * The paste with [id], or null when there is none or it is marked deleted.
     */
    suspend fun getNoDeletePasteData(id: Long): PasteData? =
        withContext(ioDispatcher) {
            // Filters by state in the query: only LOADING and LOADED rows match, so any other
            // state, DELETED included, misses.
            pasteDatabaseQueries
                .getPasteData(id, listOf(PasteState.LOADING, PasteState.LOADED), GetNoDeletePasteData1(PasteData))
                .executeAsOneOrNull()
        }

    /**
     * Makes [pasteItems] the paste's content: the first item is the one shown and searched, and the
     * size and hash are those of the whole content. The paste is LOADED afterwards.
     */
    suspend fun updatePasteDataToLoaded(
        id: Long,
        pasteType: Int,
        pasteItems: List<PasteItem>,
        pasteSearchContent: String?,
        size: Long,
        hash: String,
    ) {
        withContext(ioDispatcher) {
            // An empty pasteItems stores a null shown item and the collection "[]".
            pasteDatabaseQueries.updatePasteDataToLoaded(
                pasteAppearItem = PasteData.encodePasteItem(pasteItems.firstOrNull()),
                pasteCollection = PasteData.encodePasteCollection(pasteItems),
                pasteType = pasteType.toLong(),
                pasteSearchContent = pasteSearchContent,
                size = size,
                hash = hash,
                id = id,
            )
        }
    }

    /**
     * Soft delete: the paste leaves every list, count and search but keeps its row.
     */
    suspend fun markDeletePasteData(id: Long) =
        withContext(ioDispatcher) {
            // The query takes a list of ids; this call passes just the one.
            pasteDatabaseQueries.markDeletePasteData(listOf(id))
        }

    /**
     * Pastes not marked deleted, of every type.
     */
    suspend fun getPasteCount(): Long =
        withContext(ioDispatcher) {
            // Counts over every type listed in PasteType.TYPES, so a type outside that list is not
            // counted.
            pasteDatabaseQueries.getExportNum(PasteType.TYPES.map { it.type.toLong() }, false).executeAsOne()
        }

    /**
     * Total size of the pastes not marked deleted; 0 when there are none.
     */
    suspend fun getSize(): Long =
        withContext(ioDispatcher) {
            // SQL SUM over no rows gives NULL, which becomes 0 here.
            pasteDatabaseQueries.getSize().executeAsOne().SUM ?: 0L
        }

    /**
     * The newest pastes not marked deleted, at most [limit], as a flow that runs its query again
     * whenever the paste table changes. A blank [searchText] lists the history, kept to
     * [pasteType] when set; otherwise the full-text table must hold every word of the text as the
     * start of a word.
     */
    fun searchPasteDataFlow(
        searchText: String,
        pasteType: PasteType?,
        limit: Long,
    ): Flow<List<PasteData>> {
        // Example: "  foo bar " splits to foo and bar and gives "foo"* "bar"*; a blank text gives
        // null and falls through to the other branches.
        val matchQuery = ftsMatchQuery(searchText)
        // Each branch yields a Query whose asFlow emits on every table change. The rows are then
        // mapped to lists and DELETED pastes dropped. Because that filter runs after the limit, a
        // list can hold fewer than limit pastes.
        val query =
            when {
                // Full-text branch, taken whenever the text holds a word, whatever pasteType is.
                matchQuery != null ->
                    pasteDatabaseQueries.complexSearch(
                        matchQuery, null, true, null, pasteType?.type?.toLong(), true, limit, CreateSearchPasteQuery3(PasteData),
                    )
                // Blank text with a type uses simpleSearch; blank text without a type lists the
                // newest pastes through getPasteDataListLimit.
                pasteType != null ->
                    pasteDatabaseQueries.simpleSearch(
                        null, true, null, pasteType.type.toLong(), true, limit, CreateSearchPasteQuery2(PasteData),
                    )
                else -> pasteDatabaseQueries.getPasteDataListLimit(limit, GetPasteDataFlow1(PasteData))
            }
        // simpleSearch has no pasteState filter of its own.
        return PasteDataQueryFlowToListFlow(query.asFlow())
            .map { pastes -> pastes.filter { it.pasteState != PasteState.DELETED } }
            .flowOn(ioDispatcher)
    }

    /**
     * Each word of [text] as a quoted prefix phrase (`"ab"* "cd"*`): quoted, with inner quotes
     * doubled, FTS5's syntax characters stay plain text, so nothing typed makes the query fail.
     * Null when the text holds no word.
     */
    private fun ftsMatchQuery(text: String): String? =
        text
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(" ") { "\"" + it.replace("\"", "\"\"") + "\"*" }
}
