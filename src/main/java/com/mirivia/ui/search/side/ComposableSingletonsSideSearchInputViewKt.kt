/*
 * Holds two reusable composable lambdas for a search input: a leading search symbol tinted with
 * the theme's primary color, and a trailing slot.
 */
package com.mirivia.ui.search.side

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.rounded.Search
import com.mirivia.ui.search.SearchTrailingIcon

internal object ComposableSingletonsSideSearchInputViewKt {
    val searchIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = MaterialSymbols.Rounded.Search,
            contentDescription = "search",
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    /**
     * Wraps SearchTrailingIcon so it can be passed wherever a no-argument composable slot is
     * expected.
     */
    val searchTrailingIcon: @Composable () -> Unit = @Composable {
        SearchTrailingIcon()
    }
}
