/*
 * A route entry that hands the call and tag DAO to handleTagCreate.
 */
package com.mirivia.cli

import com.mirivia.db.paste.PasteTagDao

import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.tagCreateRoute(pasteTagDao: PasteTagDao) {
    handleTagCreate(call, pasteTagDao)
}
