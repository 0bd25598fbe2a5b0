/*
 * Five string fields, one per dialog element, each defaulting to a StringTable lookup by numeric
 * key and overridable through the constructor.
 */
package com.garmeren.mobrix.design.modals

import strings.StringTable

data class ProgressDialogUDSTestTag(
    val dialogContainer: String = StringTable.lookup(46548),
    val title: String = StringTable.lookup(46549),
    val closeButton: String = StringTable.lookup(46550),
    val captionText: String = StringTable.lookup(46551),
    val loadingProgressIndicator: String = StringTable.lookup(46552),
)
