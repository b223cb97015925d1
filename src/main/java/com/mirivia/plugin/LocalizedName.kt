package com.mirivia.plugin

/**
 * Picks the name for [language] from names keyed by language code: the exact code, then its
 * primary part ("zh" for "zh-TW"), then English. Null when none of these is present.
 */
fun Map<String, String>.localizedName(language: String): String? =
    this[language] ?: this[language.substringBefore('-')] ?: this["en"]
