/*
 * Holds one stored paste row: owning instance id, favorite and remote flags, collection text,
 * size, hash, creation time and search content.
 */
package com.mirivia.db

data class PasteDataEntity(
    val id: Long,
    val appInstanceId: String,
    val favorite: Boolean,
    val pasteAppearItem: String?,
    val pasteCollection: String,
    val pasteType: Long,
    val source: String?,
    val size: Long,
    val hash: String,
    val createTime: Long,
    val pasteSearchContent: String?,
    val pasteState: Long,
    val remote: Boolean
)
