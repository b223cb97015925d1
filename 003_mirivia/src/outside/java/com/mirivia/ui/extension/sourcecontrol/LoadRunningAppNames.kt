/*
 * Reads the currently running app names from the desktop window manager.
 */
package com.mirivia.ui.extension.sourcecontrol

import com.mirivia.app.DesktopAppWindowManager

internal suspend fun loadRunningAppNames(appWindowManager: DesktopAppWindowManager): List<String> =
    appWindowManager.getRunningAppNames()
