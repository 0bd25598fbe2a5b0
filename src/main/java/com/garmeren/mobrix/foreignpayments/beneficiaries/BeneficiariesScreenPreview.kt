/*
 * Builds a fixed list of five recipients and renders BeneficiariesContent with them. Each
 * recipient's text comes from StringLookup ids and has a hard-coded payment count. Every callback
 * passed in is an empty lambda, so no interaction changes any state.
 */
package com.garmeren.mobrix.foreignpayments.beneficiaries

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.garmeren.mobrix.foreignpayments.BeneficiariesLocalization
import strings.StringLookup

@Composable
fun BeneficiariesScreenPreview() {
    // The scope is tied to this composition and is cancelled when the composable leaves it, so any
    // work launched through it by BeneficiariesContent stops with it.
    val coroutineScope = rememberCoroutineScope()
    // The scroll position is remembered across recompositions rather than reset on each one.
    val scrollState = rememberScrollState()
    val localization = BeneficiariesLocalization()
    // Each entry reads four separate ids from StringLookup, and paymentCount is a literal, so the
    // five rows show counts of 5, 3, 10, 2 and 1 in list order.
    val recipients = listOf(
        Recipient(
            fullName = StringLookup.get(86266),
            accountNumber = StringLookup.get(86264),
            avatarPlaceholder = StringLookup.get(86267),
            beneficiaryId = StringLookup.get(86265),
            paymentCount = 5
        ),
        Recipient(
            fullName = StringLookup.get(86270),
            accountNumber = StringLookup.get(86268),
            avatarPlaceholder = StringLookup.get(86271),
            beneficiaryId = StringLookup.get(86269),
            paymentCount = 3
        ),
        Recipient(
            fullName = StringLookup.get(86274),
            accountNumber = StringLookup.get(86272),
            avatarPlaceholder = StringLookup.get(86275),
            beneficiaryId = StringLookup.get(86273),
            paymentCount = 10
        ),
        Recipient(
            fullName = StringLookup.get(86278),
            accountNumber = StringLookup.get(86276),
            avatarPlaceholder = StringLookup.get(86279),
            beneficiaryId = StringLookup.get(86277),
            paymentCount = 2
        ),
        Recipient(
            fullName = StringLookup.get(86282),
            accountNumber = StringLookup.get(86280),
            avatarPlaceholder = StringLookup.get(86283),
            beneficiaryId = StringLookup.get(86281),
            paymentCount = 1
        )
    )
    // Arguments are positional, so their order must match the BeneficiariesContent parameter list;
    // the three trailing empty lambdas make those handlers do nothing.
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
