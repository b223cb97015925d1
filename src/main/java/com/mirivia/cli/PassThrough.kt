package com.mirivia.cli

/** Passes [it] through unchanged. */
suspend fun passThrough(it: Boolean): Boolean = it
