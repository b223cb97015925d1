/*
 * Holds a query's nullable MIN column; SQL MIN gives null without rows.
 */
package com.mirivia.db

data class GetMinCreateTime(
    val MIN: Long?
)
