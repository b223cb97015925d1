/*
 * Updates a paste by reading the id parameter as a Long and passing it to handlePasteUpdate. The
 * config manager, paste DAO, content editor, task submitter and user data path provider go along
 * unchanged.
 */
package com.mirivia.cli

import com.mirivia.config.DesktopConfigManager
import com.mirivia.db.paste.PasteDao
import com.mirivia.paste.PasteContentEditor
import com.mirivia.path.UserDataPathProvider
import com.mirivia.task.TaskSubmitter

import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.pasteUpdateRoute(
    configManager: DesktopConfigManager,
    pasteDao: PasteDao,
    pasteContentEditor: PasteContentEditor,
    taskSubmitter: TaskSubmitter,
    userDataPathProvider: UserDataPathProvider,
) {
    // If the id yields null, the route returns at once, so handlePasteUpdate only runs with a
    // parsed id.
    val id = call.requireLongParameter(name = "id", invalidMessage = "Invalid paste id.") ?: return
    handlePasteUpdate(
        call = call,
        id = id,
        configManager = configManager,
        pasteDao = pasteDao,
        pasteContentEditor = pasteContentEditor,
        taskSubmitter = taskSubmitter,
        userDataPathProvider = userDataPathProvider,
    )
}
