/*
 * Holds a query's nullable SUM column, null when SQL sums no rows.
 */
package com.mirivia.db

data class GetFavoriteSize(
    val SUM: Long?
)
