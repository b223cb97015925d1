/*
 * Manages tags and their pins to pastes. Multi-step writes each run in one transaction, so a new
 * tag's sort order and id read, or a tag's removal with its pins, happen together.
 */
package com.mirivia.db.paste

import com.mirivia.Database
import com.mirivia.db.TagEntity
import com.mirivia.utils.ioDispatcher
import kotlinx.coroutines.withContext

/**
 * Tags and the pins that tie them to pastes. All operations run on ioDispatcher via withContext.
 */
class PasteTagDao(
    private val database: Database,
) {
    private val tagDatabaseQueries = database.tagDatabaseQueries

    /** In sort order. */
    suspend fun getAllTags(): List<TagEntity> =
        withContext(ioDispatcher) {
            tagDatabaseQueries.getAllTags().executeAsList()
        }

    /**
     * Creates a tag after every existing one in sort order and returns its id.
     */
    suspend fun createPasteTag(
        name: String,
        color: Long,
    ): Long =
        withContext(ioDispatcher) {
            database.transactionWithResult {
                // New tags go last: if the highest sortOrder is 3, this one gets 4.
                val sortOrder = tagDatabaseQueries.maxSortOrder().executeAsOne() + 1
                tagDatabaseQueries.createTag(name, color, sortOrder)
                // Read in the same transaction right after the insert, so the id is the one just
                // created.
                tagDatabaseQueries.getLastId().executeAsOne()
            }
        }

    /**
     * Deletes the tag and every pin of it in one transaction, so no pin outlives its tag.
     */
    suspend fun deletePasteTagBlock(tagId: Long) =
        withContext(ioDispatcher) {
            database.transaction {
                // Pins are removed before the tag; if either statement throws, the transaction
                // rolls both back.
                tagDatabaseQueries.deletePasteTagsByTagId(tagId)
                tagDatabaseQueries.deleteTag(tagId)
            }
        }

    suspend fun getPasteTags(pasteId: Long): Set<Long> =
        withContext(ioDispatcher) {
            // toSet drops any repeated tag id.
            tagDatabaseQueries.getPasteTags(pasteId).executeAsList().toSet()
        }

    suspend fun isPinnedPasteTag(
        pasteId: Long,
        tagId: Long,
    ): Boolean =
        withContext(ioDispatcher) {
            // executeAsOne expects exactly one row from this query.
            tagDatabaseQueries.isPinnedPasteTag(pasteId, tagId).executeAsOne()
        }

    suspend fun pinPasteTag(
        pasteId: Long,
        tagId: Long,
    ) = withContext(ioDispatcher) {
        tagDatabaseQueries.pinPasteTagIgnore(pasteId, tagId)
    }

    suspend fun unPinPasteTag(
        pasteId: Long,
        tagId: Long,
    ) = withContext(ioDispatcher) {
        tagDatabaseQueries.unPinPasteTag(pasteId, tagId)
    }
}
