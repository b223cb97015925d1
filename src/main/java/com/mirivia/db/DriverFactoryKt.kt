/*
 * Builds the Database from a driver the factory creates, registering column adapters.
 */
@file:JvmName("DriverFactoryKt")

package com.mirivia.db

import com.mirivia.Database

fun createDatabase(driverFactory: DriverFactory): Database {
    val driver = driverFactory.createDriver()
    // Both PasteTaskEntity adapter slots get Int2LongAdapter.
    return Database(
        driver,
        PasteTaskEntity.Adapter(
            Int2LongAdapter,
            Int2LongAdapter,
        ),
    )
}
