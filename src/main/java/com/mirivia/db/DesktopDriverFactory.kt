/*
 * Creates and closes the SQLite driver for the app database, keeping the open one in sqlDriver so
 * it can be closed later.
 */
package com.mirivia.db

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import com.mirivia.Database
import com.mirivia.app.AppFileType
import com.mirivia.path.UserDataPathProvider
import java.util.Properties

/**
 * Opens [dbName] in the data folder of the user data folder. The driver creates the schema when
 * the file is new.
 */
class DesktopDriverFactory(
    private val userDataPathProvider: UserDataPathProvider,
    override val dbName: String = "mirivia.db",
) : DriverFactory {
    override var sqlDriver: SqlDriver? = null

    override fun createDriver(): SqlDriver {
        val dbPath = userDataPathProvider.resolve(dbName, AppFileType.DATA)
        return JdbcSqliteDriver("jdbc:sqlite:$dbPath", Properties(), Database.schema).also { sqlDriver = it }
    }

    override fun closeDriver() {
        sqlDriver?.close()
        // Cleared after closing so a second closeDriver call does nothing.
        sqlDriver = null
    }
}
