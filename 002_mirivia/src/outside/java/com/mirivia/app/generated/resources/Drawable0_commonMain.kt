/*
 * Declares nineteen drawable resources and a function that registers them. Each resource is an
 * extension property on Res.drawable, holding a lazily built DrawableResource that points at one
 * SVG under a shared path prefix. The collector function puts every one of these objects into a
 * map the caller supplies, keyed by its bare name. Because the collector reads every property,
 * calling it builds all nineteen objects. The map's owner decides the order in which this and
 * other collectors run, and that order matters only when keys repeat.
 */
package com.mirivia.app.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash

/**
 * The prefix is private, so each file in this package can declare its own copy of the same value
 * without a name clash. Every path below is this prefix followed by "drawable/" and the file name,
 * for example the prefix plus "drawable/android.svg".
 */
private const val MD: String = "composeResources/com.mirivia.app.generated.resources/"

/**
 * With by lazy, the block runs on the first read of the property and its result is kept, so later
 * reads return the same DrawableResource. Kotlin's default lazy also synchronizes that first run
 * across threads.
 */
@ResourceContentHash(hash = -1733730345)
internal val Res.drawable.android: DrawableResource by lazy {
      // The ID "drawable:android" joins the resource type and the name, while the collector uses
      // only the bare name "android" as its map key. The set holds one ResourceItem with no
      // qualifiers, so that item is the only variant offered.
      DrawableResource("drawable:android", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/android.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 1305619580)
internal val Res.drawable.chrome_extension: DrawableResource by lazy {
      DrawableResource("drawable:chrome_extension", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/chrome_extension.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 1485332394)
internal val Res.drawable.mirivia_svg: DrawableResource by lazy {
      // The "_svg" ending belongs to the resource name itself, so the file on disk is
      // mirivia_svg.svg, with the extension added after it.
      DrawableResource("drawable:mirivia_svg", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/mirivia_svg.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 1741376023)
internal val Res.drawable.facebook: DrawableResource by lazy {
      DrawableResource("drawable:facebook", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/facebook.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = -55398841)
internal val Res.drawable.harmony: DrawableResource by lazy {
      DrawableResource("drawable:harmony", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/harmony.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = -1736400092)
internal val Res.drawable.ipad: DrawableResource by lazy {
      DrawableResource("drawable:ipad", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/ipad.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = -1717751910)
internal val Res.drawable.iphone: DrawableResource by lazy {
      DrawableResource("drawable:iphone", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/iphone.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = -357856638)
internal val Res.drawable.linkedin: DrawableResource by lazy {
      DrawableResource("drawable:linkedin", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/linkedin.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 1564489596)
internal val Res.drawable.linux: DrawableResource by lazy {
      DrawableResource("drawable:linux", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/linux.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = -1663025554)
internal val Res.drawable.macos: DrawableResource by lazy {
      DrawableResource("drawable:macos", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/macos.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 1300115975)
internal val Res.drawable.mail: DrawableResource by lazy {
      DrawableResource("drawable:mail", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/mail.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 1481772291)
internal val Res.drawable.question: DrawableResource by lazy {
      DrawableResource("drawable:question", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/question.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 888136437)
internal val Res.drawable.reddit: DrawableResource by lazy {
      DrawableResource("drawable:reddit", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/reddit.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 2084011094)
internal val Res.drawable.refresh: DrawableResource by lazy {
      DrawableResource("drawable:refresh", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/refresh.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 961870327)
internal val Res.drawable.save: DrawableResource by lazy {
      DrawableResource("drawable:save", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/save.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = -2007304031)
internal val Res.drawable.telegram: DrawableResource by lazy {
      DrawableResource("drawable:telegram", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/telegram.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 907236754)
internal val Res.drawable.weibo: DrawableResource by lazy {
      DrawableResource("drawable:weibo", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/weibo.svg", -1, -1),
      ))
    }

@ResourceContentHash(hash = 1951906247)
internal val Res.drawable.windows: DrawableResource by lazy {
      DrawableResource("drawable:windows", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/windows.svg", -1, -1),
      ))
    }

/**
 * This entry follows the same shape as those above: the property name, the ID suffix, the file's
 * base name and the collector key all read "x".
 */
@ResourceContentHash(hash = -306217686)
internal val Res.drawable.x: DrawableResource by lazy {
      DrawableResource("drawable:x", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/x.svg", -1, -1),
      ))
    }

/**
 * Callers must opt in to InternalResourceApi to call this. It only adds entries to the given map
 * and returns nothing; it never clears the map, so entries already stored under other keys stay in
 * place.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // put replaces any earlier value under the same key. If collectors share one map, a repeated
  // name keeps only the last value written. "mirivia_svg" here and "mirivia" in the desktop
  // set are distinct keys.
  map.put("android", Res.drawable.android)
  map.put("chrome_extension", Res.drawable.chrome_extension)
  map.put("mirivia_svg", Res.drawable.mirivia_svg)
  map.put("facebook", Res.drawable.facebook)
  map.put("harmony", Res.drawable.harmony)
  map.put("ipad", Res.drawable.ipad)
  map.put("iphone", Res.drawable.iphone)
  map.put("linkedin", Res.drawable.linkedin)
  map.put("linux", Res.drawable.linux)
  map.put("macos", Res.drawable.macos)
  map.put("mail", Res.drawable.mail)
  map.put("question", Res.drawable.question)
  map.put("reddit", Res.drawable.reddit)
  map.put("refresh", Res.drawable.refresh)
  map.put("save", Res.drawable.save)
  map.put("telegram", Res.drawable.telegram)
  map.put("weibo", Res.drawable.weibo)
  map.put("windows", Res.drawable.windows)
  // All nineteen keys in this function are distinct, so reordering these puts does not change the
  // resulting map.
  map.put("x", Res.drawable.x)
}
