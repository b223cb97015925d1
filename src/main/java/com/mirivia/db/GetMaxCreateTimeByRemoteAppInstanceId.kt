/*
 * Pairs an appInstanceId string with a Long maxCreateTime as one immutable value.
 */
package com.mirivia.db

data class GetMaxCreateTimeByRemoteAppInstanceId(
    val appInstanceId: String,
    val maxCreateTime: Long,
)
