/*
 * Declares one lazily built DrawableResource per SVG icon as an extension property on
 * Res.drawable, plus a function that adds all of them to a map the caller supplies, keyed by bare
 * name. Each property pairs an id of the form "drawable:<name>" with a single ResourceItem whose
 * path is MD plus "drawable/<name>.svg", so a lookup never has to choose between variants. The
 * properties are independent of one another: reading one builds only that instance, while the
 * collect function reads every property and so builds them all. The file-level opt-in lets this
 * file use declarations that require InternalResourceApi without annotating each use.
 */
@file:OptIn(InternalResourceApi::class)

package com.mirivia.app.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every resource path below starts with this prefix, so renaming the folder means changing only
 * this value. For example, add resolves to
 * "composeResources/com.mirivia.app.generated.resources/drawable/add.svg".
 */
private const val MD: String = "composeResources/com.mirivia.app.generated.resources/"

/**
 * Built on first read and then cached. Kotlin's default lazy is synchronized, so concurrent first
 * reads still get one shared instance. Each entry here repeats one pattern: the id is "drawable:"
 * plus the name, and the file is MD + "drawable/" + name + ".svg". The same bare name is the key
 * in the collect function at the end. All three must change together when an icon is added or
 * renamed.
 */
public val Res.drawable.add: DrawableResource by lazy {
      // The first argument is the resource id, and the set holds its file variants. Here there is
      // exactly one variant, so nothing is chosen at lookup time.
      DrawableResource(
  "drawable:add",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/add.svg", -1, -1),
    )
)
    }

/**
 * Underscores in the name carry through unchanged. The id is "drawable:alert_circle", the file is
 * drawable/alert_circle.svg, and the map key is "alert_circle".
 */
public val Res.drawable.alert_circle: DrawableResource by lazy {
      // Like every entry, the id and the path are separate literals, so changing one without the
      // other still compiles and leaves the two out of step.
      DrawableResource(
  "drawable:alert_circle",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/alert_circle.svg", -1, -1),
    )
)
    }

/**
 * The lazy block only constructs a descriptor from the id and path literals. The first read of
 * allow_receive runs it, and every later read returns that same object, so identity checks between
 * reads hold.
 */
public val Res.drawable.allow_receive: DrawableResource by lazy {
      // An empty qualifier set puts no locale, theme or density condition on this item, so this
      // one file serves every configuration.
      DrawableResource(
  "drawable:allow_receive",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/allow_receive.svg", -1, -1),
    )
)
    }

/**
 * allow_send and allow_receive differ only by suffix and point at separate files, so swapping the
 * two names at a call site still compiles and returns the other resource.
 */
public val Res.drawable.allow_send: DrawableResource by lazy {
      DrawableResource(
  "drawable:allow_send",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/allow_send.svg", -1, -1),
    )
)
    }

public val Res.drawable.android: DrawableResource by lazy {
      DrawableResource(
  "drawable:android",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/android.svg", -1, -1),
    )
)
    }

/**
 * Worked path: the MD prefix followed by "drawable/angles_up_down.svg" gives the single item path
 * for this entry, with the underscore kept as it appears in the name.
 */
public val Res.drawable.angles_up_down: DrawableResource by lazy {
      DrawableResource(
  "drawable:angles_up_down",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/angles_up_down.svg", -1, -1),
    )
)
    }

public val Res.drawable.archive: DrawableResource by lazy {
      DrawableResource(
  "drawable:archive",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/archive.svg", -1, -1),
    )
)
    }

/**
 * The -1, -1 pair after the path is the same in every entry of this file, so from one property to
 * the next only the id and path strings vary.
 */
public val Res.drawable.autorenew: DrawableResource by lazy {
      DrawableResource(
  "drawable:autorenew",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/autorenew.svg", -1, -1),
    )
)
    }

/**
 * If the DrawableResource constructor throws, lazy caches nothing and the exception reaches the
 * reader, so the next read of bell runs the block again instead of returning a stored failure.
 */
public val Res.drawable.bell: DrawableResource by lazy {
      DrawableResource(
  "drawable:bell",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/bell.svg", -1, -1),
    )
)
    }

public val Res.drawable.block: DrawableResource by lazy {
      DrawableResource(
  "drawable:block",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/block.svg", -1, -1),
    )
)
    }

