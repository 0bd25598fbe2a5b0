package com.garmeren.mobrix.design.cardpreview

import strings.StringLookup

/**
 * Contains the test tag to be used to identify the item in the tests
 */

data class CardPreviewUDSTestTag(
    val cardPreviewUDSFrontBackground: String = StringLookup.lookup(10787),
    val cardPreviewUDSFrontName: String = StringLookup.lookup(10788),
    val cardPreviewUDSFrontNumber: String = StringLookup.lookup(10789),
    val cardPreviewUDSFrontExpireDate: String = StringLookup.lookup(10790),
    val cardPreviewUDSFrontStatus: String = StringLookup.lookup(10791),

    val cardPreviewUDSBackBackground: String = StringLookup.lookup(10792),
    val cardPreviewUDSBackName: String = StringLookup.lookup(10793),
    val cardPreviewUDSBackNumber: String = StringLookup.lookup(10794),
    val cardPreviewUDSBackNumberLabel: String = StringLookup.lookup(10795),
    val cardPreviewUDSBackNumberCopyButton: String = StringLookup.lookup(10796),
    val cardPreviewUDSBackExpireDate: String = StringLookup.lookup(10797),
    val cardPreviewUDSBackExpireDateLabel: String = StringLookup.lookup(10798),
    val cardPreviewUDSBackCvv: String = StringLookup.lookup(10799),
    val cardPreviewUDSBackCvvLabel: String = StringLookup.lookup(10800),
    val cardPreviewUDSBackCvvCopyButton: String = StringLookup.lookup(10801),
    val cardPreviewUDSBackDescription: String = StringLookup.lookup(10802),
    val cardPreviewUDSBackStatus: String = StringLookup.lookup(10803),
    val cardPreviewUDSBackProviderImage: String = StringLookup.lookup(10804),

    val cardPreviewUDSFlip: String = StringLookup.lookup(10805),
    val cardPreviewAddNewCardIcon: String = StringLookup.lookup(10806),
    val cardPreviewAddNewCardLabel: String = StringLookup.lookup(10807),
)
