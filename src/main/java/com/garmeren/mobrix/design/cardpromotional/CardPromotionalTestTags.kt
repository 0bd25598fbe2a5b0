/*
 * Holds the test tag strings for each part of a promotional card, with defaults from t.a calls
 * that callers can override individually.
 */
package com.garmeren.mobrix.design.cardpromotional

import ypncmcas.t

data class CardPromotionalTestTags(
    val cardPromotionalContainer: String = t.a(36551),
    val leftSlot: String = t.a(36552),
    val title: String = t.a(36553),
    val topPill: String = t.a(36554),
    val description: String = t.a(36555),
    val detailsItemIcon: String = t.a(36556),
    val detailsItemText: String = t.a(36557),
    val bottomPill: String = t.a(36558),
)
