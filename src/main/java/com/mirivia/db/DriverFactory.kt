/*
 * Contract for creating, holding and closing the database's SQL driver.
 */
package com.mirivia.db

import app.cash.sqldelight.db.SqlDriver

interface DriverFactory {

    val dbName: String

    var sqlDriver: SqlDriver?

    fun createDriver(): SqlDriver

    fun closeDriver()
}
