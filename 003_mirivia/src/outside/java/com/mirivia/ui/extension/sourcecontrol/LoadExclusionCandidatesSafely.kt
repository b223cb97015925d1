package com.mirivia.ui.extension.sourcecontrol

import com.mirivia.app.DesktopAppWindowManager
import com.mirivia.db.paste.PasteDao
import java.util.concurrent.CancellationException

/**
 * Resolves the union of historical DB sources and currently-running apps and
 * filters out anything already in [exclusions]. If loading fails, the failure is
 * logged and an empty list is returned; cancellation is rethrown.
 */
internal suspend fun loadExclusionCandidatesSafely(
    pasteDao: PasteDao,
    appWindowManager: DesktopAppWindowManager,
    exclusions: List<String>,
): List<String> {
    val candidates =
        try {
            loadExclusionCandidates(pasteDao, appWindowManager, exclusions)
        } catch (e: Throwable) {
            // Rethrow cancellation so a cancelled caller stops, instead of seeing an empty list.
            if (e is CancellationException) throw e
            // Any other failure from either lookup gives an empty candidate list, never a partial
            // one.
            logger.warn(e) { "Failed to load source exclusion candidates" }
            emptyList()
        }
    return candidates
}
