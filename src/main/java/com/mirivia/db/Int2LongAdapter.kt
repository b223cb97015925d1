/*
 * Stores Int as Long; decoding keeps only the low 32 bits, so larger values wrap.
 */
package com.mirivia.db

import app.cash.sqldelight.ColumnAdapter

object Int2LongAdapter : ColumnAdapter<Int, Long> {
    override fun decode(databaseValue: Long): Int = databaseValue.toInt()
    override fun encode(value: Int): Long = value.toLong()
}
