/*
 * Builds one lookup map per resource kind, keyed by name, and exposes each through an extension
 * property on Res. Each map is filled once, on first read, by passing it to collector functions
 * that put entries into it. Later reads return that same map.
 */
package com.mirivia.app.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * A lazy with no mode argument is synchronized, so concurrent first reads still run the collectors
 * only once.
 */
@OptIn(InternalResourceApi::class)
private val drawableResourceMap: Map<String, DrawableResource> by lazy {
    mutableMapOf<String, DrawableResource>().apply {
        _collectDesktopMainDrawable0Resources(this)
        // This runs after the desktop collector, and put replaces an existing value, so a name
        // that both collectors add keeps the value from this call.
        _collectCommonMainDrawable0Resources(this)
    }
}

/**
 * No collector fills this map or the next two, so they stay empty and get returns null for any
 * name.
 */
@OptIn(ExperimentalResourceApi::class)
private val stringResourceMap: Map<String, StringResource> by lazy {
    mutableMapOf<String, StringResource>().apply {
    }
}

@OptIn(ExperimentalResourceApi::class)
private val stringArrayResourceMap: Map<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>().apply {
    }
}

@OptIn(ExperimentalResourceApi::class)
private val pluralStringResourceMap: Map<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>().apply {
    }
}

@OptIn(InternalResourceApi::class)
private val fontResourceMap: Map<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>().apply {
        _collectCommonMainFont0Resources(this)
    }
}

/**
 * The first read here starts the one-time drawable build.
 */
@OptIn(InternalResourceApi::class)
internal val Res.allDrawableResources: Map<String, DrawableResource>
    get() = drawableResourceMap

@OptIn(InternalResourceApi::class, ExperimentalResourceApi::class)
internal val Res.allStringResources: Map<String, StringResource>
    get() = stringResourceMap

@OptIn(InternalResourceApi::class, ExperimentalResourceApi::class)
internal val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = stringArrayResourceMap

@OptIn(InternalResourceApi::class, ExperimentalResourceApi::class)
internal val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = pluralStringResourceMap

@OptIn(InternalResourceApi::class)
internal val Res.allFontResources: Map<String, FontResource>
    get() = fontResourceMap
