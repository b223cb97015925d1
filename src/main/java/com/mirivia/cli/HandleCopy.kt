/*
 * Turns a CLI copy request into a paste. handleCopy picks text or image by content type, creates
 * an empty paste row, has PasteReleaseService fill it, then puts the stored paste on the
 * clipboard. readCliRawImage and toBufferedImage convert between a BufferedImage and CliRawImage's
 * bytes, four per pixel in R, G, B, A order.
 */
package com.mirivia.cli

import com.mirivia.app.AppInfo
import com.mirivia.config.DesktopConfigManager
import com.mirivia.db.paste.PasteDao
import com.mirivia.paste.PasteData
import com.mirivia.paste.PasteReleaseService
import com.mirivia.paste.PasteType
import com.mirivia.paste.PasteboardService
import com.mirivia.paste.item.createTextPasteItem
import com.mirivia.utils.DateUtils
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.contentType
import io.ktor.server.request.receive
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/**
 * Makes the request body a new paste of this device and puts it on the system clipboard. A body
 * with an image content type is read as an image (any format ImageIO reads), any other body as
 * text. The paste is first kept as LOADING, then released once its content is written.
 *
 * Called with [pasteDao] by routeCopy and without it by copyRoute; then the release service's DAO
 * serves.
 */
suspend fun handleCopy(
    call: ApplicationCall,
    appInfo: AppInfo,
    configManager: DesktopConfigManager,
    pasteDao: PasteDao? = null,
    pasteReleaseService: PasteReleaseService,
    pasteboardService: PasteboardService,
) {
    val dao = pasteDao ?: pasteReleaseService.pasteDao
    val (pasteType, pasteItem) =
        if (call.request.contentType().match(ContentType.Image.Any)) {
            // An unreadable image returns from handleCopy right after the 400, so no paste row is
            // created.
            val image =
                readCliRawImage(call.receive<ByteArray>())
                    ?: return call.respond(HttpStatusCode.BadRequest, CliMessageDto("Unreadable image."))
            PasteType.IMAGE_TYPE to pasteReleaseService.saveImage(image.toBufferedImage())
        } else {
            PasteType.TEXT_TYPE to createTextPasteItem(call.receiveText())
        }
    // The row starts with size 0, an empty hash and no items; releaseLocalPasteData then writes
    // the content under this id.
    val id =
        dao.createPasteData(
            PasteData(
                appInstanceId = appInfo.appInstanceId,
                pasteAppearItem = null,
                pasteCollection = emptyList(),
                pasteType = pasteType.type,
                size = 0L,
                hash = "",
                createTime = DateUtils.nowEpochMilliseconds(),
                pasteSearchContent = null,
            ),
        )
    pasteReleaseService.releaseLocalPasteData(id, pasteType, listOf(pasteItem))
    // Read back after the release so the clipboard gets the stored paste. If the paste is gone by
    // then, nothing is written, yet the answer below still reports it created.
    dao.getNoDeletePasteData(id)?.let { pasteboardService.writePasteboard(it) }
    call.respond(CliMessageDto("Paste #$id created, hash ${pasteItem.hash}."))
}

/**
 * Decodes [bytes] into RGBA pixels, row by row; null when no ImageIO reader knows the format.
 */
internal fun readCliRawImage(bytes: ByteArray): CliRawImage? {
    val image = ImageIO.read(bytes.inputStream()) ?: return null
    // Four bytes per pixel, so a 3×2 image fills 24 bytes.
    val rgba = ByteArray(image.width * image.height * 4)
    var offset = 0
    for (y in 0 until image.height) {
        for (x in 0 until image.width) {
            val argb = image.getRGB(x, y)
            // toByte keeps the low eight bits, so shr 16 gives red, shr 8 gives green, the value
            // itself gives blue, and ushr 24 gives alpha. For example, 0x80FF2010 becomes FF, 20,
            // 10, 80.
            rgba[offset++] = (argb shr 16).toByte()
            rgba[offset++] = (argb shr 8).toByte()
            rgba[offset++] = argb.toByte()
            rgba[offset++] = (argb ushr 24).toByte()
        }
    }
    return CliRawImage(image.width, image.height, rgba)
}

internal fun CliRawImage.toBufferedImage(): BufferedImage =
    BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also { image ->
        for (i in 0 until width * height) {
            val p = i * 4
            val argb =
                (rgba[p + 3].toInt() and 0xFF shl 24) or
                    (rgba[p].toInt() and 0xFF shl 16) or
                    (rgba[p + 1].toInt() and 0xFF shl 8) or
                    (rgba[p + 2].toInt() and 0xFF)
            // Pixel index 7 with width 3 lands at x = 1, y = 2, matching readCliRawImage's
            // row-by-row order.
            image.setRGB(i % width, i / width, argb)
        }
    }
