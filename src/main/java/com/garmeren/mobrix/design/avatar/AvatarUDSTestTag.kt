/*
 * Test tag strings for the avatar container, picture, initials and icon, each defaulting to a
 * StringLookup result.
 */
package com.garmeren.mobrix.design.avatar

import StringLookup.StringLookup

public data class AvatarUDSTestTag(
    public val avatarContainer: String = StringLookup.lookup(80800),
    public val picture: String = StringLookup.lookup(80801),
    public val initials: String = StringLookup.lookup(80802),
    public val icon: String = StringLookup.lookup(80803)
)
