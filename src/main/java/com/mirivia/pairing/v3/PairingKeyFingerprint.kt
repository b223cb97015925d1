package com.mirivia.pairing.v3

import dev.whyoleg.cryptography.CryptographyProvider
import dev.whyoleg.cryptography.algorithms.Digest
import dev.whyoleg.cryptography.algorithms.SHA256

/**
 * Fingerprint for a pairing long-term signing public key.
 *
 * A fingerprint is `SHA-256` over the raw signing public key bytes, encoded as lowercase
 * hex.
 */
object PairingKeyFingerprint {
    private val sha256: Digest = CryptographyProvider.Default.get(SHA256)

    /** Compute the fingerprint of [signPublicKey] (the raw pairing public key bytes). */
    suspend fun of(signPublicKey: ByteArray): String {
        val digest = sha256.hasher().hash(signPublicKey)
        // A 32-byte SHA-256 digest always yields exactly 64 hex characters.
        return buildString(digest.size * 2) {
            for (b in digest) {
                // Masking stops negative bytes printing with a sign, and padding keeps two
                // characters each: -1 becomes "ff", 10 becomes "0a".
                append((b.toInt() and 0xFF).toString(16).padStart(2, '0'))
            }
        }
    }

    /**
     * A short prefix of [fingerprint] for display during pairing.
     *
     * This is a stable truncation of the full lowercase-hex fingerprint.
     */
    fun display(fingerprint: String): String = fingerprint.take(DISPLAY_LENGTH)

    /** Number of leading fingerprint hex characters shown by [display]. */
    const val DISPLAY_LENGTH = 8
}
