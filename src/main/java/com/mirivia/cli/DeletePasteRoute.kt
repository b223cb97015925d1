/*
 * Reads the id parameter as a Long and hands it to handlePasteDelete.
 */
package com.mirivia.cli

import com.mirivia.db.paste.PasteDao

import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.deletePasteRoute(pasteDao: PasteDao) {
    // A null id ends the route here, so nothing is deleted.
    val id = call.requireLongParameter("id", "Invalid paste id.") ?: return
    handlePasteDelete(call, id, pasteDao)
}
