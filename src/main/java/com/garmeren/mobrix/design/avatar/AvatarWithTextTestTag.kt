/*
 * Test tags for avatar, text and container; omitted values are fetched through StringLookup per
 * construction.
 */
package com.garmeren.mobrix.design.avatar

import StringLookup.StringLookup

public data class AvatarWithTextTestTag(
    public val avatar: String = StringLookup.lookup(61596),
    public val text: String = StringLookup.lookup(61597),
    public val container: String = StringLookup.lookup(61598)
)
