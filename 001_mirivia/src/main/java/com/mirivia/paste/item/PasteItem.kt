package com.mirivia.paste.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One representation of a paste's content, stored as JSON in PasteDataEntity.
 */
@Serializable
sealed interface PasteItem {
    val hash: String
    val size: Long
}

@Serializable
@SerialName("text")
data class TextPasteItem(
    val text: String,
    override val hash: String,
    override val size: Long,
) : PasteItem

/**
 * A PNG kept in the images folder of the user data folder, at [relativePath] below it.
 */
@Serializable
@SerialName("image")
data class ImagePasteItem(
    val relativePath: String,
    val width: Int,
    val height: Int,
    override val hash: String,
    override val size: Long,
) : PasteItem
