package com.mirivia.db.paste

import com.mirivia.Database
import com.mirivia.paste.PasteData
import com.mirivia.paste.PasteState
import com.mirivia.paste.PasteType
import com.mirivia.paste.item.PasteItem
import com.mirivia.utils.ioDispatcher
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
            database.transactionWithResult {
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
            pasteDatabaseQueries.markDeletePasteData(listOf(id))
        }

    /**
     * Pastes not marked deleted, of every type.
     */
    suspend fun getPasteCount(): Long =
        withContext(ioDispatcher) {
            pasteDatabaseQueries.getExportNum(PasteType.TYPES.map { it.type.toLong() }, false).executeAsOne()
        }

    /**
     * Total size of the pastes not marked deleted; 0 when there are none.
     */
    suspend fun getSize(): Long =
        withContext(ioDispatcher) {
            pasteDatabaseQueries.getSize().executeAsOne().SUM ?: 0L
        }
}