public val Res.drawable.bolt: DrawableResource by lazy {
      DrawableResource(
  "drawable:bolt",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/bolt.svg", -1, -1),
    )
)
    }

/**
 * check is a prefix of checkbox_checked and checkbox_unchecked, but map keys are whole strings, so
 * the key "check" reaches only this entry.
 */
public val Res.drawable.check: DrawableResource by lazy {
      DrawableResource(
  "drawable:check",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/check.svg", -1, -1),
    )
)
    }

/**
 * The checked and unchecked boxes are two independent resources. Nothing here switches between
 * them, so a caller picks one by reading the matching property.
 */
public val Res.drawable.checkbox_checked: DrawableResource by lazy {
      DrawableResource(
  "drawable:checkbox_checked",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/checkbox_checked.svg", -1, -1),
    )
)
    }

public val Res.drawable.checkbox_unchecked: DrawableResource by lazy {
      DrawableResource(
  "drawable:checkbox_unchecked",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/checkbox_unchecked.svg", -1, -1),
    )
)
    }

/**
 * The left and right chevrons each name their own file, and this code does not derive one from the
 * other.
 */
public val Res.drawable.chevron_left: DrawableResource by lazy {
      DrawableResource(
  "drawable:chevron_left",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/chevron_left.svg", -1, -1),
    )
)
    }

public val Res.drawable.chevron_right: DrawableResource by lazy {
      DrawableResource(
  "drawable:chevron_right",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/chevron_right.svg", -1, -1),
    )
)
    }

/**
 * The lazy holder is top-level, so once circle has been built the instance stays reachable for as
 * long as the program runs and is never rebuilt.
 */
public val Res.drawable.circle: DrawableResource by lazy {
      DrawableResource(
  "drawable:circle",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/circle.svg", -1, -1),
    )
)
    }

public val Res.drawable.clipboard: DrawableResource by lazy {
      DrawableResource(
  "drawable:clipboard",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/clipboard.svg", -1, -1),
    )
)
    }

public val Res.drawable.clock: DrawableResource by lazy {
      DrawableResource(
  "drawable:clock",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/clock.svg", -1, -1),
    )
)
    }

public val Res.drawable.close: DrawableResource by lazy {
      DrawableResource(
  "drawable:close",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/close.svg", -1, -1),
    )
)
    }

public val Res.drawable.color: DrawableResource by lazy {
      DrawableResource(
  "drawable:color",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/color.svg", -1, -1),
    )
)
    }

/**
 * The three contrast entries share only a name prefix. Each has its own lazy holder, so reading
 * one leaves the other two unbuilt.
 */
public val Res.drawable.contrast_high: DrawableResource by lazy {
      DrawableResource(
  "drawable:contrast_high",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/contrast_high.svg", -1, -1),
    )
)
    }

public val Res.drawable.contrast_medium: DrawableResource by lazy {
      DrawableResource(
  "drawable:contrast_medium",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/contrast_medium.svg", -1, -1),
    )
)
    }

public val Res.drawable.contrast_standard: DrawableResource by lazy {
      DrawableResource(
  "drawable:contrast_standard",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/contrast_standard.svg", -1, -1),
    )
)
    }

/**
 * The file name keeps the "_svg" part of the name and then adds the extension, giving
 * drawable/mirivia_svg.svg. Dropping either suffix would point at a file that this entry does
 * not name.
 */
public val Res.drawable.mirivia_svg: DrawableResource by lazy {
      // The id keeps the suffix as well, namely the "drawable:" prefix followed by the full
      // property name including "_svg", so a lookup by id must also use the full name.
      DrawableResource(
  "drawable:mirivia_svg",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/mirivia_svg.svg", -1, -1),
    )
)
    }

/**
 * From here on the entries return to the plain pattern, with no extra suffix in the name or the
 * path.
 */
public val Res.drawable.database: DrawableResource by lazy {
      DrawableResource(
  "drawable:database",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/database.svg", -1, -1),
    )
)
    }

public val Res.drawable.debug: DrawableResource by lazy {
      DrawableResource(
  "drawable:debug",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/debug.svg", -1, -1),
    )
)
    }

