/*
 * Maps relative resource paths onto one fixed composeResources folder prefix, returning either
 * file bytes or a URI; the nested empty objects group resource kinds.
 */
package com.mirivia.app.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
object Res {
  /**
   * Suspends while reading; path is appended after the prefix, so it must be relative to that
   * folder.
   */
  @OptIn(ExperimentalResourceApi::class)
  suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/com.mirivia.app.generated.resources/$path")

  /**
   * Uses the same prefix as readBytes, so one path resolves to the same file.
   */
  fun getUri(path: String): String = getResourceUri("composeResources/com.mirivia.app.generated.resources/$path")

  /**
   * These empty objects only serve as receivers for extension properties such as
   * Res.drawable.restart.
   */
  object drawable

  object string

  object array

  object plurals

  object font
}
