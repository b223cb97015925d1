/*
 * Updates a paste chosen by its id parameter. The route parses the id as a Long, then passes it
 * with every injected dependency, unchanged, to handlePasteUpdate, which does the work.
 */
package com.mirivia.cli

import com.mirivia.config.DesktopConfigManager
import com.mirivia.db.paste.PasteDao
import com.mirivia.paste.PasteContentEditor
import com.mirivia.path.UserDataPathProvider
import com.mirivia.task.TaskSubmitter

import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.updatePasteRoute(
    configManager: DesktopConfigManager,
    pasteDao: PasteDao,
    pasteContentEditor: PasteContentEditor,
    taskSubmitter: TaskSubmitter,
    userDataPathProvider: UserDataPathProvider,
) {
    // A null id ends the route before the update, and none of the dependencies are used.
    val id =
        call.requireLongParameter("id", "Invalid paste id.") ?: return

    handlePasteUpdate(
        call,
        id,
        configManager,
        pasteDao,
        pasteContentEditor,
        taskSubmitter,
        userDataPathProvider,
    )
}
