/*
 * Handles a CLI edit of a text paste. It loads the live paste and refuses it when it is missing,
 * not text, or changed since the caller read it; otherwise PasteContentEditor writes the new text,
 * and the answer carries the new hash.
 */
package com.mirivia.cli

import com.mirivia.config.DesktopConfigManager
import com.mirivia.db.paste.PasteDao
import com.mirivia.paste.PasteContentEditor
import com.mirivia.paste.PasteType
import com.mirivia.path.UserDataPathProvider
import com.mirivia.task.TaskSubmitter
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond

/**
 * Replaces a text paste's content when the caller's expectedHash is the paste's current hash, so
 * an edit made on a stale copy is refused (409) instead of overwriting a newer one.
 */
suspend fun handlePasteUpdate(
    call: ApplicationCall,
    id: Long,
    configManager: DesktopConfigManager,
    pasteDao: PasteDao,
    pasteContentEditor: PasteContentEditor,
    taskSubmitter: TaskSubmitter,
    userDataPathProvider: UserDataPathProvider,
) {
    // The body is read before the lookup, so a malformed body gets a 400 even for an unknown id.
    val request = call.receive<CliPasteUpdateRequest>()
    val pasteData =
        pasteDao.getNoDeletePasteData(id)
            ?: return call.respond(HttpStatusCode.NotFound, CliMessageDto("Paste #$id not found."))
    // Order matters here: an image paste gets a 400 even with a matching hash, and only a text
    // paste reaches the 409 check.
    when {
        pasteData.pasteType != PasteType.TEXT_TYPE.type ->
            call.respond(HttpStatusCode.BadRequest, CliMessageDto("Paste #$id is not text."))
        pasteData.hash != request.expectedHash ->
            call.respond(HttpStatusCode.Conflict, CliMessageDto("Paste #$id has changed: its hash is ${pasteData.hash}."))
        else -> {
            val hash = pasteContentEditor.updateText(pasteData, request.content)
            call.respond(CliMessageDto("Paste #$id updated, hash $hash."))
        }
    }
}
