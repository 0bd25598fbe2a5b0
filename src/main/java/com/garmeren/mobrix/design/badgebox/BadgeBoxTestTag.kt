package com.garmeren.mobrix.design.badgebox

/**
 * Tests look up the box and its badge separately by these entries, so renaming one affects those
 * lookups.
 */
enum class BadgeBoxTestTag {
    // Test tag for the box.
    Box,

    // Test tag for the badge of the box.
    BoxBadge
}
