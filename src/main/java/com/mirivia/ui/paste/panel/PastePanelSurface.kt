/*
 * Enumerates the three surface kinds that a paste panel can take.
 */
package com.mirivia.ui.paste.panel

enum class PastePanelSurface {
    ACRYLIC,
    CARD,
    PLAIN,
}
