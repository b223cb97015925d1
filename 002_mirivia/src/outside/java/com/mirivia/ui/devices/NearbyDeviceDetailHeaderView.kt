/*
 * Draws the header by passing the receiver scope and nearbyDeviceStyle to DeviceRowContent.
 */
package com.mirivia.ui.devices

import androidx.compose.runtime.Composable

@Composable
fun SyncScope.NearbyDeviceDetailHeaderView() {
    DeviceRowContent(this, nearbyDeviceStyle)
}
