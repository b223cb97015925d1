/*
 * Exercises the CLI server's paste and tag routes over HTTP on a live instance. It checks the
 * effects on the history count, the full-text search, the system clipboard and the tag store.
 * copyText reads the new paste id out of the reply message, pasteCount reads /status, and search
 * queries the database directly. Each test starts its own instance and closes it through use.
 */
package com.mirivia.cli

import com.mirivia.Database
import com.mirivia.TestInstance
import com.mirivia.db.paste.PasteTagDao
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okio.ByteString.Companion.encodeUtf8

class PasteTagRoutesTest {
    private fun TestInstance.copyText(text: String): Long =
        idOf(call(HttpMethod.Post, "/copy", text, ContentType.Text.Plain).second)

    private fun idOf(message: JsonElement): Long =
        Regex("#(\\d+)").find(message.jsonObject["message"]!!.jsonPrimitive.content)!!.groupValues[1].toLong()

    private fun TestInstance.pasteCount(): Int =
        call(HttpMethod.Get, "/status").second.jsonObject["pasteCount"]!!.jsonPrimitive.content.toInt()

    /** Ids that the full-text search finds for [word], through PasteDatabaseQueries.complexSearch. */
    private fun TestInstance.search(word: String): List<Long> =
        koin.get<Database>().pasteDatabaseQueries
            .complexSearch("\"$word\"", null, true, null, null, true, 10)
            .executeAsList()
            .map { it.id }

    /**
     * This reads the real system clipboard, so these tests need a desktop session that has one.
     */
    private fun clipboardText(): String = Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor) as String

    @Test
    fun copyMakesTextAndImagePastesInHistoryAndOnTheClipboard() {
        TestInstance().start().use { instance ->
            val first = instance.copyText("first note")
            assertEquals("first note", clipboardText())
            val second = instance.copyText("second note")
            assertEquals("second note", clipboardText())
            val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", it) }
            // PNG bytes make a third paste; call sends ByteArray bodies unchanged.
            val (code, _) = instance.call(HttpMethod.Post, "/copy", png.toByteArray(), ContentType.Image.PNG)
            assertEquals(200, code)
            assertEquals(true, Toolkit.getDefaultToolkit().systemClipboard.isDataFlavorAvailable(DataFlavor.imageFlavor))
            assertEquals(3, instance.pasteCount())
            // Only the two text pastes match "note", and the newest comes first.
            assertEquals(listOf(second, first), instance.search("note"))
            // Bytes that are not a PNG are refused with 400.
            assertEquals(400, instance.call(HttpMethod.Post, "/copy", "not an image".toByteArray(), ContentType.Image.PNG).first)
        }
    }

    @Test
    fun updateReplacesTextOnlyWhenTheExpectedHashIsCurrent() {
        TestInstance().start().use { instance ->
            val id = instance.copyText("old words")
            // The expected hash is the SHA-256 of the UTF-8 text as lowercase hex.
            val oldHash = "old words".encodeUtf8().sha256().hex()
            fun update(target: Any, hash: String) =
                instance.call(HttpMethod.Put, "/paste/$target", """{"content": "new words", "expectedHash": "$hash"}""").first
            assertEquals(200, update(id, oldHash))
            assertEquals(listOf(id), instance.search("new"))
            assertEquals(emptyList(), instance.search("old"))
            // The hash has moved on, so the same edit is now stale.
            assertEquals(409, update(id, oldHash))
            val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), "png", it) }
            val imageId = idOf(instance.call(HttpMethod.Post, "/copy", png.toByteArray(), ContentType.Image.PNG).second)
            // A paste that is not text gets 400, an unknown id gets 404, and a path segment that
            // is not a number gets 400.
            assertEquals(400, update(imageId, oldHash))
            assertEquals(404, update(999, oldHash))
            assertEquals(400, update("abc", oldHash))
        }
    }

    @Test
    fun deletedPasteLeavesCountAndSearchAndIsNotFoundAgain() {
        TestInstance().start().use { instance ->
            val id = instance.copyText("short lived")
            instance.copyText("kept")
            assertEquals(200, instance.call(HttpMethod.Delete, "/paste/$id").first)
            assertEquals(1, instance.pasteCount())
            assertEquals(emptyList(), instance.search("lived"))
            // A second delete and an update with any hash both answer 404 once the id is gone.
            assertEquals(404, instance.call(HttpMethod.Delete, "/paste/$id").first)
            assertEquals(404, instance.call(HttpMethod.Put, "/paste/$id", """{"content": "x", "expectedHash": ""}""").first)
        }
    }

    @Test
    fun tagsAreListedInCreationOrderAndDeletedWithTheirPins() {
        TestInstance().start().use { instance ->
            val work = idOf(instance.call(HttpMethod.Post, "/tags", """{"name": "work", "color": 4294901760}""").second)
            instance.call(HttpMethod.Post, "/tags", """{"name": "home", "color": 4278255360}""")
            val names = instance.call(HttpMethod.Get, "/tags").second.jsonArray.map { it.jsonObject["name"]!!.jsonPrimitive.content }
            assertEquals(listOf("work", "home"), names)

            val pasteId = instance.copyText("pinned")
            val pasteTagDao = instance.koin.get<PasteTagDao>()
            // The pin goes through the DAO because this check needs a paste linked to the tag
            // before the tag is deleted.
            runBlocking { pasteTagDao.pinPasteTag(pasteId, work) }
            assertEquals(200, instance.call(HttpMethod.Delete, "/tags/$work").first)
            // Deleting the tag also removed its link, leaving the paste with no tags.
            assertEquals(emptySet(), runBlocking { pasteTagDao.getPasteTags(pasteId) })
            assertEquals(listOf("home"), instance.call(HttpMethod.Get, "/tags").second.jsonArray.map { it.jsonObject["name"]!!.jsonPrimitive.content })
            // A tag id that is not a number is refused with 400.
            assertEquals(400, instance.call(HttpMethod.Delete, "/tags/x").first)
        }
    }
}
