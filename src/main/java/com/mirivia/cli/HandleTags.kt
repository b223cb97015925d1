/*
 * CLI handlers for tags. Listing responds with the tag rows as PasteTagDao returns them. Creating
 * reads a JSON body, adds the tag at the end of the sort order and answers with a message naming
 * the new id.
 */
package com.mirivia.cli

import com.mirivia.db.paste.PasteTagDao
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import kotlinx.serialization.Serializable

/**
 * A new tag; [color] is an ARGB value.
 */
@Serializable
data class CliTagCreateRequest(
    val name: String,
    val color: Long,
)

/** Every tag, in sort order. */
suspend fun handleTagList(
    call: ApplicationCall,
    pasteTagDao: PasteTagDao,
) {
    call.respond(pasteTagDao.getAllTags())
}

suspend fun handleTagCreate(
    call: ApplicationCall,
    pasteTagDao: PasteTagDao,
) {
    val request = call.receive<CliTagCreateRequest>()
    val id = pasteTagDao.createPasteTag(request.name, request.color)
    call.respond(CliMessageDto("Tag #$id created."))
}
