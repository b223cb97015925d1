/*
 * Registers the paste services as Koin singletons. singleOf fills each constructor from
 * definitions in the same Koin context, such as those in appModule.
 */
package com.mirivia

import com.mirivia.db.paste.PasteTagDao
import com.mirivia.paste.PasteContentEditor
import com.mirivia.paste.PasteReleaseService
import com.mirivia.paste.PasteboardService
import com.mirivia.task.TaskSubmitter
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The services that make, change and hand out pastes and tags.
 */
fun pasteModule(): Module =
    module {
        singleOf(::PasteTagDao)
        singleOf(::PasteboardService)
        singleOf(::PasteReleaseService)
        singleOf(::PasteContentEditor)
        singleOf(::TaskSubmitter)
    }
