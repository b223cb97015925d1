/*
 * Serializable variants of clipboard content that share a hash and a byte size, plus a factory
 * that derives both for text.
 */
package com.mirivia.paste.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okio.ByteString.Companion.encodeUtf8

/**
 * One representation of a paste's content, stored as JSON in PasteDataEntity.
 */
@Serializable
sealed interface PasteItem {
    val hash: String
    val size: Long
}

/**
 * The serial names are the JSON type tags stored with each item.
 */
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

/**
 * A text item whose hash is the SHA-256 of its UTF-8 bytes, in lowercase hex, and whose size is
 * their count.
 */
fun createTextPasteItem(text: String): TextPasteItem {
    // E.g. "héllo" encodes to 6 bytes because é takes two, so the size is 6 although the string
    // length is 5.
    val bytes = text.encodeUtf8()
    return TextPasteItem(text = text, hash = bytes.sha256().hex(), size = bytes.size.toLong())
}
