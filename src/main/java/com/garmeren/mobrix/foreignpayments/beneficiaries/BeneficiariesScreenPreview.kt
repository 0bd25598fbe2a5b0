package com.garmeren.mobrix.foreignpayments.beneficiaries

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.garmeren.mobrix.foreignpayments.BeneficiariesLocalization
import strings.StringLookup

/**
 * Preview entry point: renders BeneficiariesContent with fixed sample recipients and no real data
 * source.
 */
@Composable
fun BeneficiariesScreenPreview() {
    // rememberCoroutineScope and rememberScrollState keep the same scope and scroll position
    // across recompositions.
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Not remembered, so a new instance is built on every recomposition.
    val localization = BeneficiariesLocalization()
    val recipients = listOf(
        Recipient(
            fullName = StringLookup[86266],
            accountNumber = StringLookup[86264],
            avatarPlaceholder = StringLookup[86267],
            beneficiaryId = StringLookup[86265],
            paymentCount = 5
        ),
        Recipient(
            fullName = StringLookup[86270],
            accountNumber = StringLookup[86268],
            avatarPlaceholder = StringLookup[86271],
            beneficiaryId = StringLookup[86269],
            paymentCount = 3
        ),
        Recipient(
            fullName = StringLookup[86274],
            accountNumber = StringLookup[86272],
            avatarPlaceholder = StringLookup[86275],
            beneficiaryId = StringLookup[86273],
            paymentCount = 10
        ),
        Recipient(
            fullName = StringLookup[86278],
            accountNumber = StringLookup[86276],
            avatarPlaceholder = StringLookup[86279],
            beneficiaryId = StringLookup[86277],
            paymentCount = 2
        ),
        Recipient(
            fullName = StringLookup[86282],
            accountNumber = StringLookup[86280],
            avatarPlaceholder = StringLookup[86283],
            beneficiaryId = StringLookup[86281],
            paymentCount = 1
        )
    )
    // Arguments are positional, so their order must match BeneficiariesContent's parameter list;
    // the three empty lambdas make every callback a no-op.
    BeneficiariesContent(
        coroutineScope,
        scrollState,
        localization,
        3,
        recipients,
        {},
        {},
        {}
    )
}
