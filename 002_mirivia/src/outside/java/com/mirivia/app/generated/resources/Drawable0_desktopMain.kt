/*
 * Declares eight desktop drawables and a function that registers them, in the same lazy,
 * single-item form as the common set. The collector adds all eight to the caller's map under their
 * bare names, which builds each object on its first call. None of these keys appears in the common
 * collector, so running both collectors into one map overwrites nothing.
 */
package com.mirivia.app.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash

/**
 * This is the same prefix value as in the common file, declared again because a private top-level
 * constant is visible only inside its own file.
 */
private const val MD: String = "composeResources/com.mirivia.app.generated.resources/"

/**
 * Desktop-only drawables follow the same pattern as the common set. However, mirivia,
 * mirivia_mac and mirivia_mac_tray point at PNG files rather than SVG.
 */
@ResourceContentHash(hash = 694794775)
internal val Res.drawable.accessibility: DrawableResource by lazy {
      DrawableResource("drawable:accessibility", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/accessibility.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 2071986002)
internal val Res.drawable.mirivia: DrawableResource by lazy {
      DrawableResource("drawable:mirivia", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/mirivia.png", -1, -1),
      ))
    }

@ResourceContentHash(hash = 855901215)
internal val Res.drawable.mirivia_mac: DrawableResource by lazy {
      DrawableResource("drawable:mirivia_mac", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/mirivia_mac.png", -1, -1),
      ))
    }

@ResourceContentHash(hash = 1287316922)
internal val Res.drawable.mirivia_mac_tray: DrawableResource by lazy {
      DrawableResource("drawable:mirivia_mac_tray", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/mirivia_mac_tray.png", -1, -1),
      ))
    }

@ResourceContentHash(hash = -1291470727)
internal val Res.drawable.layout: DrawableResource by lazy {
      DrawableResource("drawable:layout", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/layout.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = -1693200767)
internal val Res.drawable.pushpin_active: DrawableResource by lazy {
      // The property and ID use an underscore, but the file on disk is pushpin-active.svg with a
      // hyphen. This path string is the only link to that file, so it must change with any rename
      // of the file.
      DrawableResource("drawable:pushpin_active", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/pushpin-active.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 1231422900)
internal val Res.drawable.pushpin_inactive: DrawableResource by lazy {
      // This entry has the same underscore-to-hyphen split as pushpin_active, and its path string
      // must likewise track the file name on disk.
      DrawableResource("drawable:pushpin_inactive", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/pushpin-inactive.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = -475271949)
internal val Res.drawable.restart: DrawableResource by lazy {
      DrawableResource("drawable:restart", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/restart.svg", -1, -1),
      ))
    }

/**
 * Callers must opt in to InternalResourceApi to call this. Each put replaces any existing entry
 * under the same key, and entries under other keys are left untouched.
 */
@InternalResourceApi
internal fun _collectDesktopMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("accessibility", Res.drawable.accessibility)
  map.put("mirivia", Res.drawable.mirivia)
  map.put("mirivia_mac", Res.drawable.mirivia_mac)
  map.put("mirivia_mac_tray", Res.drawable.mirivia_mac_tray)
  map.put("layout", Res.drawable.layout)
  map.put("pushpin_active", Res.drawable.pushpin_active)
  map.put("pushpin_inactive", Res.drawable.pushpin_inactive)
  map.put("restart", Res.drawable.restart)
}
