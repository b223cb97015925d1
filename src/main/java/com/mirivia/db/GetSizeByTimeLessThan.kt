/*
 * Nullable SUM result row; an empty match set yields null, not zero.
 */
package com.mirivia.db

data class GetSizeByTimeLessThan(
    val SUM: Long?
)
