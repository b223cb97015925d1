/*
 * Handles a CLI request to delete a paste by id, as a soft delete that only marks the row.
 */
package com.mirivia.cli

import com.mirivia.db.paste.PasteDao
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond

/**
 * Marks the paste deleted; a paste already deleted is answered like one that never was (404).
 */
suspend fun handlePasteDelete(
    call: ApplicationCall,
    id: Long,
    pasteDao: PasteDao,
) {
    // Checked first so that a missing id gets a 404 instead of a second mark.
    if (pasteDao.getNoDeletePasteData(id) == null) {
        call.respond(HttpStatusCode.NotFound, CliMessageDto("Paste #$id not found."))
        return
    }
    pasteDao.markDeletePasteData(id)
    call.respond(CliMessageDto("Paste #$id deleted."))
}
