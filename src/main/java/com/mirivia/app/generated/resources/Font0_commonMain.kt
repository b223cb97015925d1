/*
 * Declares one font resource for a single TTF file, and a collector that adds it to a caller's map
 * under its name.
 */
package com.mirivia.app.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/com.mirivia.app.generated.resources/"

@OptIn(InternalResourceApi::class)
internal val Res.font.Subset_RobotoCondensed_Medium: FontResource by lazy {
      FontResource("font:Subset_RobotoCondensed_Medium", setOf(
    ResourceItem(setOf(), "${MD}font/Subset-RobotoCondensed-Medium.ttf", -1, -1),
  ))
}

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  // The key is the id minus the "font:" prefix, while the file name uses hyphens where the key has
  // underscores.
  map.put("Subset_RobotoCondensed_Medium", Res.font.Subset_RobotoCondensed_Medium)
}
