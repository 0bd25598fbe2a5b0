/*
 * Holds test tags for dialog parts, each defaulting to t.a with consecutive integer keys.
 */
package com.garmeren.mobrix.design.modals

import ypncmcas.t

data class DialogUDSTestTags(
    val icon: String = t.a(61458),
    val closeIcon: String = t.a(61459),
    val title: String = t.a(61460),
    val caption: String = t.a(61461),
    val buttonStack: String = t.a(61462),
    val container: String = t.a(61463)
)
