/*
 * Declares the desktop drawables and a collector that registers all seven of them under their
 * names. Each drawable is a lazily built DrawableResource pointing at one SVG or PNG file. The
 * collector reads every property, so calling it creates all seven resources at once.
 */
package com.mirivia.app.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This path prefix is shared by every item below. For example, MD + "drawable/restart.svg" gives
 * "composeResources/com.mirivia.app.generated.resources/drawable/restart.svg".
 */
private const val MD: String = "composeResources/com.mirivia.app.generated.resources/"

@OptIn(InternalResourceApi::class)
internal val Res.drawable.accessibility: DrawableResource by lazy {
      // The id is "drawable:" plus the property name. The set holds a single item, so this
      // resource has exactly one file to load.
      DrawableResource("drawable:accessibility", setOf(
    ResourceItem(setOf(), "${MD}drawable/accessibility.svg", -1, -1),
  ))
}

@OptIn(InternalResourceApi::class)
internal val Res.drawable.mirivia: DrawableResource by lazy {
      DrawableResource("drawable:mirivia", setOf(
    ResourceItem(setOf(), "${MD}drawable/mirivia.png", -1, -1),
  ))
}

@OptIn(InternalResourceApi::class)
internal val Res.drawable.mirivia_mac: DrawableResource by lazy {
      DrawableResource("drawable:mirivia_mac", setOf(
    ResourceItem(setOf(), "${MD}drawable/mirivia_mac.png", -1, -1),
  ))
}

@OptIn(InternalResourceApi::class)
internal val Res.drawable.layout: DrawableResource by lazy {
      DrawableResource("drawable:layout", setOf(
    ResourceItem(setOf(), "${MD}drawable/layout.svg", -1, -1),
  ))
}

@OptIn(InternalResourceApi::class)
internal val Res.drawable.pushpin_active: DrawableResource by lazy {
      // The property and id use an underscore while the file name uses a hyphen, so renaming one
      // does not rename the other.
      DrawableResource("drawable:pushpin_active", setOf(
    ResourceItem(setOf(), "${MD}drawable/pushpin-active.svg", -1, -1),
  ))
}

@OptIn(InternalResourceApi::class)
internal val Res.drawable.pushpin_inactive: DrawableResource by lazy {
      DrawableResource("drawable:pushpin_inactive", setOf(
    ResourceItem(setOf(), "${MD}drawable/pushpin-inactive.svg", -1, -1),
  ))
}

@OptIn(InternalResourceApi::class)
internal val Res.drawable.restart: DrawableResource by lazy {
      DrawableResource("drawable:restart", setOf(
    ResourceItem(setOf(), "${MD}drawable/restart.svg", -1, -1),
  ))
}

@InternalResourceApi
internal fun _collectDesktopMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Map keys are the ids without the "drawable:" prefix, for example key "restart" for id
  // "drawable:restart".
  map.put("accessibility", Res.drawable.accessibility)
  map.put("mirivia", Res.drawable.mirivia)
  map.put("mirivia_mac", Res.drawable.mirivia_mac)
  map.put("layout", Res.drawable.layout)
  map.put("pushpin_active", Res.drawable.pushpin_active)
  map.put("pushpin_inactive", Res.drawable.pushpin_inactive)
  map.put("restart", Res.drawable.restart)
}
