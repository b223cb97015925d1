/*
 * Declares one lazily built FontResource for a TTF file under the shared prefix. A collector adds
 * that resource to a caller's FontResource map under the key "Subset_RobotoCondensed_Medium".
 */
package com.mirivia.app.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash

private const val MD: String = "composeResources/com.mirivia.app.generated.resources/"

@ResourceContentHash(hash = -305629060)
internal val Res.font.Subset_RobotoCondensed_Medium: FontResource by lazy {
      // The file name on disk uses hyphens, while the property, the ID and the map key use
      // underscores.
      FontResource("font:Subset_RobotoCondensed_Medium", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}font/Subset-RobotoCondensed-Medium.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("Subset_RobotoCondensed_Medium", Res.font.Subset_RobotoCondensed_Medium)
}
