/*
 * Holds four tab bar test tags, each defaulting to a StringLookup value fetched per construction.
 */
package com.garmeren.mobrix.design.tabbar

import StringLookup.StringLookup

data class TabBarUDSTestTags(
    val navigation: String = StringLookup.lookup(65138),
    val item: String = StringLookup.lookup(65139),
    val title: String = StringLookup.lookup(65140),
    val icon: String = StringLookup.lookup(65141)
)
