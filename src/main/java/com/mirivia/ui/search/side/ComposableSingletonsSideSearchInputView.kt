/*
 * Supplies two stored composable lambdas for the side search input: a leading search icon tinted
 * with the primary color, and a trailing slot that only delegates to SearchTrailingIcon.
 */
package com.mirivia.ui.search.side

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.rounded.Search
import com.mirivia.ui.search.SearchTrailingIcon

internal object `ComposableSingletons$SideSearchInputViewKt` {
    // Leading search icon tinted with the primary color
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = MaterialSymbols.Rounded.Search,
            contentDescription = "search",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * Kept as a stored lambda so the same instance can be passed as a slot each time.
     */
    internal val searchTrailingIcon: @Composable () -> Unit = {
        SearchTrailingIcon()
    }
}
