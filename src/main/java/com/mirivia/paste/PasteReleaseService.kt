/*
 * Stores the final content of a paste made on this device. An image is first encoded to PNG and
 * written under a file name taken from its hash, which yields an ImagePasteItem. The collected
 * items then go to the DAO in one update that marks the row loaded. saveImage must finish before
 * its item is passed to releaseLocalPasteData, because the item only names a file.
 */
package com.mirivia.paste

import com.mirivia.app.AppFileType
import com.mirivia.db.paste.PasteDao
import com.mirivia.paste.item.ImagePasteItem
import com.mirivia.paste.item.PasteItem
import com.mirivia.paste.item.TextPasteItem
import com.mirivia.path.UserDataPathProvider
import com.mirivia.utils.ioDispatcher
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.toByteString
import okio.FileSystem

/**
 * Turns a paste made on this device from LOADING into LOADED once its content is final, and keeps
 * the image files that content points at.
 */
class PasteReleaseService(
    val pasteDao: PasteDao,
    private val userDataPathProvider: UserDataPathProvider,
    private val fileSystem: FileSystem,
) {
    /**
     * Writes [image] as a PNG named by its hash into the images folder; the same image always gets
     * the same file.
     */
    suspend fun saveImage(image: BufferedImage): ImagePasteItem =
        withContext(ioDispatcher) {
            // Encoding into memory first lets the hash cover exactly the bytes that reach disk.
            val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray().toByteString()
            val hash = bytes.sha256().hex()
            val relativePath = "$hash.png"
            // When a file with this hash already exists, it is overwritten with identical bytes.
            fileSystem.write(userDataPathProvider.resolve(relativePath, AppFileType.IMAGE)) { write(bytes) }
            // The size is the PNG's byte count, not width times height.
            ImagePasteItem(relativePath, image.width, image.height, hash, bytes.size.toLong())
        }

    /**
     * The first of [pasteItems] is the one shown; the paste's size is the items' total, its hash
     * the shown item's, and only text is searchable.
     */
    suspend fun releaseLocalPasteData(
        id: Long,
        pasteType: PasteType,
        pasteItems: List<PasteItem>,
    ) {
        // An empty list throws NoSuchElementException here.
        val appearItem = pasteItems.first()
        // E.g. a 5-byte text followed by a 1000-byte image gives size 1005, the text's hash and
        // the text as search content.
        pasteDao.updatePasteDataToLoaded(
            id = id,
            pasteType = pasteType.type,
            pasteItems = pasteItems,
            pasteSearchContent = (appearItem as? TextPasteItem)?.text,
            size = pasteItems.sumOf { it.size },
            hash = appearItem.hash,
        )
    }
}
