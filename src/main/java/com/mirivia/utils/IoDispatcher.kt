package com.mirivia.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatcher for database, file and process work, so it never runs on the UI thread.
 */
val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
