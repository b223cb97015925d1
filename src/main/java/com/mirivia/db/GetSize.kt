/*
 * Wraps a nullable SUM result, which SQL returns as null for no rows.
 */
package com.mirivia.db

data class GetSize(
    val SUM: Long?
)
