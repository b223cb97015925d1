/*
 * Builds, for each Compose resource kind, a map from resource name to resource handle, each filled
 * on first read through a lazy delegate and then reused. Drawables come from common and desktop
 * collectors, fonts from common only, and the string, string array and plural maps stay empty.
 */
package com.mirivia.app.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Kotlin's default lazy is synchronized, so the map is built once even if several threads read it
 * first.
 */
private val allDrawableResourcesDelegate: Lazy<Map<String, DrawableResource>> = lazy {
    val collection = mutableMapOf<String, DrawableResource>()

    // Both collectors write into this same map, common first, then desktop.
    _collectCommonMainDrawable0Resources(collection)
    _collectDesktopMainDrawable0Resources(collection)

    collection
}
/**
 * Every read returns the one cached map built above.
 */
actual val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesDelegate.value

private val allStringResourcesDelegate: Lazy<Map<String, StringResource>> = lazy {
    val collection = mutableMapOf<String, StringResource>()

    // No collector runs, so this map is always empty.
    collection
}
actual val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesDelegate.value

private val allStringArrayResourcesDelegate: Lazy<Map<String, StringArrayResource>> = lazy {
    val collection = mutableMapOf<String, StringArrayResource>()

    collection
}
actual val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesDelegate.value

private val allPluralStringResourcesDelegate: Lazy<Map<String, PluralStringResource>> = lazy {
    val collection = mutableMapOf<String, PluralStringResource>()

    collection
}
actual val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesDelegate.value

private val allFontResourcesDelegate: Lazy<Map<String, FontResource>> = lazy {
    val collection = mutableMapOf<String, FontResource>()

    // Only common fonts are gathered; no desktop font collector is called.
    _collectCommonMainFont0Resources(collection)

    collection
}
actual val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesDelegate.value
