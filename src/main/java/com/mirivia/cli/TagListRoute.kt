/*
 * A route entry that hands the call and tag DAO to handleTagList.
 */
package com.mirivia.cli

import com.mirivia.db.paste.PasteTagDao

import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.tagListRoute(pasteTagDao: PasteTagDao) {
    handleTagList(call, pasteTagDao)
}
