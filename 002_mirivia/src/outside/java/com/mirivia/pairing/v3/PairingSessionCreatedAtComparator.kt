/*
 * Orders pairing sessions by createdAt in ascending order, smallest value first, using
 * compareValues.
 */
package com.mirivia.pairing.v3

internal class PairingSessionCreatedAtComparator : Comparator<PairingSession> {
    override fun compare(
        a: PairingSession,
        b: PairingSession,
    ): Int = compareValues(a.createdAt, b.createdAt)
}
