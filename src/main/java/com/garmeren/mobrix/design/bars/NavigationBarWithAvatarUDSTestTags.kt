/*
 * Holds one avatar tag string, which defaults to a StringLookup entry.
 */
package com.garmeren.mobrix.design.bars

import stringpool.StringLookup

data class NavigationBarWithAvatarUDSTestTags(
    val avatar: String = StringLookup.get(34826),
)
