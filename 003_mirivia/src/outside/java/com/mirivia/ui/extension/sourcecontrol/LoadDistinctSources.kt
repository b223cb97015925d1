/*
 * Delegates to the paste DAO's distinct-source lookup and suspends until it returns.
 */
package com.mirivia.ui.extension.sourcecontrol

import com.mirivia.db.paste.PasteDao

internal suspend fun loadDistinctSources(pasteDao: PasteDao): List<String> = pasteDao.getDistinctSources()
