package com.mirivia.ui.search.side

/**
 * Phase in which a key action is handled.
 */
internal enum class KeyPhase { PREVIEW, BUBBLE }
