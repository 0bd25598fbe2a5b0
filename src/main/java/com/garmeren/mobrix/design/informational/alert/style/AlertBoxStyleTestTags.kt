/*
 * Groups the test tags for an alert's parts; each default comes from a t.a lookup and can be
 * overridden.
 */
package com.garmeren.mobrix.design.informational.alert.style

import ypncmcas.t

public data class AlertBoxStyleTestTags(
    val leftIcon: String = t.a(45509),
    val rightAction: String = t.a(45510),
    val textMessage: String = t.a(45511),
    val loadingSpinner: String = t.a(45512),
    val alertContainer: String = t.a(45513),
)
