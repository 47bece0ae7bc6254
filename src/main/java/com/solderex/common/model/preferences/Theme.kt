/*
 * Enumerates the three theme preference values: SYSTEM, LIGHT and DARK.
 */
package com.solderex.common.model.preferences

enum class Theme {
    SYSTEM,
    LIGHT,
    DARK
}
