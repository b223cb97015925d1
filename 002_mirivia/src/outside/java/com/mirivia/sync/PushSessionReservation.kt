package com.mirivia.sync

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

// Reservation token for a push slot held on behalf of `owner`. The `held`
// compare-and-set lets exactly one of transferTo (to the owning manager) or
// release win, so the slot is released at most once.
class PushSessionReservation(
    private val owner: PushSessionManager,
    private val releaseSlot: () -> Unit,
) {

    @Volatile
    private var held: Int = 1

    /**
     * Fails for any other manager; on success releaseSlot is not run, so the slot stays taken.
     */
    internal fun transferTo(manager: PushSessionManager): Boolean = owner === manager &&
        heldUpdater.compareAndSet(this, 1, 0)

    fun release() {
        if (heldUpdater.compareAndSet(this, 1, 0)) {
            releaseSlot()
        }
    }

    private companion object {
        /**
         * Looks up the field by the name "held", so it must stay a volatile Int.
         */
        val heldUpdater =
            AtomicIntegerFieldUpdater.newUpdater(
                PushSessionReservation::class.java,
                "held",
            )
    }
}
