package com.mirivia.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * Query group of the CryptPublicKey table. Nothing reads or writes peer keys yet, so it holds no
 * statement.
 */
class SecureDatabaseQueries(
    driver: SqlDriver,
) : TransacterImpl(driver)