public val Res.drawable.devices: DrawableResource by lazy {
      DrawableResource(
  "drawable:devices",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/devices.svg", -1, -1),
    )
)
    }

public val Res.drawable.edit: DrawableResource by lazy {
      DrawableResource(
  "drawable:edit",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/edit.svg", -1, -1),
    )
)
    }

/**
 * Because it is reached as Res.drawable.error, this property is resolved on that receiver and does
 * not clash with the standard library error function called without one.
 */
public val Res.drawable.error: DrawableResource by lazy {
      DrawableResource(
  "drawable:error",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/error.svg", -1, -1),
    )
)
    }

/**
 * expand_less and expand_more are two files under two ids. Nothing here toggles between them, so
 * the caller reads the one it needs.
 */
public val Res.drawable.expand_less: DrawableResource by lazy {
      DrawableResource(
  "drawable:expand_less",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/expand_less.svg", -1, -1),
    )
)
    }

public val Res.drawable.expand_more: DrawableResource by lazy {
      DrawableResource(
  "drawable:expand_more",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/expand_more.svg", -1, -1),
    )
)
    }

public val Res.drawable.facebook: DrawableResource by lazy {
      DrawableResource(
  "drawable:facebook",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/facebook.svg", -1, -1),
    )
)
    }

public val Res.drawable.favorite: DrawableResource by lazy {
      DrawableResource(
  "drawable:favorite",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/favorite.svg", -1, -1),
    )
)
    }

/**
 * file and file_slash are separate names with separate files. The suffix is part of the name,
 * which gives the path drawable/file_slash.svg rather than a variant of file.svg.
 */
public val Res.drawable.file: DrawableResource by lazy {
      DrawableResource(
  "drawable:file",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/file.svg", -1, -1),
    )
)
    }

public val Res.drawable.file_slash: DrawableResource by lazy {
      DrawableResource(
  "drawable:file_slash",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/file_slash.svg", -1, -1),
    )
)
    }

public val Res.drawable.folder: DrawableResource by lazy {
      DrawableResource(
  "drawable:folder",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/folder.svg", -1, -1),
    )
)
    }

public val Res.drawable.font: DrawableResource by lazy {
      DrawableResource(
  "drawable:font",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/font.svg", -1, -1),
    )
)
    }

public val Res.drawable.hashtag: DrawableResource by lazy {
      DrawableResource(
  "drawable:hashtag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/hashtag.svg", -1, -1),
    )
)
    }

public val Res.drawable.html: DrawableResource by lazy {
      DrawableResource(
  "drawable:html",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/html.svg", -1, -1),
    )
)
    }

/**
 * To this code, image and the three names that start with image_ are four unrelated entries.
 * Reading image does not build image_compress, image_expand or image_slash.
 */
public val Res.drawable.image: DrawableResource by lazy {
      DrawableResource(
  "drawable:image",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/image.svg", -1, -1),
    )
)
    }

public val Res.drawable.image_compress: DrawableResource by lazy {
      DrawableResource(
  "drawable:image_compress",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/image_compress.svg", -1, -1),
    )
)
    }

public val Res.drawable.image_expand: DrawableResource by lazy {
      DrawableResource(
  "drawable:image_expand",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/image_expand.svg", -1, -1),
    )
)
    }

public val Res.drawable.image_slash: DrawableResource by lazy {
      DrawableResource(
  "drawable:image_slash",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/image_slash.svg", -1, -1),
    )
)
    }

public val Res.drawable.info: DrawableResource by lazy {
      DrawableResource(
  "drawable:info",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/info.svg", -1, -1),
    )
)
    }

public val Res.drawable.ipad: DrawableResource by lazy {
      DrawableResource(
  "drawable:ipad",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ipad.svg", -1, -1),
    )
)
    }

public val Res.drawable.iphone: DrawableResource by lazy {
      DrawableResource(
  "drawable:iphone",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/iphone.svg", -1, -1),
    )
)
    }

public val Res.drawable.language: DrawableResource by lazy {
      DrawableResource(
  "drawable:language",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/language.svg", -1, -1),
    )
)
    }

/**
 * The key "link" is matched whole, so it never returns an entry whose name merely starts with
 * link.
 */
public val Res.drawable.link: DrawableResource by lazy {
      DrawableResource(
  "drawable:link",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/link.svg", -1, -1),
    )
)
    }

