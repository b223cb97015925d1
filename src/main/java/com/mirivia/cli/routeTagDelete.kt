/*
 * Deletes the tag given by the id parameter on ioDispatcher, then confirms the deletion.
 */
package com.mirivia.cli

import com.mirivia.db.paste.PasteTagDao
import com.mirivia.utils.ioDispatcher
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import kotlinx.coroutines.withContext

internal suspend fun RoutingContext.routeTagDelete(pasteTagDao: PasteTagDao) {
    val id =
        call.requireLongParameter("id", "Invalid tag id.")
    // On a null id the handler stops, so nothing is deleted or confirmed.
    if (id == null) {
        return
    }
    withContext(ioDispatcher) {
        pasteTagDao.deletePasteTagBlock(id)
    }
    // Sent only after the delete returns.
    call.respond(CliMessageDto("Tag #$id deleted."))
}
