/*
 * Deletes the tag named by the id parameter, then answers with a confirmation message.
 */
package com.mirivia.cli

import com.mirivia.db.paste.PasteTagDao
import com.mirivia.utils.ioDispatcher

import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

import kotlinx.coroutines.withContext

suspend fun RoutingContext.tagDeleteRoute(pasteTagDao: PasteTagDao) {
    // An invalid id has already been answered by requireLongParameter
    val id = call.requireLongParameter("id", "Invalid tag id.") ?: return
    // The DAO delete runs on ioDispatcher, and the reply is sent only after it returns; for id 7
    // it reads "Tag #7 deleted."
    withContext(ioDispatcher) {
        pasteTagDao.deletePasteTagBlock(id)
    }
    call.respond(CliMessageDto("Tag #$id deleted."))
}
