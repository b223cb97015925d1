/*
 * Supplies the current time as epoch milliseconds for stored timestamps.
 */
package com.mirivia.utils

object DateUtils {
    /**
     * Wall-clock milliseconds since the epoch, the unit every createTime and modifyTime column uses.
     */
    fun nowEpochMilliseconds(): Long = System.currentTimeMillis()
}