public val Res.drawable.linkedin: DrawableResource by lazy {
      DrawableResource(
  "drawable:linkedin",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/linkedin.svg", -1, -1),
    )
)
    }

public val Res.drawable.linux: DrawableResource by lazy {
      DrawableResource(
  "drawable:linux",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/linux.svg", -1, -1),
    )
)
    }

public val Res.drawable.macos: DrawableResource by lazy {
      DrawableResource(
  "drawable:macos",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/macos.svg", -1, -1),
    )
)
    }

/**
 * magnifying and search are distinct entries with separate files and keys, and nothing in this
 * code links one to the other.
 */
public val Res.drawable.magnifying: DrawableResource by lazy {
      DrawableResource(
  "drawable:magnifying",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/magnifying.svg", -1, -1),
    )
)
    }

public val Res.drawable.mail: DrawableResource by lazy {
      DrawableResource(
  "drawable:mail",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/mail.svg", -1, -1),
    )
)
    }

public val Res.drawable.more_vertical: DrawableResource by lazy {
      DrawableResource(
  "drawable:more_vertical",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/more_vertical.svg", -1, -1),
    )
)
    }

public val Res.drawable.network: DrawableResource by lazy {
      DrawableResource(
  "drawable:network",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/network.svg", -1, -1),
    )
)
    }

/**
 * no_favorite has its own file and is not derived from favorite, so changing favorite.svg leaves
 * this entry's file as it was.
 */
public val Res.drawable.no_favorite: DrawableResource by lazy {
      DrawableResource(
  "drawable:no_favorite",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/no_favorite.svg", -1, -1),
    )
)
    }

public val Res.drawable.palette: DrawableResource by lazy {
      DrawableResource(
  "drawable:palette",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/palette.svg", -1, -1),
    )
)
    }

public val Res.drawable.percent: DrawableResource by lazy {
      DrawableResource(
  "drawable:percent",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/percent.svg", -1, -1),
    )
)
    }

public val Res.drawable.question: DrawableResource by lazy {
      DrawableResource(
  "drawable:question",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/question.svg", -1, -1),
    )
)
    }

public val Res.drawable.reddit: DrawableResource by lazy {
      DrawableResource(
  "drawable:reddit",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/reddit.svg", -1, -1),
    )
)
    }

public val Res.drawable.refresh: DrawableResource by lazy {
      DrawableResource(
  "drawable:refresh",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/refresh.svg", -1, -1),
    )
)
    }

/**
 * add and remove are independent entries. Neither is built from the other, and each has its own
 * key in the map.
 */
public val Res.drawable.remove: DrawableResource by lazy {
      DrawableResource(
  "drawable:remove",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/remove.svg", -1, -1),
    )
)
    }

public val Res.drawable.rtf: DrawableResource by lazy {
      DrawableResource(
  "drawable:rtf",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/rtf.svg", -1, -1),
    )
)
    }

public val Res.drawable.save: DrawableResource by lazy {
      DrawableResource(
  "drawable:save",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/save.svg", -1, -1),
    )
)
    }

public val Res.drawable.scan: DrawableResource by lazy {
      DrawableResource(
  "drawable:scan",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/scan.svg", -1, -1),
    )
)
    }

public val Res.drawable.search: DrawableResource by lazy {
      DrawableResource(
  "drawable:search",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/search.svg", -1, -1),
    )
)
    }

public val Res.drawable.settings: DrawableResource by lazy {
      DrawableResource(
  "drawable:settings",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/settings.svg", -1, -1),
    )
)
    }

public val Res.drawable.shield: DrawableResource by lazy {
      DrawableResource(
  "drawable:shield",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/shield.svg", -1, -1),
    )
)
    }

public val Res.drawable.skip_forward: DrawableResource by lazy {
      DrawableResource(
  "drawable:skip_forward",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/skip_forward.svg", -1, -1),
    )
)
    }

/**
 * sort_asc and sort_desc are separate resources, and this code holds no flag that picks between
 * them.
 */
public val Res.drawable.sort_asc: DrawableResource by lazy {
      DrawableResource(
  "drawable:sort_asc",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sort_asc.svg", -1, -1),
    )
)
    }

