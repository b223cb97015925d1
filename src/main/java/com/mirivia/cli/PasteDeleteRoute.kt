/*
 * Deletes a paste by reading the id parameter as a Long and passing it to handlePasteDelete.
 */
package com.mirivia.cli

import com.mirivia.db.paste.PasteDao

import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.pasteDeleteRoute(pasteDao: PasteDao) {
    val id = call.requireLongParameter(name = "id", invalidMessage = "Invalid paste id.") ?: return
    handlePasteDelete(call = call, id = id, pasteDao = pasteDao)
}
