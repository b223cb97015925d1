/*
 * Holds one app instance's serialized public key as raw bytes.
 */
package com.mirivia.db

data class CryptPublicKey(
    val appInstanceId: String,
    val serialized: ByteArray
)
