/*
 * Merges stored source names with running app names, which are fetched concurrently, then drops
 * duplicates and current exclusions and sorts the rest.
 */
package com.mirivia.ui.extension.sourcecontrol

import com.mirivia.app.DesktopAppWindowManager
import com.mirivia.db.paste.PasteDao
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun loadExclusionCandidates(
    pasteDao: PasteDao,
    appWindowManager: DesktopAppWindowManager,
    exclusions: List<String>,
): List<String> = coroutineScope {
    // If either load fails, coroutineScope cancels the other load and rethrows. For example,
    // ["b","a"] plus ["a","c"] with exclusions ["c"] gives ["a","b"].
    val dbDeferred = async { loadDistinctSources(pasteDao) }
    val runningDeferred = async { loadRunningAppNames(appWindowManager) }
    (dbDeferred.await() + runningDeferred.await())
        .distinct()
        .filter { it !in exclusions }
        .sorted()
}
