/*
 * Bundles the text of the onboarding summary screen as Localizer values, each defaulting to a
 * Localizer.Res built from a string resource id. The entries cover the title and headline, the
 * numbered steps with their descriptions, step labels, waiting and refresh prompts, and error
 * messages. No string is resolved here; the class only holds the Localizer values.
 */
package com.garmeren.mobrix.onboarding

import com.garmeren.mobrix.design.util.Localizer

/**
 * Every parameter has a default, so SummaryLocalization() builds the full set. Being a data class,
 * it can be changed one entry at a time, for example copy(refresh = other), and equality compares
 * all entries.
 */
data class SummaryLocalization(
    val checkingStatus: Localizer = Localizer.Res(R.string.user_status),
    val topBarTitle: Localizer = Localizer.Res(R.string.summary_top_bar),
    val headline: Localizer = Localizer.Res(R.string.summary_headline),
    val step1: Localizer = Localizer.Res(R.string.summary_step_one),
    val step1Desc: Localizer = Localizer.Res(R.string.summary_step_one_desc),
    val step2: Localizer = Localizer.Res(R.string.summary_step_two),
    val step2Desc: Localizer = Localizer.Res(R.string.summary_step_two_desc),
    val step3: Localizer = Localizer.Res(R.string.summary_step_three),
    val step3Desc: Localizer = Localizer.Res(R.string.summary_step_three_desc),
    val step4: Localizer = Localizer.Res(R.string.summary_step_four),
    val step4Desc: Localizer = Localizer.Res(R.string.summary_step_four_desc),
    val step5: Localizer = Localizer.Res(R.string.summary_step_five),
    val step5Desc: Localizer = Localizer.Res(R.string.summary_step_five),
    val stepSignEidDesc: Localizer = Localizer.Res(R.string.et_ready),
    val continueProcess: Localizer = Localizer.Res(R.string.mobrix_onboarding_continue),
    val waitingEid: Localizer = Localizer.Res(R.string.onboarding_evrotrust_wait_verification_subtitle),
    val refresh: Localizer = Localizer.Res(R.string.refresh),
    val accountCreation: Localizer = Localizer.Res(R.string.account_creation),
    val productSelection: Localizer = Localizer.Res(R.string.product_selection),
    val digitalSignature: Localizer = Localizer.Res(R.string.digital_signature),
    val profileInformation: Localizer = Localizer.Res(R.string.profile_information),
    val documentSigning: Localizer = Localizer.Res(R.string.document_signing),
    val doneStep: Localizer = Localizer.Res(R.string.done_step),
    val somethingHappened: Localizer = Localizer.Res(R.string.something_happened),
    val noInternet: Localizer = Localizer.Res(R.string.no_internet),
)