public val Res.drawable.sort_desc: DrawableResource by lazy {
      DrawableResource(
  "drawable:sort_desc",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sort_desc.svg", -1, -1),
    )
)
    }

public val Res.drawable.success: DrawableResource by lazy {
      DrawableResource(
  "drawable:success",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/success.svg", -1, -1),
    )
)
    }

public val Res.drawable.sync: DrawableResource by lazy {
      DrawableResource(
  "drawable:sync",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sync.svg", -1, -1),
    )
)
    }

public val Res.drawable.telegram: DrawableResource by lazy {
      DrawableResource(
  "drawable:telegram",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/telegram.svg", -1, -1),
    )
)
    }

public val Res.drawable.text: DrawableResource by lazy {
      DrawableResource(
  "drawable:text",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/text.svg", -1, -1),
    )
)
    }

public val Res.drawable.to_top: DrawableResource by lazy {
      DrawableResource(
  "drawable:to_top",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/to_top.svg", -1, -1),
    )
)
    }

public val Res.drawable.trash: DrawableResource by lazy {
      DrawableResource(
  "drawable:trash",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/trash.svg", -1, -1),
    )
)
    }

public val Res.drawable.unverified: DrawableResource by lazy {
      DrawableResource(
  "drawable:unverified",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/unverified.svg", -1, -1),
    )
)
    }

public val Res.drawable.warning: DrawableResource by lazy {
      DrawableResource(
  "drawable:warning",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/warning.svg", -1, -1),
    )
)
    }

public val Res.drawable.weibo: DrawableResource by lazy {
      DrawableResource(
  "drawable:weibo",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/weibo.svg", -1, -1),
    )
)
    }

public val Res.drawable.wifi: DrawableResource by lazy {
      DrawableResource(
  "drawable:wifi",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/wifi.svg", -1, -1),
    )
)
    }

public val Res.drawable.windows: DrawableResource by lazy {
      DrawableResource(
  "drawable:windows",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/windows.svg", -1, -1),
    )
)
    }

/**
 * Same pattern as the rest, with id "drawable:x" and file drawable/x.svg. Its map key is "x".
 */
public val Res.drawable.x: DrawableResource by lazy {
      // For this one-letter name the id and path are built the same way, so the id is just the
      // "drawable:" prefix plus one character.
      DrawableResource(
  "drawable:x",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/x.svg", -1, -1),
    )
)
    }

