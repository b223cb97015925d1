/*
 * Ktor route extension that hands the call and tag DAO to handleTagCreate.
 */
package com.mirivia.cli

import com.mirivia.db.paste.PasteTagDao
import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.routeTagCreate(pasteTagDao: PasteTagDao) {
    handleTagCreate(call, pasteTagDao)
}
