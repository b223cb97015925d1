/*
 * Holds one history entry and converts it to and from the paste table's columns. PasteDao stores
 * the shown item and the collection as JSON strings made by the encode helpers. Rows read back
 * pass through mapper, which decodes them. The defaults, id -1 and state LOADING, fit a paste not
 * yet inserted, since createPasteData never writes id and the table assigns one.
 */
package com.mirivia.paste

import com.mirivia.paste.item.PasteItem
import kotlinx.serialization.json.Json

/**
 * A paste in history. [pasteAppearItem] is the item shown and searched; [pasteCollection] holds
 * every item, the shown one included.
 */
data class PasteData(
    val id: Long = -1L,
    val appInstanceId: String,
    val favorite: Boolean = false,
    val pasteAppearItem: PasteItem?,
    val pasteCollection: List<PasteItem>,
    val pasteType: Int,
    val source: String? = null,
    val size: Long,
    val hash: String,
    val createTime: Long,
    val pasteSearchContent: String?,
    val pasteState: Long = PasteState.LOADING,
    val remote: Boolean = false,
) {
    /**
     * Both encoders and mapper share pasteJson, so what is written is what mapper can read back.
     */
    companion object {
        /**
         * ignoreUnknownKeys lets item JSON with fields PasteItem lacks still decode instead of
         * throwing.
         */
        private val pasteJson = Json { ignoreUnknownKeys = true }

        /** The pasteAppearItem column's JSON. */
        fun encodePasteItem(pasteItem: PasteItem?): String? = pasteItem?.let { pasteJson.encodeToString(PasteItem.serializer(), it) }

        /** The pasteCollection column's JSON. */
        fun encodePasteCollection(pasteItems: List<PasteItem>): String = pasteJson.encodeToString(pasteItems)

        /**
         * Builds a PasteData from the 13 columns of PasteDataEntity, in table order; the two JSON
         * columns are decoded here.
         */
        fun mapper(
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
        ): PasteData =
            PasteData(
                id = id,
                appInstanceId = appInstanceId,
                favorite = favorite,
                pasteAppearItem = pasteAppearItem?.let { pasteJson.decodeFromString(PasteItem.serializer(), it) },
                pasteCollection = pasteJson.decodeFromString(pasteCollection),
                pasteType = pasteType.toInt(),
                source = source,
                size = size,
                hash = hash,
                createTime = createTime,
                pasteSearchContent = pasteSearchContent,
                pasteState = pasteState,
                remote = remote,
            )
    }
}