/**
 * Callers must opt in to InternalResourceApi to call this. It adds every drawable from this file
 * to the caller's map, keyed by bare name without the "drawable:" prefix. Each value read forces
 * the lazy getter, so one call builds all 84 DrawableResource instances.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Entries run in alphabetical order to match the properties above, but the order has no effect
  // on the result. Every key appears once, so no put here overwrites another from this list. A
  // property left out of this list can still be read directly, but it will not be found by name
  // through the map.
  map.put("add", Res.drawable.add)
  // Each key is a string literal kept apart from the property it points to. Renaming the property
  // breaks this line at compile time, but the key text stays as written until it is edited too.
  map.put("alert_circle", Res.drawable.alert_circle)
  // The value returned by put is dropped. If the caller's map already held this key, the entry
  // from this call replaces it, and keys not listed here are left alone because the function never
  // clears the map.
  map.put("allow_receive", Res.drawable.allow_receive)
  map.put("allow_send", Res.drawable.allow_send)
  map.put("android", Res.drawable.android)
  map.put("angles_up_down", Res.drawable.angles_up_down)
  map.put("archive", Res.drawable.archive)
  map.put("autorenew", Res.drawable.autorenew)
  // Reading the property on the right runs its lazy block only if no earlier read has. The cost of
  // building therefore falls on whichever comes first: this call or a direct read elsewhere.
  map.put("bell", Res.drawable.bell)
  map.put("block", Res.drawable.block)
  map.put("bolt", Res.drawable.bolt)
  map.put("check", Res.drawable.check)
  map.put("checkbox_checked", Res.drawable.checkbox_checked)
  map.put("checkbox_unchecked", Res.drawable.checkbox_unchecked)
  map.put("chevron_left", Res.drawable.chevron_left)
  map.put("chevron_right", Res.drawable.chevron_right)
  map.put("circle", Res.drawable.circle)
  map.put("clipboard", Res.drawable.clipboard)
  map.put("clock", Res.drawable.clock)
  map.put("close", Res.drawable.close)
  map.put("color", Res.drawable.color)
  // Lookups need the exact suffix. "contrast" on its own finds nothing in this map, because put
  // stores only whole keys.
  map.put("contrast_high", Res.drawable.contrast_high)
  map.put("contrast_medium", Res.drawable.contrast_medium)
  map.put("contrast_standard", Res.drawable.contrast_standard)
  // The key is "mirivia_svg", which is the property name and not the file name. Looking up
  // "mirivia_svg.svg" finds nothing.
  map.put("mirivia_svg", Res.drawable.mirivia_svg)
  // As in every other put, the key equals the part of the id after "drawable:", so a caller can
  // move between map key and id by adding or removing that prefix.
  map.put("database", Res.drawable.database)
  map.put("debug", Res.drawable.debug)
  map.put("devices", Res.drawable.devices)
  map.put("edit", Res.drawable.edit)
  map.put("error", Res.drawable.error)
  map.put("expand_less", Res.drawable.expand_less)
  map.put("expand_more", Res.drawable.expand_more)
  map.put("facebook", Res.drawable.facebook)
  map.put("favorite", Res.drawable.favorite)
  map.put("file", Res.drawable.file)
  map.put("file_slash", Res.drawable.file_slash)
  map.put("folder", Res.drawable.folder)
  map.put("font", Res.drawable.font)
  map.put("hashtag", Res.drawable.hashtag)
  map.put("html", Res.drawable.html)
  // The four image keys are stored separately, so a lookup for one never falls back to another
  // when it is absent.
  map.put("image", Res.drawable.image)
  map.put("image_compress", Res.drawable.image_compress)
  map.put("image_expand", Res.drawable.image_expand)
  map.put("image_slash", Res.drawable.image_slash)
  map.put("info", Res.drawable.info)
  map.put("ipad", Res.drawable.ipad)
  map.put("iphone", Res.drawable.iphone)
  map.put("language", Res.drawable.language)
  map.put("link", Res.drawable.link)
  map.put("linkedin", Res.drawable.linkedin)
  map.put("linux", Res.drawable.linux)
  map.put("macos", Res.drawable.macos)
  map.put("magnifying", Res.drawable.magnifying)
  map.put("mail", Res.drawable.mail)
  map.put("more_vertical", Res.drawable.more_vertical)
  map.put("network", Res.drawable.network)
  map.put("no_favorite", Res.drawable.no_favorite)
  map.put("palette", Res.drawable.palette)
  map.put("percent", Res.drawable.percent)
  map.put("question", Res.drawable.question)
  map.put("reddit", Res.drawable.reddit)
  map.put("refresh", Res.drawable.refresh)
  // Each value is stored under exactly one key, so no resource appears twice under different
  // names.
  map.put("remove", Res.drawable.remove)
  map.put("rtf", Res.drawable.rtf)
  map.put("save", Res.drawable.save)
  map.put("scan", Res.drawable.scan)
  map.put("search", Res.drawable.search)
  map.put("settings", Res.drawable.settings)
  map.put("shield", Res.drawable.shield)
  map.put("skip_forward", Res.drawable.skip_forward)
  map.put("sort_asc", Res.drawable.sort_asc)
  map.put("sort_desc", Res.drawable.sort_desc)
  map.put("success", Res.drawable.success)
  map.put("sync", Res.drawable.sync)
  map.put("telegram", Res.drawable.telegram)
  map.put("text", Res.drawable.text)
  map.put("to_top", Res.drawable.to_top)
  map.put("trash", Res.drawable.trash)
  map.put("unverified", Res.drawable.unverified)
  map.put("warning", Res.drawable.warning)
  map.put("weibo", Res.drawable.weibo)
  map.put("wifi", Res.drawable.wifi)
  // Once this put and the final one below have run, every property in this file has been read at
  // least once, and later direct reads of any of them return the cached instance.
  map.put("windows", Res.drawable.windows)
  // This is the last entry. A new icon needs its own put here with the same bare name used in its
  // id and file path, or it will be missing from the map.
  map.put("x", Res.drawable.x)
}
