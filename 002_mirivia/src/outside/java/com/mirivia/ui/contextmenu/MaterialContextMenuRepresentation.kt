/*
 * Shows the context menu as a popup only while its state is open, anchored at the top-left of the
 * state's rectangle and kept the configured margin from the window edges. The popup gets the
 * shared params and the item lambda unevaluated.
 */
package com.mirivia.ui.contextmenu

import androidx.compose.foundation.ContextMenuItem
import androidx.compose.foundation.ContextMenuRepresentation
import androidx.compose.foundation.ContextMenuState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.window.rememberPopupPositionProviderAtPosition

@ExperimentalComposeUiApi
public class MaterialContextMenuRepresentation(
    private val params: ContextMenuParams,
) : ContextMenuRepresentation {
    @Composable
    override fun Representation(
        state: ContextMenuState,
        items: () -> List<ContextMenuItem>,
    ) {
        val status = state.status
        // A closed status emits nothing, so the popup leaves composition once the menu closes.
        if (status is ContextMenuState.Status.Open) {
            val popupPositionProvider =
                rememberPopupPositionProviderAtPosition(
                    positionPx = status.rect.topLeft,
                    windowMargin = params.measurements.windowMargin,
                )
            // The dismiss lambda is remembered per state object and sets its status to closed.
            ContextMenuPopup(
                params = params,
                popupPositionProvider = popupPositionProvider,
                onDismissRequest = remember(state) { { state.status = ContextMenuState.Status.Closed } },
                items = items,
            )
        }
    }
}
