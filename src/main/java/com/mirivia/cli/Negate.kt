package com.mirivia.cli

/** Logically negates [it]. */
suspend fun negate(it: Boolean): Boolean = !it
