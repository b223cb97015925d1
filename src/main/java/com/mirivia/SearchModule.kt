/*
 * Registers the search window's state and view model as singletons. The view model is closed when
 * Koin closes its definition.
 */
package com.mirivia

import com.mirivia.ui.NotificationState
import com.mirivia.ui.SearchWindowState
import com.mirivia.ui.model.PasteSelectionViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.onClose
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * What the search window's views inject.
 */
fun searchModule(): Module =
    module {
        singleOf(::SearchWindowState)
        singleOf(::NotificationState)
        singleOf(::PasteSelectionViewModel) { onClose { it?.close() } }
    }
