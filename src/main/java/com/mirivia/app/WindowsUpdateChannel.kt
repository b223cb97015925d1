package com.mirivia.app

/**
 * Which update mechanism applies for the running Windows install.
 */
enum class WindowsUpdateChannel {
    /**
     * Adding or reordering entries changes ordinals and breaks exhaustive when expressions.
     */
    STORE,
    CONVEYOR_INSTALLER,
    PORTABLE_ZIP,
    UNSUPPORTED,
}
