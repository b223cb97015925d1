/*
 * Copies a stored paste back onto the system clipboard. Text is wrapped in a StringSelection, and
 * an image file in a small Transferable that offers only the image flavor.
 */
package com.mirivia.paste

import com.mirivia.app.AppFileType
import com.mirivia.paste.item.ImagePasteItem
import com.mirivia.paste.item.TextPasteItem
import com.mirivia.path.UserDataPathProvider
import io.github.oshai.kotlinlogging.KotlinLogging
import java.awt.Image
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import javax.imageio.ImageIO

/**
 * Puts pastes on the system clipboard.
 */
class PasteboardService(
    private val userDataPathProvider: UserDataPathProvider,
) {
    private val logger = KotlinLogging.logger {}

    /**
     * Writes the paste's shown item: a text as a string, an image as an image read from its file.
     * A paste with no shown item leaves the clipboard as it was.
     */
    fun writePasteboard(pasteData: PasteData) {
        // The when covers every PasteItem subtype plus null, so a new subtype will not compile
        // until it is handled here.
        val transferable =
            when (val item = pasteData.pasteAppearItem) {
                is TextPasteItem -> StringSelection(item.text)
                is ImagePasteItem -> {
                    // Resolving the path also creates the images folder when it is missing.
                    val file = userDataPathProvider.resolve(item.relativePath, AppFileType.IMAGE).toFile()
                    ImageTransferable(ImageIO.read(file))
                }
                // Returns before touching the clipboard or logging.
                null -> return
            }
        // A null owner means no lostOwnership notice comes when another program replaces the
        // contents.
        Toolkit.getDefaultToolkit().systemClipboard.setContents(transferable, null)
        logger.info { "Paste #${pasteData.id} written to the clipboard" }
    }

    /**
     * Serves one image that is already decoded; every request returns the same instance.
     */
    private class ImageTransferable(
        private val image: Image,
    ) : Transferable {
        override fun getTransferDataFlavors(): Array<DataFlavor> = arrayOf(DataFlavor.imageFlavor)

        override fun isDataFlavorSupported(flavor: DataFlavor): Boolean = flavor == DataFlavor.imageFlavor

        override fun getTransferData(flavor: DataFlavor): Any {
            // Any other flavor is refused, as the Transferable contract requires.
            if (flavor != DataFlavor.imageFlavor) throw UnsupportedFlavorException(flavor)
            return image
        }
    }
}
